/*
 * Builds the cancellation raised when a job times out, carrying the elapsed milliseconds in its
 * message, no cause, and the job itself.
 */
package app.coroutines;

public final class TimeoutKt {

    private TimeoutKt() {
    }

    /** The cancellation for a job that timed out after time milliseconds. */
    public static final JobCancellationException timeoutCancellationException(long time, Job job) {
        return new JobCancellationException("Timed out waiting for " + time + " ms", null, job);
    }
}
