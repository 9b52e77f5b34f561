// Stands in for the platform: reads the bank login's parameters from the context.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static String getBankParameterValue(String name) {
        return EBContext.getContext().getBankParameters().get(name);
    }
}
