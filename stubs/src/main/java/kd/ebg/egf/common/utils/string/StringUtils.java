// Stands in for the platform: string helpers.
package kd.ebg.egf.common.utils.string;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return Strings.isNullOrEmpty(text);
    }

    /** The non-null texts joined by spaces. */
    public static String catWithSpace(String[] texts) {
        return Joiner.on(' ').skipNulls().join(texts);
    }
}
