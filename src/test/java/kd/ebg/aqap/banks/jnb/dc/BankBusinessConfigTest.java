/*
 * Checks the JNB_DC bank version's settings: its ID, the hidden time-format item that ends the
 * settings list, and how isWithPoint reads that item's value from the shared context's bank
 * parameters.
 */
package kd.ebg.aqap.banks.jnb.dc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.context.EBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BankBusinessConfigTest {
    /**
     * This is the map inside the single static EBContext, so every test sees what another test put
     * there.
     */
    private final Map<String, String> settings = EBContext.getContext().getBankParameters();

    @AfterEach
    void clear() {
        // Emptying the map after each test keeps a value put by one test from replacing the
        // default that the next test expects.
        settings.clear();
    }

    @Test
    void settingsEndWithTheHiddenTimeFormatItem() {
        BankBusinessConfig config = new BankBusinessConfig();
        assertEquals("JNB_DC", config.getBankVersionID());
        List<PropertyConfigItem> items = config.getAllPropertyConfigItems();
        PropertyConfigItem item = items.get(items.size() - 1);
        assertEquals(List.of("JNB_DC_TIMEFORMAT", true, List.of("true", "false"), List.of("true"), "带点的"), List.of(item.getKey(),
                item.isHide(), item.getSourceValues(), item.getDefaultValues(), item.getMlSourceNames().get(0).getDescription()));
    }

    @Test
    void withPointOnlyWhenTheValueIsExactlyTrue() {
        // With the map empty, the item's default "true" applies.
        assertTrue(BankBusinessConfig.isWithPoint());
        settings.put("JNB_DC_TIMEFORMAT", "false");
        assertFalse(BankBusinessConfig.isWithPoint());
        settings.put("JNB_DC_TIMEFORMAT", "TRUE");
        // The match is case-sensitive, so "TRUE" counts as not true.
        assertFalse(BankBusinessConfig.isWithPoint());
    }
}
