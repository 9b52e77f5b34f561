// Stands in for the platform: date texts.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;

public class LocalDateUtil {

    /** The date as in 2019-02-21. */
    public static String formatDate(LocalDate date) {
        return date.toString();
    }
}
