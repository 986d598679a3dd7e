/* Stand-in (maker's library av.core.text): zero padding and label look-up. */
package av.core.text;

import av.common.text.Localizer;
import java.util.Map;

public class StringPadder {
    /** Left-pads with '0' to at least width; longer text stays whole. */
    public static String pad(String text, int width) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < width) {
            padded.insert(0, '0');
        }
        return padded.toString();
    }

    /** The label from the given table, or the English one where the table has none. */
    public static String lookup(Map<String, String> labels, String key) {
        return labels != null && labels.containsKey(key) ? labels.get(key) : Localizer.getString("ENG", key);
    }
}
