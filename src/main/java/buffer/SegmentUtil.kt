package buffer

import okio.SegmentedByteString

/**
 * Searches [value] between [fromIndex] (inclusive) and [toIndex] (exclusive) of this sorted array.
 * Returns its index, or `-(insertion point) - 1` if it is absent.
 */
internal fun IntArray.binarySearchInts(value: Int, fromIndex: Int, toIndex: Int): Int {
    var left = fromIndex
    var right = toIndex - 1
    while (left <= right) {
        // ushr keeps the midpoint correct even if left + right overflows Int.
        val mid = (left + right) ushr 1
        val midValue = this[mid]
        when {
            midValue < value -> left = mid + 1
            midValue > value -> right = mid - 1
            else -> return mid
        }
    }
    return -left - 1
}

/** Returns the index of the segment that holds the byte at [pos]. */
internal fun SegmentedByteString.segment(pos: Int):Int {
    val index = this.directory.binarySearchInts(pos + 1, 0, this.segments.size)
    // inv() turns -(insertion point) - 1 back into the insertion point.
    return if (index < 0) index.inv() else index
}
