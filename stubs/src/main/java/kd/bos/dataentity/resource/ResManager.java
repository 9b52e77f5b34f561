// Stands in for the platform: multi-language texts, here the given text itself.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String system, Object... args) {
        return text;
    }
}
