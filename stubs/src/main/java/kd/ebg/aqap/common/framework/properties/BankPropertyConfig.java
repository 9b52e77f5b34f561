// Stands in for the platform: the settings of a bank version; this platform shares no items.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    protected static final List<String> trueFalseEN = List.of("true", "false");
    protected static final List<String> defaultTrue = List.of("true");

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean detail, boolean balance) {
        return new ArrayList<>();
    }
}
