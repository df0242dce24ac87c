/*
 * Parses one JSON object into a ThreadReport through its builder, and separately offers a helper
 * that puts a drawable resource of a ShowActivity into an ImageView. read expects the reader to
 * sit at the start of an object and consumes it through the closing brace. It hands the "frames"
 * array to JsonTransform.parseArray with a FrameObjectParser for its elements.
 */
package app.ads.listeners;

import android.graphics.drawable.Drawable;
import android.util.JsonReader;
import android.widget.ImageView;

import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;

import java.io.IOException;

import a7.FrameObjectParser;
import q7.ThreadReport;
import r7.JsonTransform;

public final class FrameJsonReader implements JsonTransform.ObjectParser {

    public static void setDrawableFromResource(ShowActivity showStatus, int animation, ImageView show) {
        Drawable drawable =
                showStatus.getResources().getDrawable(animation);
        show.setImageDrawable(drawable);

    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        ThreadReport.Builder builder = new ThreadReport.Builder();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Keys may come in any order; a repeated key overwrites the earlier value on the
            // builder.
            switch (jsonReader.nextName()) {
                case "name":
                    String name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.name = name;
                    break;
                case "importance":
                    builder.importance = jsonReader.nextInt();
                    break;
                case "frames":
                    builder.frames = JsonTransform.parseArray(jsonReader, new FrameObjectParser());
                    break;
                default:
                    // Unknown keys are skipped whole so that the next nextName call lands on a
                    // name and not inside a nested value.
                    jsonReader.skipValue();
            }
        }
        // Leaves the reader just past this object, so a caller parsing an enclosing array can
        // continue from there.
        jsonReader.endObject();
        return builder.build();
    }
}
