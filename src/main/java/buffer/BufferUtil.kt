package buffer

import okio.Buffer

internal val hexDigits = "0123456789abcdef".toByteArray()

internal fun Buffer.readLineFromBuffer(newline: Long): String {
    val content: String
    // The newline > 0 test stops the \r lookup from reading index -1 when the line is empty.
    content = if (newline > 0 && this.getByte(newline - 1) == '\r'.toByte()) { // Read until the \r before the \n, then discard both.
        val line: String = this.readUtf8(newline - 1L)
        this.skip(2L)
        line
    } else {  // Read until the \n, then discard it.
        val line: String = this.readUtf8(newline)
        this.skip(1L)
        line
    }
    return content
}
