// Stands in for the platform: journal numbers.
package kd.ebg.aqap.common.core.utils;

import java.util.UUID;

public class Sequence {

    /** A new journal number on each call. */
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
