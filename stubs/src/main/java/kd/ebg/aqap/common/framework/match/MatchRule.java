// Stands in for the platform: the JSON of a detail and the receipt number derived from it.
package kd.ebg.aqap.common.framework.match;

import com.google.common.hash.Hashing;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** The JSON object of the element's children, name to text. */
    public String getDetailJsonWithStructuredData(Element element) {
        JsonObject json = new JsonObject();
        for (Element child : element.getChildren()) {
            json.addProperty(child.getName(), child.getText());
        }
        return json.toString();
    }

    /** A digest of the account, the date and the JSON: the same inputs give the same number. */
    public String getReceiptNo(String accNo, String date, String json) {
        return Hashing.sha256().hashString(accNo + "|" + date + "|" + json, StandardCharsets.UTF_8).toString();
    }
}
