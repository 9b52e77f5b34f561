// Stands in for the platform: one settings item of a bank version.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class PropertyConfigItem {
    String key;
    MultiLangEnumBridge mlName;
    List<MultiLangEnumBridge> mlDesc;
    List<MultiLangEnumBridge> mlSourceNames;
    List<String> sourceValues;
    List<String> defaultValues;
    boolean isHide;

    /** The value that the bank login's settings hold for the key, else the first default value. */
    public String getCurrentValue() {
        String value = RequestContextUtils.getBankParameterValue(key);
        return value != null ? value : defaultValues.get(0);
    }
}
