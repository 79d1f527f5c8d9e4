package kotlinx.coroutines.internal;

import app.coroutines.ContinuationJob;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A job that completes the continuation it wraps.
 */
public class z_2<T> implements ContinuationJob {
    private final Continuation<? super T> uCont;

    public z_2(CoroutineContext context, Continuation<? super T> uCont) {
        this.uCont = uCont;
    }

    /** The job's name. */
    public String o0() {
        return getClass().getSimpleName();
    }

    /** Resumes the wrapped continuation with the failure. */
    public final void z(Throwable th) {
        uCont.resumeWith(ResultKt.createFailure(th));
    }

    @Override
    public String toString() {
        return o0();
    }
}
