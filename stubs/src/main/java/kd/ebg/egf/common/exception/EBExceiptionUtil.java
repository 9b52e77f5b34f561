// Stands in for the platform: the exception a bank service throws.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new IllegalStateException(message);
    }
}
