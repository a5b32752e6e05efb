/*
 * Stand-in for the host's date helper.
 */
package kd.ebg.egf.common.utils.datetime;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateUtil {
    public static String formatDate(LocalDate date, String pattern) {
        return date == null ? "" : date.format(DateTimeFormatter.ofPattern(pattern));
    }
}
