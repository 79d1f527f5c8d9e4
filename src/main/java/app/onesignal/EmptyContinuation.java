/*
 * Supplies continuations that run on the main dispatcher and throw away whatever they are resumed
 * with.
 */
package app.onesignal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

public final class EmptyContinuation {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private EmptyContinuation() {
    }

    /** Returns a continuation that ignores its result. */
    public static final <R> Continuation<R> create() {
        // Each call returns a new anonymous instance.
        return new Continuation<R>() {

            @Override
            public CoroutineContext getContext() {
                // Reports the main dispatcher as its context.
                return Dispatchers.getMain();
            }

            // Ignores both successful results and failures, so an error passed here is silently
            // lost.
            @Override
            public void resumeWith(Object obj) {
            }
        };
    }
}
