/*
 * Wraps a continuation so it can be handled as a job. A failure passed to resumeWithException
 * reaches that continuation as a failed Result. The job's name is the runtime class's simple name,
 * and a subclass can override nameString to change it.
 */
package kotlinx.coroutines.internal;

import app.coroutines.ContinuationJob;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A job that completes the continuation it wraps.
 */
public class ContinuationResumingJob<T> implements ContinuationJob {
    private final Continuation<? super T> uCont;

    public ContinuationResumingJob(CoroutineContext context, Continuation<? super T> uCont) {
        this.uCont = uCont;
    }

    /** The job's name. */
    public String nameString() {
        return getClass().getSimpleName();
    }

    /** Resumes the wrapped continuation with the failure. */
    public final void resumeWithException(Throwable exception) {
        uCont.resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public String toString() {
        // Delegates to nameString, so a subclass that overrides the name also changes the text a
        // JobCancellationException shows after "; job=".
        return nameString();
    }
}
