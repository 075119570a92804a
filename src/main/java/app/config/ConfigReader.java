package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a config from JSON text and writes it back.
 */
public class ConfigReader {
    // Throws on text that is not a JSON object, the empty text included.
    public JsonElement parse(String text) throws IOException {
        try {
            return new JsonElement(new JSONObject(text));
        } catch (JSONException e) {
            // Callers handle only IOException, so a JSON error is rewrapped with its message and
            // cause kept.
            throw new IOException(e.getMessage(), e);
        }
    }

    // Writes the element as JSON and closes the stream.
    public void write(OutputStream out, JsonElement element) throws IOException {
        try {
            out.write(element.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            // The stream is closed even when the write throws, so callers must not write to it
            // afterwards.
            out.close();
        }
    }
}
