/*
 * Converts a duration made of a decimal count and a one-letter unit suffix into milliseconds, e.g.
 * "90m" to 5,400,000; months count as 30 days and years as 365.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.time;

public class Time {
    static final long MS_SECOND = 1000;
    static final long MS_MINUTE = MS_SECOND * 60;
    static final long MS_HOUR = MS_MINUTE * 60;
    static final long MS_DAY = MS_HOUR * 24;
    static final long MS_WEEK = MS_DAY * 7;
    static final long MS_MONTH = MS_DAY * 30;
    static final long MS_YEAR = MS_DAY * 365;

    public static long parse(String timeString){
        if (timeString.isEmpty())
            throw new IllegalArgumentException();
        // The unit letter is case-sensitive, so 'm' means minutes while 'M' means months.
        char timeUnit = timeString.charAt(timeString.length()-1);
        String number = timeString.substring(0, timeString.length()-1);

        // Rejects a count that is empty (input of just a unit letter such as "s") or holds signs
        // or spaces; parseInt can still throw for counts above Integer.MAX_VALUE.
        if (!number.matches("\\d+"))
            throw new IllegalArgumentException();

        var count = Integer.parseInt(number);

        // count is widened to long before multiplying, so "2W" gives 2 * 604,800,000 =
        // 1,209,600,000 without int overflow.
        return switch (timeUnit) {
            // seconds
            case 's' -> count * MS_SECOND;
            // minutes
            case 'm' -> count * MS_MINUTE;
            // hours
            case 'h' -> count * MS_HOUR;
            // days
            case 'd' -> count * MS_DAY;
            // weeks
            case 'W' -> count * MS_WEEK;
            // months
            case 'M' -> count * MS_MONTH;
            // years
            case 'Y' -> count * MS_YEAR;
            default -> throw new IllegalArgumentException();
        };
    }
}
