package r7;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the crash-report JSON transform (crash-report stub): reads JSON into report
 * objects.
 */
public final class JsonTransform {
    public interface ObjectParser {
        Object read(JsonReader jsonReader) throws IOException;
    }

    /** Reads a JSON array, each element by the parser. */
    public static List<Object> parseArray(JsonReader jsonReader, ObjectParser parser) throws IOException {
        List<Object> items = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            items.add(parser.read(jsonReader));
        }
        jsonReader.endArray();
        return Collections.unmodifiableList(items);
    }
}
