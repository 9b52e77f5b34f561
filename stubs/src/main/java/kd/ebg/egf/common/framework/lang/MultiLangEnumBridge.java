// Stands in for the platform: a multi-language text with its resource id and system.
package kd.ebg.egf.common.framework.lang;

import lombok.Value;

@Value
public class MultiLangEnumBridge {
    String description;
    String id;
    String system;
}
