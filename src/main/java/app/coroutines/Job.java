package app.coroutines;

/**
 * A unit of work that a cancellation can name.
 */
public interface Job {
}
