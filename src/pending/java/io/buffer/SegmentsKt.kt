package io.buffer

import buffers.SegmentDirectory

/**
 * directory must be ascending. When pos + 1 is absent this returns low, since (-low - 1).inv() ==
 * low, e.g. low 3 gives -4, whose inverse is 3.
 */
fun SegmentDirectory.segmentIndexOf(pos: Int): Int {
    // Binary search for pos + 1 in the directory.
    val targetIndex = pos + 1

    val lastSegment = segments.size - 1

    // The search space starts at 0 and ends at the last segment.
    var low = 0
    var high = lastSegment
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = directory.get(mid)

        when {
            midVal < targetIndex -> low = mid + 1
            midVal > targetIndex -> high = mid - 1
            else -> return mid // Found an exact match.
        }
    }
    // Not found: turn the negative search result back into the insertion point.
    return (-low - 1).inv()
}
