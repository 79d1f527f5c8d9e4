/*
 * Marker subtype of Job that adds no members.
 */
package app.coroutines;

public interface ContinuationJob extends Job {
}
