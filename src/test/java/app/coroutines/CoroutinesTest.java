/*
 * Tests the timeout path from DelayedResumeTask to its continuation, and the equality rules of
 * JobCancellationException. The first test stores whatever the continuation is resumed with, runs
 * the task, and then unwraps that result to get the cancellation. The second test builds
 * exceptions that differ in one field at a time.
 */
package app.coroutines;

import static org.junit.Assert.*;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CoroutinesTest {
    /**
     * An anonymous Job is equal only to itself, so a second anonymous instance counts as a
     * different job in the equality checks.
     */
    private final Job job = new Job() { };

    @Test
    public void delayedResumeTaskFailsItsContinuationWithTheTimeout() {
        // A one-slot array lets the anonymous continuation store the resumed value from inside its
        // callback.
        Object[] result = new Object[1];
        DelayedResumeTask<String, String> task = new DelayedResumeTask<>(250, new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object obj) {
                result[0] = obj;
            }
        });
        task.run();

        // throwOnFailure rethrows the exception held in a failed Result, so the cancellation can
        // be caught and inspected.
        JobCancellationException e = assertThrows(JobCancellationException.class, () -> ResultKt.throwOnFailure(result[0]));
        assertEquals("Timed out waiting for 250 ms", e.getMessage());
        // The cancelled job is the task itself. For 250 ms, its name includes the timeMillis
        // value.
        assertSame(task, e.job);
        assertNull(e.getCause());
        assertEquals("DelayedResumeTask(timeMillis=250)", task.nameString());
        assertTrue(e.toString(), e.toString().contains("; job=DelayedResumeTask(timeMillis=250)"));
    }

    @Test
    public void jobCancellationEqualityCoversMessageJobAndCause() {
        Throwable cause = new IllegalStateException();
        JobCancellationException e = new JobCancellationException("cancelled", cause, job);
        JobCancellationException same = new JobCancellationException("cancelled", cause, job);

        assertEquals(e, same);
        assertEquals(e.hashCode(), same.hashCode());
        assertNotEquals(e, new JobCancellationException("other", cause, job));
        assertNotEquals(e, new JobCancellationException("cancelled", cause, new Job() { }));
        assertNotEquals(e, new JobCancellationException("cancelled", null, job));
        assertTrue(e.toString().endsWith("cancelled; job=" + job));
        // Equal instances produce no stack trace, so the exception records none.
        assertEquals(0, e.getStackTrace().length);
    }
}
