/*
 * Copies a collection's elements into arrays while tolerating an iterator that yields fewer or
 * more elements than size reported. toArray always builds a fresh Object-typed array. toArrayInto
 * fills the caller's array when it is large enough, or else creates one with the same component
 * type. Both grow through nextAllocationSize when the iterator outruns the array, and both trim or
 * null-terminate to the count actually read.
 */
package app.collections

fun Collection<*>.toArray(): Array<Any?> {
    when (size) {
        0 -> return EMPTY
        else -> {
            val itr: Iterator<*> = iterator()
            when {
                // size was nonzero, but the iterator is already exhausted, so the collection
                // shrank in between; the shared empty array is returned.
                !itr.hasNext() -> return EMPTY
                else -> {
                    var i = 0
                    var result = arrayOfNulls<Any>(size)
                    while (true) {
                        result[i++] = itr.next()
                        when {
                            i >= result.size ->
                                when {
                                    // The iterator has more elements than size predicted, so the
                                    // array grows by half: for example, a 10-slot array becomes 15
                                    // slots. A null size means the array cannot grow any further.
                                    itr.hasNext() -> result = result.copyOf(
                                        nextAllocationSize(i) ?: throw OutOfMemoryError()
                                    )
                                    else -> return result
                                }
                            // The iterator ended early, so the result is trimmed to the i elements
                            // actually read.
                            !itr.hasNext() -> return result.copyOf(i)
                        }
                    }
                }
            }
        }
    }
}
fun Collection<*>.toArrayInto(os: Array<Any?>): Array<Any?> {
    when (size) {
        0 -> {
            when {
                // An empty collection only clears the first slot, which marks the end of the data
                // in the caller's array.
                os.isNotEmpty() -> os[0] = null
            }
            return os
        }
        else -> {
            val itr: Iterator<*> = iterator()
            when {
                !itr.hasNext() -> {
                    when {
                        os.isNotEmpty() -> os[0] = null
                    }
                    return os
                }
                else -> {
                    var i = 0
                    var result: Array<Any?> = when {
                        // Reflection keeps the runtime component type of os, so a String array
                        // passed in yields a String array back.
                        this.size > os.size -> java.lang.reflect.Array.newInstance(os.javaClass.componentType, this.size) as Array<Any?>
                        else -> os
                    }
                    while (true) {
                        result[i++] = itr.next()
                        when {
                            i >= result.size ->
                                when {
                                    itr.hasNext() -> result = result.copyOf(
                                        nextAllocationSize(i) ?: throw OutOfMemoryError()
                                    )
                                    else -> return result
                                }
                            !itr.hasNext() -> {
                                when {
                                    // A grown or reflectively created array is trimmed. When os
                                    // itself was filled, the null written after the last element
                                    // marks where the data ends.
                                    result !== os -> return result.copyOf(i)
                                }
                                os[i] = null
                                return os
                            }
                        }
                    }
                }
            }
        }
    }
}

// Grows the capacity by half; null once it can no longer grow.
private fun nextAllocationSize(size: Int): Int? {
    // Growth by half rounded down: 10 gives (31 ushr 1) = 15. ushr keeps an overflowed product
    // non-negative.
    var newSize = (size * 3 + 1) ushr 1
    // A value that is not larger than size means overflow or no growth, so it clamps to
    // MAX_ARRAY_SIZE. Once size has reached that limit, null makes the callers throw
    // OutOfMemoryError.
    if (newSize <= size) {
        newSize = MAX_ARRAY_SIZE
        if (size >= MAX_ARRAY_SIZE) return null
    }
    return newSize
}

private const val MAX_ARRAY_SIZE = 2147483645
/**
 * One shared zero-length instance, which toArray returns for every empty result.
 */
private val EMPTY = arrayOfNulls<Any>(0)
