package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.z_2;

/**
 * Runnable that, when run, completes with a timeout cancellation exception built from timeMillis
 * and this task.
 */
final class DelayedResumeTask<U, T extends U> extends z_2<T> implements Runnable {
    public final long timeMillis;

    public DelayedResumeTask(long timeMillis, Continuation<? super U> continuationImpl) {
        // Uses the wrapped continuation's own context.
        super(continuationImpl.getContext(), continuationImpl);
        this.timeMillis = timeMillis;
    }

    @Override
    public String o0() {
        return super.o0() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override // java.lang.Runnable
    public void run() {
        z(TimeoutKt.timeoutCancellationException(this.timeMillis, this));
    }
}
