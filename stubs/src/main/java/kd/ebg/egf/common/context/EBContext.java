// Stands in for the platform: the one request context, filled with the charset and the bank login's parameters and settings.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class EBContext {
    private static final EBContext CONTEXT = new EBContext();
    private String charsetName;
    private final Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() {
        return CONTEXT;
    }
}
