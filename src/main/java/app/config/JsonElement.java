package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One JSON value: an object, an array, a number or a text.
 */
public class JsonElement {
    final Object value;

    JsonElement(Object value) {
        this.value = value;
    }

    // The member of an object, or null when it has none of that name.
    public JsonElement get(String name) {
        // Only for an object element; on an array, number or text the cast throws
        // ClassCastException.
        Object member = ((JSONObject) value).opt(name);
        return member == null ? null : new JsonElement(member);
    }

    public double asDouble() {
        // Parses the text form: a JSON 2 gives 2.0, and a non-numeric text throws
        // NumberFormatException.
        return Double.parseDouble(value.toString());
    }

    public String asString() {
        return value.toString();
    }

    public List<JsonElement> items() {
        // Only for an array element; any other value fails this cast.
        JSONArray array = (JSONArray) value;
        List<JsonElement> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(new JsonElement(array.opt(i)));
        }
        return items;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
