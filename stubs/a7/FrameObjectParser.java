/*
 * Reads one JSON object into an ordered map of text values, skipping nulls, arrays and nested
 * objects.
 */
package a7;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import r7.JsonTransform;

/**
 * Stand-in for the crash report's frame parser (crash-report stub): one frame object, its fields
 * kept by name, numbers and booleans as their text.
 */
public final class FrameObjectParser implements JsonTransform.ObjectParser {
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Map<String, String> frame = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.BOOLEAN) {
                frame.put(name, String.valueOf(jsonReader.nextBoolean()));
            } else if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                frame.put(name, jsonReader.nextString());
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return frame;
    }
}
