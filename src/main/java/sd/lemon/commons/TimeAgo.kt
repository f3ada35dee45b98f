/*
 * Turns an epoch-millisecond timestamp into a short relative label measured against the current
 * clock, such as "Just now", "5m", "3h", "12d", "4mon" or "2y".
 */
package sd.lemon.commons

import java.util.Calendar

class TimeAgo {
    companion object {
        private const val SECOND = 1
        private const val MINUTE = SECOND * 60
        private const val HOUR = MINUTE * 60
        private const val DAY = HOUR * 24
        /**
         * Months are a fixed 30 days and years 12 such months, so a year here is 360 days.
         */
        private const val MONTH = DAY * 30
        private const val YEAR = MONTH * 12

        @JvmStatic
        fun toTimeAgo(time: Long): String {
            val currentDate = Calendar.getInstance().timeInMillis
            // The difference is in whole seconds, so a future timestamp gives a negative value and
            // falls into "Just now".
            val diff = (currentDate - time) / 1000
            val builder = StringBuilder()
            when {
                diff < MINUTE ->
                    return "Just now"
                diff < 2 * MINUTE -> return "1m"
                // Minutes are truncated: a diff of 150 s gives 150 / 60 = 2, so "2m"; 3599 s gives
                // "59m".
                diff < 60 * MINUTE -> builder.append(diff / MINUTE).append("m")
                diff < 120 * MINUTE -> return "1h"
                diff < 24 * HOUR -> builder.append(diff / HOUR).append("h")
                diff < 48 * HOUR -> return "1d"
                diff < 30 * DAY -> builder.append(diff / DAY).append("d")
                diff < 60 * DAY -> return "1mon"
                diff < 12 * MONTH -> builder.append(diff / MONTH).append("mon")
                diff < 24 * MONTH -> return "1y"
                else -> builder.append(diff / YEAR).append("y")
            }
            return builder.toString()
        }
    }
}
