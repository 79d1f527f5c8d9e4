/*
 * Job bound to a continuation that ends it with a timeout failure when run.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.ContinuationResumingJob;

final class DelayedResumeTask<U, T extends U> extends ContinuationResumingJob<T> implements Runnable {
    public final long timeMillis;

    /**
     * Takes its coroutine context from the continuation it will resume.
     */
    public DelayedResumeTask(long timeMillis, Continuation<? super U> continuationImpl) {
        super(continuationImpl.getContext(), continuationImpl);
        this.timeMillis = timeMillis;
    }

    @Override
    public String nameString() {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override
    public void run() {
        // Does not resume normally. It always resumes with a timeout cancellation exception built
        // from timeMillis and this job.
        resumeWithException(TimeoutKt.timeoutCancellationException(this.timeMillis, this));
    }
}
