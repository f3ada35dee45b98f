package sd.lemon.commons

import org.ocpsoft.prettytime.PrettyTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the servers' timestamps (UTC, ISO 8601) and writes them for display in the device's
 * time zone and language.
 */
object TimeUtil {

    private val SERVER_PATTERNS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss"
    )

    /**
     * The first server pattern that reads the whole text wins. Null or unreadable text gives the
     * current time.
     */
    @JvmStatic
    fun getDate(date: String?): Date {
        if (date != null) {
            for (pattern in SERVER_PATTERNS) {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                try {
                    return format.parse(date)
                } catch (e: ParseException) {
                    // try the next pattern
                }
            }
        }
        return Date()
    }

    private fun format(date: String?, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(getDate(date))

    /** Day and time, e.g. "Mon 12 Mar 2020, 10:30 AM". */
    @JvmStatic
    fun getDateTimeName(date: String?): String = format(date, "EEE dd MMM yyyy, hh:mm a")

    /** Day only, e.g. "Monday, 12 Mar". */
    @JvmStatic
    fun getDateName(date: String?): String = format(date, "EEEE, dd MMM")

    /** Time of day only, e.g. "10:30 AM". */
    @JvmStatic
    fun getDateHour(date: String?): String = format(date, "hh:mm a")

    /** Date and time in numbers, e.g. "12/03/2020 10:30 AM". */
    @JvmStatic
    fun getUpdatedTime(date: String?): String = format(date, "dd/MM/yyyy hh:mm a")

    /** Time relative to now, e.g. "5 minutes ago". */
    @JvmStatic
    fun getUpdatedAtPrettyTime(date: String?): String =
            PrettyTime(Locale.getDefault()).format(getDate(date))
}
