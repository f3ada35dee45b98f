package analytics;

import java.util.Calendar;

import sd.lemon.commons.TimeUtil;

/**
 * Turns a server timestamp (UTC, ISO 8601, see {@link TimeUtil#getDate(String)}) into a Calendar,
 * for the countdowns that start from an order's acceptedAt / timer end.
 */
public final class DateParser {

    private DateParser() {
    }

    public static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.getDate(date));
        return calendar;
    }

    public static Calendar toCalendar(String date) {
        return parse(date);
    }
}
