package timeformat;

import org.ocpsoft.prettytime.Duration;
import org.ocpsoft.prettytime.TimeFormat;

/**
 * Formats a Duration from a pattern, unit texts and past/future prefix and suffix. Empty texts
 * fall back to the next choice, as each chooser below shows.
 */
public class SimpleTimeFormat implements TimeFormat {

    private String nowText = "";

    private String defaultText = "";

    private String futureSingularText = "";

    private String futurePluralText = "";

    private String pastSingularText = "";

    private String pastPluralText = "";

    private String pattern = "";
    private String futurePrefix = "";
    private String futureSuffix = "";
    private String pastPrefix = "";
    private String pastSuffix = "";
    /**
     * Passed to time.d when rounding. Nothing here changes it, so it stays 50.
     */
    private int roundingTolerance = 50;

    // Fills the pattern: %s is the sign, %n the quantity and %u the unit text.
    private String formatTemplate(String sign, String unit, long n) {
        // replaceAll reads its arguments as a regex and a replacement, so a '$' or '\' in the sign
        // or unit text is taken as a group reference or escape, not as literal text.
        return patternFor(n)
                .replaceAll("%s", sign)
                .replaceAll("%n", String.valueOf(n))
                .replaceAll("%u", unit);
    }


    /**
     * n is always the absolute magnitude and the direction goes only into the sign. For example,
     * getQuantity() = -3 gives sign "-" and n = 3.
     */
    private String buildText(Duration time, boolean rounded) {
        return formatTemplate(signPrefix(time), chooseText(time, rounded),
                magnitudeOf(time, rounded));
    }

    /**
     * Future is checked before past, so if both isInFuture() and isInPast() hold, the future text wins. Null or
     * empty texts fall through to defaultText.
     */
    private String selectTemplate(Duration time) {
        if (time.isInFuture() && this.futurePluralText != null && this.futurePluralText.length() > 0) {
            return this.futurePluralText;
        }

        if (time.isInPast() && this.pastPluralText != null && this.pastPluralText.length() > 0) {
            return this.pastPluralText;
        }

        return this.defaultText;
    }

    private String signPrefix(Duration time) {
        return time.getQuantity() < 0L ? "-" : "";
    }

    /**
     * Same order as selectTemplate, but falls back to nowText.
     */
    private String chooseWord(Duration time) {
        if (time.isInFuture() && this.futureSingularText != null && this.futureSingularText.length() > 0) {
            return this.futureSingularText;
        }

        if (time.isInPast() && this.pastSingularText != null && this.pastSingularText.length() > 0) {
            return this.pastSingularText;
        }

        return this.nowText;
    }


    /**
     * Joins prefix, datetime and suffix with spaces, then collapses whitespace and trims, so an
     * empty prefix leaves no stray space: "", "3 days", "ago" gives "3 days ago". Anything that is
     * not isInPast() takes the future parts.
     */
    @Override
    public String decorate(Duration time, String datetime) {
        StringBuilder sb = new StringBuilder();

        String result;

        if (time.isInPast()) {
            sb.append(this.pastPrefix).append(" ").append(datetime).append(" ").append(this.pastSuffix);
            result = sb.toString();
        } else {
            sb.append(this.futurePrefix).append(" ").append(datetime).append(" ").append(this.futureSuffix);
            result = sb.toString();
        }

        return result.replaceAll("\\s+", " ").trim();
    }


    @Override
    public String format(Duration time) {
        return buildText(time, true);
    }

    @Override
    public String formatUnrounded(Duration time) {
        return buildText(time, false);
    }

    /**
     * The decoration does not depend on rounding, so this is the same as decorate.
     */
    @Override
    public String decorateUnrounded(Duration time, String datetime) {
        return decorate(time, datetime);
    }

    protected String chooseText(Duration time, boolean rounded) {
        String word = chooseWord(time);
        // Exactly 1 takes the singular word. 0 and anything above 1 take the plural template, so 0
        // and 5 are plural and 1 is singular.
        if (Math.abs(magnitudeOf(time, rounded)) == 0 || Math.abs(magnitudeOf(time, rounded)) > 1) {
            return selectTemplate(time);
        }
        return word;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * The base class ignores n. An override can pick a pattern by quantity.
     */
    protected String patternFor(long n) {
        return pattern;
    }


    /**
     * Rounded uses time.getQuantityRounded(roundingTolerance), otherwise the raw time.getQuantity().
     */
    protected long magnitudeOf(Duration time, boolean rounded) {
        long delta = rounded ? time.getQuantityRounded(this.roundingTolerance) : time.getQuantity();

        return Math.abs(delta);
    }

    public SimpleTimeFormat setFuturePluralText(String futurePluralText) {
        this.futurePluralText = futurePluralText;
        return this;
    }

    /**
     * The prefix and suffix setters trim, so a null argument throws NullPointerException. The
     * singular and plural setters accept null, which the choosers skip.
     */
    public SimpleTimeFormat setFuturePrefix(String futurePrefix) {
        this.futurePrefix = futurePrefix.trim();
        return this;
    }

    public SimpleTimeFormat setFutureSingularText(String futureSingularText) {
        this.futureSingularText = futureSingularText;
        return this;
    }

    public SimpleTimeFormat setFutureSuffix(String futureSuffix) {
        this.futureSuffix = futureSuffix.trim();
        return this;
    }

    public SimpleTimeFormat setPastPluralText(String pastPluralText) {
        this.pastPluralText = pastPluralText;
        return this;
    }

    public SimpleTimeFormat setPastPrefix(String pastPrefix) {
        this.pastPrefix = pastPrefix.trim();
        return this;
    }

    public SimpleTimeFormat setPastSingularText(String pastSingularText) {
        this.pastSingularText = pastSingularText;
        return this;
    }

    public SimpleTimeFormat setPastSuffix(String pastSuffix) {
        this.pastSuffix = pastSuffix.trim();
        return this;
    }


    @Override
    public String toString() {
        return "SimpleTimeFormat [pattern=" + this.pattern + ", futurePrefix=" + this.futurePrefix + ", futureSuffix="
                + this.futureSuffix + ", pastPrefix=" + this.pastPrefix + ", pastSuffix=" + this.pastSuffix
                + ", roundingTolerance=" + this.roundingTolerance + "]";
    }

    public SimpleTimeFormat setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public SimpleTimeFormat setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }

    public SimpleTimeFormat setNowText(String nowText) {
        this.nowText = nowText;
        return this;
    }

}
