package io.buffer

import buffers.Buffer
import buffers.Options
import buffers.Segment
import java.io.EOFException

internal val HEX_DIGITS =
    "0123456789abcdef".toByteArray()


internal fun Segment.rangeEquals(
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int
): Boolean {
    var segmentPos = segmentPos
    var limit = limit
    var data = data

    // Index 0 is never compared, so the caller must already have matched bytes[0]; segmentPos is
    // where bytes[1] should be.
    var bytesPos = 1
    var segment: Segment = this
    while (bytesPos < bytesLimit) {
        if (segmentPos == limit) {
            // A match may span segments; this assumes the chain holds at least bytesLimit - 1 more
            // bytes.
            segment = segment.next!!
            segmentPos = segment.pos
            limit = segment.limit
            data = segment.data
        }
        if (data[segmentPos] != bytes[bytesPos]) return false
        segmentPos++
        bytesPos++
    }
    return true
}

@Throws(EOFException::class)
fun Buffer.readUtf8Line(byteCount: Long): String {
    // The byte just before the '\n' at byteCount. For "ab\r\n" byteCount is 3, index 2 is '\r',
    // "ab" is returned and 2 bytes are skipped.
    val newline = byteCount - 1
    return if (byteCount > 0 && getByte(newline) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readString(newline, Charsets.UTF_8)
        skip(2L) // Skip '\r\n'.
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readString(byteCount, Charsets.UTF_8)
        skip(1L) // Skip '\n'.
        result
    }
}

/**
 * Returns an option index, -1 for no match, or -2 when needMore is set and the buffer ran out
 * mid-match.
 */
fun Buffer.select(options: Options, needMore: Boolean):Int {
    val head = head
        ?: return if (needMore) -2 else -1

    var s: Segment? = head
    var segmentPos = head.pos
    var segmentLimit = head.limit
    var data = head.data
    var trieIndex = 0

    var prefixIndex = -1
    loop@ while (true) {
        // Each node starts with a pair: its size and an option index for the prefix matched so far
        // (-1 if none).
        val trieLimit = options.trie[trieIndex++]
        val possibleSegmentPrefixValue = options.trie[trieIndex++]
        if (possibleSegmentPrefixValue != -1) {
            prefixIndex = possibleSegmentPrefixValue
        }

        if (s == null) break@loop

        // A negative size is a scan node of that many literal bytes; a positive one is a choice of
        // that many bytes, followed by one target per byte.
        if (trieLimit < 0) {
            val trieTo = trieIndex + -trieLimit
            while (true) {
                val byte = data[segmentPos++].toInt() and 0xff
                if (byte != options.trie[trieIndex++]) return prefixIndex // Fail 'cause we didn't find a match.

                val scanByteCountDown = trieIndex == trieTo
                if (segmentPos == segmentLimit) {
                    // We need to go to the next segment to read data.
                    s = s!!.next!!
                    segmentPos = s.pos
                    data = s.data
                    segmentLimit = s.limit
                    if (s === head) {
                        // The buffer wrapped back to head partway through the scan, so the answer
                        // depends on needMore.
                        if (!scanByteCountDown) break@loop // Out of data before the scan is complete.
                        // Setting null lets the next pass read that node's prefix value before
                        // leaving the loop.
                        s = null // No more segments! The next trie node will be our last.
                    }
                }

                if (scanByteCountDown) {
                    val nextStep: Int = options.trie[trieIndex]
                    // A target of zero or more is the matched option; a negative one is the
                    // negated index of the next node.
                    if (nextStep >= 0) return nextStep // Found a matching option.
                    trieIndex = -nextStep // Found another trie to match.
                    break
                }
            }
        } else {
            // This is an inner node in the trie.
            val selectChoiceCount = trieLimit
            val byte: Int = data[segmentPos++].toInt() and 0xff
            val selectChoicesTo = trieIndex + selectChoiceCount
            while (true) {
                if (trieIndex == selectChoicesTo) return prefixIndex // Fail 'cause we didn't find a match.
                if (byte == options.trie[trieIndex]) {
                    val trieIfMatch = options.trie[trieIndex + selectChoiceCount]
                    if (segmentPos == segmentLimit) {
                        // We need to go to the next segment to read data.
                        s = s.next!!
                        segmentPos = s.pos
                        data = s.data
                        segmentLimit = s.limit
                        if (s === head) {
                            s = null // No more segments! The trieIfMatch node will be our last.
                        }
                    }
                    if (trieIfMatch >= 0) return trieIfMatch // Found a matching option.
                    trieIndex = -trieIfMatch // Found another node to continue the search.
                    break
                }
                trieIndex++
            }
        }
    }

    // We break out of the loop above when we've exhausted the buffer without exhausting the trie.
    if (needMore) return -2
    return prefixIndex
}
