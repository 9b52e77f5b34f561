/*
 * Defines the settings for the JNB_DC bank version. It holds one hidden true/false item that
 * chooses the transaction-detail time format, and a static accessor reads that item's current
 * value. The item list handed to the framework is the parent's shared items with this item added
 * at the end.
 */
package kd.ebg.aqap.banks.jnb.dc;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {

    private static final PropertyConfigItem JNB_DC_TIMEFORMAT = PropertyConfigItem.builder()
            .key("JNB_DC_TIMEFORMAT")
            .mlName(new MultiLangEnumBridge("交易明细时间格式。", "BankBusinessConfig_0", "ebg-aqap-banks-jnb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("交易明细时间格式选择：", "BankBusinessConfig_6", "ebg-aqap-banks-jnb-dc"),
                    new MultiLangEnumBridge("1)带点的：时分秒格式会有点“.”，例如：2019-02-2111.06.46 默认方式；", "BankBusinessConfig_7", "ebg-aqap-banks-jnb-dc"),
                    new MultiLangEnumBridge("2)不带点的：时分秒格式没有点“.”，例如：2019-02-21110646", "BankBusinessConfig_3", "ebg-aqap-banks-jnb-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("带点的", "BankBusinessConfig_4", "ebg-aqap-banks-jnb-dc"),
                    new MultiLangEnumBridge("不带点的", "BankBusinessConfig_5", "ebg-aqap-banks-jnb-dc"))).sourceValues(trueFalseEN)
            .defaultValues(defaultTrue).isHide(true).build();

    /**
     * Returns true only when the current value is exactly the string "true"; any other value,
     * including null, gives false.
     */
    public static boolean isWithPoint() {
        return Objects.equals("true", JNB_DC_TIMEFORMAT.getCurrentValue());
    }

    @Override
    public String getBankVersionID() {
        return "JNB_DC";
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Starts from the inherited additional items and appends the time-format item, so the list
        // returned by the parent call must be modifiable.
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems(true, false);
        list.add(JNB_DC_TIMEFORMAT);
        return list;
    }
}
