package app.keyboard;

/**
 * Empty final implementation of Marker4 that adds no members of its own.
 */
public final class DefaultSink implements Marker4 {
}
