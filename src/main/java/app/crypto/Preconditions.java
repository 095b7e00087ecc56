package app.crypto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shape specs of the shape games: comma-separated key=value pairs such as "type=Star,vertices=8".
 */
public final class Preconditions {
    /**
     * Adds the spec of a shape type; vertices 0 is left out.
     */
    public static void addShape(int vertices, String type, ArrayList<String> specs) {
        specs.add(vertices == 0 ? "type=" + type : "type=" + type + ",vertices=" + vertices);
    }

    public static HashMap<String, String> parseShape(String spec) {
        HashMap<String, String> attributes = new HashMap<>();
        for (String pair : spec.split(",")) {
            String[] keyValue = pair.split("=", 2);
            attributes.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1].trim() : "");
        }
        return attributes;
    }

    public static HashMap<String, String> parseAttributes(String spec) {
        return parseShape(spec);
    }
}
