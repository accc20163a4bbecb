/*
 * One public field with no accessors, which holds null until something is assigned.
 */
package util;

/**
 * A mutable slot shared between a callback and the tasks it schedules, e.g. the clipboard text a
 * selection action saves before it overwrites the clipboard.
 */
public final class MutableHolder<T> {
    public T value;
}
