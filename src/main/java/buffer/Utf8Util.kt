/*
 * Validates UTF-8 byte arrays while counting the UTF-16 chars taken by a prefix of their code
 * points, and converts single hex digit chars to values. processUtf8Bytes walks the bytes one code
 * point at a time, decoding one- to four-byte sequences and stopping once the requested number of
 * code points is reached. utf8ByteCountOf and hexDigitValueOf are the internal entry points over
 * the private helpers, and writeSegmentData writes a range of a ByteString into an okio Buffer.
 */
package buffer

import okio.Buffer
import okio.ByteString

/**
 * Index i holds the lowercase digit for value i, so hexDigitChars[11] is 'b'.
 */
internal val hexDigitChars = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Returns the UTF-16 char count or -1 from processUtf8Bytes, not a byte count.
 */
internal fun utf8ByteCountOf(bs: ByteArray, codePointCount: Int) =
    processUtf8Bytes(bs, codePointCount)

internal fun hexDigitValueOf(c: Char) =
    hexValue(c)

/**
 * Returns the number of UTF-16 chars used by the first [codePointCount] code points of the UTF-8 bytes [s],
 * or -1 if those bytes are malformed or hold a control character other than \n and \r.
 */
private fun processUtf8Bytes(s: ByteArray, codePointCount: Int): Int {
    // result counts UTF-16 chars, i is the byte position and j is the number of code points
    // already accepted.
    var result = 0
    var i = 0
    var j = 0
    val length = s.size

    while (i < length) {
        val b0 = s[i].toInt()
        when {
            b0 >= 0 -> {
                // 0xxxxxxx
                if (j++ == codePointCount) return result
                if (b0 != '\n'.code && b0 != '\r'.code && (b0 in 0..31 || b0 in 127..159) || b0 == 0xfffd) {
                    return -1 // Reject control characters.
                }
                result++
                i++
                // Run of ASCII characters.
                while (i < length && s[i] >= 0) {
                    // On this path, consecutive non-negative bytes are single-byte code points
                    // handled without re-entering the when.
                    val b = s[i].toInt()
                    if (j++ == codePointCount) return result
                    if (b != '\n'.code && b != '\r'.code && (b in 0..31 || b in 127..159) || b == 0xfffd) {
                        return -1 // Reject control characters.
                    }
                    result++
                    i++
                }
            }

            (b0 shr 5) == -2 -> {
                // 110xxxxx 10xxxxxx
                if (length <= i + 1) {
                    // A sequence cut short by the end of the array counts as a clean stop only
                    // when exactly codePointCount code points were already taken; otherwise the
                    // result is -1.
                    return if (codePointCount == j) result else -1
                }

                val b1 = s[i + 1].toInt()
                if (b1 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                // XOR with 0xf80 clears the sign-extension bits and the 110 and 10 prefixes: bytes
                // C3 A9 give 0xFFFFF0C0 xor 0xFFFFFFA9 = 0xF69, then xor 0xF80 = 0xE9.
                val codePoint = b0 shl 6 xor (b1) xor (0xf80)
                if (codePoint < 0x80) {
                    return if (codePointCount == j) result else -1 // Reject overlong sequences.
                }

                if (j++ == codePointCount) return result
                if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) {
                    return -1 // Reject control characters.
                }
                result++
                i += 2
            }

            b0 shr 4 == -2 -> {
                // 1110xxxx 10xxxxxx 10xxxxxx
                if (length <= i + 2) {
                    return if (codePointCount == j) result else -1
                }

                val b1 = s[i + 1].toInt()
                if (b1 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                val b2 = s[i + 2].toInt()
                if (b2 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                // The constant cancels the sign extension and the 1110, 10, 10 prefix bits, in the
                // same way as in the two-byte case.
                val codePoint = b0 shl 12 xor (b1 shl 6) xor (b2) xor (0xfffe1f80.toInt())
                if (codePoint < 0x800) {
                    return if (codePointCount == j) result else -1 // Reject overlong sequences.
                }

                // UTF-16 surrogate values cannot be encoded directly in UTF-8.
                if (codePoint in 0xd800..0xdfff) {
                    return if (codePointCount == j) result else -1 // Reject partial surrogates.
                }

                if (j++ == codePointCount) return result
                if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) {
                    return -1 // Reject control characters.
                }
                result++
                i += 3
            }

            b0 shr 3 == -2 -> {
                // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
                if (length <= i + 3) {
                    return if (codePointCount == j) result else -1
                }

                val b1 = s[i + 1].toInt()
                if (b1 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                val b2 = s[i + 2].toInt()
                if (b2 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                val b3 = s[i + 3].toInt()
                if (b3 and 0xc0 != 0x80) {
                    return if (codePointCount == j) result else -1
                }

                // The constant cancels the sign extension and the 11110, 10, 10, 10 prefix bits of
                // the four bytes.
                val codePoint = b0 shl 18 xor (b1 shl 12) xor (b2 shl 6) xor (b3) xor (0x381f80)
                // Values above 0x10FFFF are outside the Unicode range.
                if (codePoint > 0x10ffff) {
                    return if (codePointCount == j) result else -1
                }

                if (codePoint in 0xd800..0xdfff) {
                    return if (codePointCount == j) result else -1
                }

                if (codePoint < 0x10000) {
                    return if (codePointCount == j) result else -1 // Reject overlong sequences.
                }

                if (j++ == codePointCount) return result
                if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) {
                    return -1 // Reject control characters.
                }
                // Code points from 0x10000 up need a surrogate pair, so each one costs two UTF-16
                // chars.
                result += 2
                i += 4
            }

            else -> {
                // Any other lead byte, such as a stray 10xxxxxx continuation byte or 11111xxx,
                // ends the scan.
                return if (codePointCount == j) result else -1
            }
        }
    }

    // This is reached when the bytes run out before codePointCount code points are taken, so the
    // count covers the whole array.
    return result
}

internal fun ByteString.writeSegmentData(buffer: Buffer, offset: Int, byteCount: Int) {
    // Writes byteCount bytes, starting at offset within this ByteString's bytes, into buffer.
    buffer.write(this.toByteArray(), offset, byteCount)
}

private fun Char.lowerChar() = code - '0'.code
private fun Char.upperChar() = code - 'a'.code

/**
 * Either case is accepted: 'c' gives 2 + 10 = 12, 'C' also gives 12, and any other char throws
 * IllegalArgumentException.
 */
private fun hexValue(c: Char) = if (c in '0'..'9') {
    c.lowerChar()
} else if (c in 'a'..'f') {
    c.upperChar() + 10
} else if (c in 'A'..'F') {
    c.code - 'A'.code + 10
} else {
    throw IllegalArgumentException("Unexpected hex digit: $c")
}
