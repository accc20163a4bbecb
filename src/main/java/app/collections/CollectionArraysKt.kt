/*
 * Turns a collection into an object array while coping with a size that changes during iteration.
 * Both functions allocate from the reported size, fill from the iterator, trim when fewer elements
 * arrive and grow by about one and a half times when more arrive. toObjectArrayInto reuses the
 * caller's array when it is large enough and puts null after the last element, as
 * Collection.toArray(T[]) does.
 */
package app.collections

import java.util.Arrays

/**
 * Shared zero-length result, so empty input always returns this same instance.
 */
@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iter = this.iterator()
    if (!iter.hasNext()) {
        return EMPTY_ARRAY
    }

    val first = iter.next()
    // Sized from size, which may differ from how many elements the iterator actually yields.
    var result = arrayOfNulls<Any>(size)
    result[0] = first
    var capacity = 1

    while (true) {
        if (capacity < result.size) {
            // still have capacity
            if (!iter.hasNext()) {
                // Fewer elements than size: trim, so size 5 with 3 elements gives a length-3
                // array.
                result = Arrays.copyOf(result, capacity)
                break
            }
        } else {
            if (!iter.hasNext()) {
                break
            }
            // grow
            var newSize = (capacity * 3 + 1) ushr 1
            // When growth no longer increases the length, jump to the 2147483645 cap; once already
            // at the cap, give up with OutOfMemoryError.
            if (newSize <= capacity) {
                if (capacity >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        }
        result[capacity++] = iter.next()
    }
    return result
}

fun Collection<*>.toObjectArrayInto(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        // With no elements, slot 0 is nulled so a caller scanning to the first null sees an empty
        // result.
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iter = this.iterator()
    if (iter.hasNext()) {
        val first = iter.next()
        // a new array keeps the component type of the given one
        var result = if (size <= array.size) array else
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        // Size 3 with an array of length 5 fills the given array and sets array[3] to null; length
        // 2 gets a new length-3 array instead.
        result[0] = first
        var capacity = 1
        while (true) {
            if (capacity < result.size) {
                // still have capacity
                if (!iter.hasNext()) {
                    // The trailing null is written only into the caller's array; a new array is
                    // trimmed to length instead.
                    if (result === array) {
                        array[capacity] = null
                        return array
                    }
                    result = Arrays.copyOf(result, capacity)
                    return result
                }
            } else {
                if (!iter.hasNext()) break
                // grow
                var newSize = (capacity * 3 + 1) ushr 1
                if (newSize <= capacity) {
                    if (capacity >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    newSize = 2147483645
                }
                result = Arrays.copyOf(result, newSize)
            }
            result[capacity++] = iter.next()
        }
        return result
    }
    // Reached when size was positive but the iterator yielded nothing.
    if (array.isNotEmpty()) {
        array[0] = null
    }
    return array
}
