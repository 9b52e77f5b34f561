/*
 * Date and time formats of the JNB_DC messages.
 */
package kd.ebg.aqap.banks.jnb.dc.service;

import java.time.format.DateTimeFormatter;

public class Packer {

    /** Request timestamp, as in 2019-02-21 11:06:46. */
    public static final DateTimeFormatter DATE_TIME_SEPARATION_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Query dates, as in 2019-02-21. */
    public static final DateTimeFormatter DATE_SEPARATION_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** TransDate followed by TransTime with dots, as in 2019-02-2111.06.46. */
    public static final DateTimeFormatter DATE_TIME_POINT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-ddHH.mm.ss");

    /** TransDate followed by TransTime without dots, as in 2019-02-21110646, or by nine zeros for a date alone. */
    public static final DateTimeFormatter DATE_TIME_NO_POINT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-ddHHmmss[SSS]");
}
