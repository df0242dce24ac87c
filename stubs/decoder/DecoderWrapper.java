package decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the camera code scanner's decoder (camera stub). There is no camera: a frame is
 * an image file, decoded with ZXing off the main thread; a hit goes to the callback b.e.
 */
public final class DecoderWrapper {
    public final Task b = new Task();

    public DecoderWrapper(ScanListener callback) {
        b.e = callback;
    }

    public void decode(String framePath) {
        if (framePath != null) {
            new Thread(() -> b.decode(framePath), "frame-decoder").start();
        }
    }

    public static final class Task {
        public volatile ScanListener e;

        void decode(String framePath) {
            Bitmap frame;
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(framePath));
                frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                frame = null;
            }
            if (frame == null) {
                return;
            }
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(
                        new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                ScanListener callback = e;
                if (callback != null) {
                    callback.onDecoded(result);
                }
            } catch (NotFoundException ignored) {
                // No code in this frame.
            }
        }
    }
}
