/*
 * Constants of the JNB_DC bank version.
 */
package kd.ebg.aqap.banks.jnb.dc;

public class Constants {

    /** Records a detail page holds: the pageSize that DetailImpl.pack sends. */
    public static final int PAGE_SIZE_N = 16;
}
