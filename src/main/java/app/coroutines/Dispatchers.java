package app.coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class Dispatchers {

    private Dispatchers() {
    }

    /** The dispatcher of Android's main thread. */
    public static final MainCoroutineDispatcher getMain() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }
}
