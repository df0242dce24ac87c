/*
 * Robolectric tests that call bundled library classes directly, without any screen: ZXing's Data
 * Matrix decoder, Glide's header-parser lookup, the cache Option and Options types,
 * FrameJsonReader, the Material bottom sheet listeners and TextConcat. Inputs are built in memory,
 * such as a rendered symbol, one-byte streams, JSON strings and a hand-made MaterialShapeDrawable.
 * Each test checks a normal result and also how null, empty or unrecognised input is handled.
 * Several tests write straight into package-visible fields to set up the state they need.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.util.JsonReader;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParsers;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.google.android.material.bottomsheet.BottomSheetAnimationListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetStateClickListener;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixDecoder;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ads.listeners.FrameJsonReader;
import app.cache.Option;
import app.cache.Options;
import e5.TextConcat;
import q7.ThreadReport;

/** Jobs 25-30: the library pieces of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /** A Data Matrix drawn by ZXing's writer, modules of 6 px, with a white margin. */
    private static BinaryBitmap dataMatrix(String text) {
        // A width and height of 0 keep the matrix at one bit per module; the loop below does its
        // own scaling and adds the margin.
        BitMatrix symbol = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0);
        int scale = 6;
        int margin = 24;
        int width = symbol.getWidth() * scale + 2 * margin;
        int height = symbol.getHeight() * scale + 2 * margin;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Integer division maps each 6-pixel run to one module, e.g. x = 30 gives (30 -
                // 24) / 6 = 1. Inside the left margin, x = 20 gives -4 / 6 = 0 because division
                // rounds toward zero, so the x >= margin check is what keeps margin pixels white.
                int mx = (x - margin) / scale;
                int my = (y - margin) / scale;
                boolean black = x >= margin && y >= margin && mx < symbol.getWidth() && my < symbol.getHeight() && symbol.get(mx, my);
                // Opaque black or opaque white ARGB, so the luminance source sees full contrast.
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void dataMatrixDecodesPureAndFoundByItsCorners() throws Exception {
        DataMatrixDecoder reader = new DataMatrixDecoder();
        // PURE_BARCODE says the image holds only the symbol with a clean border, so it is read
        // without locating corners; the second assertion shows that path reports no result points.
        Map<DecodeHintType, Object> pure = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        assertEquals("Hello, Data Matrix 123", reader.decode(dataMatrix("Hello, Data Matrix 123"), pure).getText());
        assertEquals(0, reader.decode(dataMatrix("pure"), pure).getResultPoints().length);
        // Without the hint the symbol must first be found by its corners; the same drawings decode
        // either way, and the format is reported as DATA_MATRIX.
        assertEquals("Found by its corners", reader.decode(dataMatrix("Found by its corners")).getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, reader.decode(dataMatrix("abc")).getBarcodeFormat());
        // An all-white 100 by 100 image holds no symbol, so even the pure path must throw
        // NotFoundException instead of returning a result.
        int[] white = new int[100 * 100];
        Arrays.fill(white, 0xFFFFFFFF);
        try {
            reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, white))), pure);
            fail();
        } catch (NotFoundException expected) {
        }
    }

    /** A parser that knows the orientation and type of nothing but its own marker byte. */
    private static final class MarkerParser implements ImageHeaderParser {
        /**
         * The one first byte this parser recognises; any other first byte gives UNKNOWN or -1.
         */
        final int marker;
        final int orientation;
        final ImageType type;

        MarkerParser(int marker, int orientation, ImageType type) {
            this.marker = marker;
            this.orientation = orientation;
            this.type = type;
        }

        @Override
        public ImageType getType(InputStream is) throws java.io.IOException {
            // Consumes one byte, so the lookup must rewind the stream between parsers for each one
            // to see the first byte.
            return is.read() == marker ? type : ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            return byteBuffer.get(0) == marker ? type : ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws java.io.IOException {
            return is.read() == marker ? orientation : -1;
        }

        @Override
        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            // The buffer form of orientation always answers -1, so only the stream lookup can find
            // an orientation.
            return -1;
        }
    }

    @Test
    public void glideHeaderLookupsTakeTheFirstParserThatKnows() throws Exception {
        ArrayPool pool = new LruArrayPool();
        // The second and third parsers share marker 2, so getting 6 and PNG shows the lookup stops
        // at the first parser in list order that answers.
        List<ImageHeaderParser> parsers = Arrays.asList(new MarkerParser(1, 3, ImageHeaderParser.ImageType.GIF),
                new MarkerParser(2, 6, ImageHeaderParser.ImageType.PNG), new MarkerParser(2, 8, ImageHeaderParser.ImageType.JPEG));
        // A stream that cannot mark is wrapped, so every parser reads from the start.
        InputStream noMark = new FilterInputStream(new ByteArrayInputStream(new byte[]{2})) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // The first parser reads byte 2, answers -1, and the next parser must still see that same
        // byte to return 6.
        assertEquals(6, ImageHeaderParsers.getOrientation(pool, noMark, parsers));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParsers.getType(pool, new ByteArrayInputStream(new byte[]{2}), parsers));
        assertEquals(ImageHeaderParser.ImageType.GIF, ImageHeaderParsers.getType(parsers, ByteBuffer.wrap(new byte[]{1})));
        // A byte no parser knows gives -1 once every parser has declined; null streams and buffers
        // give -1 or UNKNOWN rather than an exception.
        assertEquals(-1, ImageHeaderParsers.getOrientation(pool, new ByteArrayInputStream(new byte[]{9}), parsers));
        assertEquals(-1, ImageHeaderParsers.getOrientation(pool, null, parsers));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(pool, null, parsers));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, null));
    }

    @Test
    public void optionsKeyDefaultsAndDigest() throws Exception {
        try {
            // An empty key is rejected with IllegalArgumentException.
            Option.of(1, "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Option<Integer> size = Option.of(7, "size");
        // Equality goes by key alone: the same key with different defaults is equal, and a
        // different key with the same default is not.
        assertEquals(size, Option.of(9, "size"));
        assertFalse(size.equals(Option.of(7, "width")));

        Options options = new Options();
        // get falls back to the option's default only when no entry exists; a key stored with null
        // returns null, so presence of the entry decides.
        assertEquals(Integer.valueOf(7), options.get(size));
        options.values.put(size, null);
        assertNull(options.get(size));

        List<String> fed = new ArrayList<>();
        // The updater records each call and feeds only the key bytes to the digest, so the final
        // hash can be compared with SHA-256 of "name" alone.
        Option<String> name = new Option<>("name", "x", (keyBytes, value, digest) -> {
            fed.add(new String(keyBytes, StandardCharsets.UTF_8) + "=" + value);
            digest.update(keyBytes);
        });
        options.values.put(name, "qr");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        // fed holds a single entry, so the name updater ran once, getting its key as UTF-8 bytes
        // and the stored value qr.
        assertEquals(Collections.singletonList("name=qr"), fed);
        assertTrue(Arrays.equals(MessageDigest.getInstance("SHA-256").digest("name".getBytes(StandardCharsets.UTF_8)), digest.digest()));
    }

    @Test
    public void threadJsonBecomesAThreadReport() throws Exception {
        // The JSON mixes in fields the reader must skip, an unknown array and a nested object
        // inside a frame, between the ones it keeps.
        String json = "{\"name\":\"main\",\"extra\":[1,2],\"importance\":4,\"frames\":[{\"symbol\":\"run\",\"pc\":12,\"nested\":{}}]}";
        ThreadReport report = (ThreadReport) new FrameJsonReader().read(new JsonReader(new StringReader(json)));
        assertEquals("main", report.name);
        assertEquals(4, report.importance);
        assertEquals("run", ((Map<?, ?>) report.frames.get(0)).get("symbol"));
        // Frame values come back as strings: the number 12 is read as "12".
        assertEquals("12", ((Map<?, ?>) report.frames.get(0)).get("pc"));
        try {
            // A null name is rejected with a RuntimeException rather than producing a report.
            new FrameJsonReader().read(new JsonReader(new StringReader("{\"name\":null,\"importance\":1,\"frames\":[]}")));
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void bottomSheetListenersReachTheSheet() {
        // The drawable is set through the field directly, and the Drawable.Callback counts
        // invalidations so redraw requests can be seen.
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.materialShapeDrawable = new MaterialShapeDrawable();
        int[] invalidations = {0};
        behavior.materialShapeDrawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidations[0]++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator gives linear timing, so a fraction of 0.25 makes the animated value
        // 0.25.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        BottomSheetAnimationListener listener = new BottomSheetAnimationListener(behavior);
        // One update copies the animated value into the drawable state's progress and marks it
        // dirty.
        listener.onAnimationUpdate(animator);
        assertEquals(0.25f, behavior.materialShapeDrawable.state.progress, 0f);
        assertTrue(behavior.materialShapeDrawable.dirty);
        // Two updates at the same fraction give one invalidation in total, so the callback is not
        // called on every update.
        listener.onAnimationUpdate(animator);
        assertEquals(1, invalidations[0]);
        // With the drawable removed, an update must return without throwing.
        behavior.materialShapeDrawable = null;
        listener.onAnimationUpdate(animator);

        // perform with null arguments returns true and sets the behaviour's state to the value
        // given to the listener, 4 here.
        assertTrue(new BottomSheetStateClickListener(behavior, 4).perform(null, null));
        assertEquals(4, behavior.state);
    }

    @Test
    public void textConcatGivesTheDocumentedStrings() {
        // Concatenation adds no separators: "id" and 42 give id42, and a, 1, ":" and 2 give a1:2.
        assertEquals("id42", TextConcat.concatLong("id", 42));
        assertEquals("a1:2", TextConcat.concatMixed("a", 1, ":", 2));
    }
}
