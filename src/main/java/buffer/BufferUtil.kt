package buffer

import okio.f_2

internal val hexDigits = "0123456789abcdef".toByteArray()

internal fun f_2.readLineFromBuffer(newline: Long): String {
    val content: String
    // The newline > 0 test stops the \r lookup from reading index -1 when the line is empty.
    content = if (newline > 0 && this.s(newline - 1) == '\r'.toByte()) { // Read until the \r before the \n, then discard both.
        val line: String = this.S(newline - 1L)
        this.skip(2L)
        line
    } else {  // Read until the \n, then discard it.
        val line: String = this.S(newline)
        this.skip(1L)
        line
    }
    return content
}
