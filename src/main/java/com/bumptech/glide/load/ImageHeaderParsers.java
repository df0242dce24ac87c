/*
 * Runs image header parsers in list order over one input to find an image's orientation or its
 * format, and stops at the first parser that knows it. The stream variants share one setup: wrap a
 * stream that cannot mark, mark it once, and reset after each parser, so every parser reads from
 * the same start. The buffer variant passes the same ByteBuffer to each parser in turn.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParsers {
    /**
     * Asks each parser in list order and returns the first orientation that is not -1. A null
     * stream or an empty list gives -1.
     */
    public static int getOrientation(ArrayPool arrayPool, InputStream inputStream, List list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Each parser reads from the same stream, so it must support mark/reset. A stream without
        // that support is wrapped in a buffered stream backed by the array pool.
        if (!inputStream.markSupported()) {
            // Only the wrapper is marked and reset. After this method, the caller's original
            // stream may already be advanced past the bytes the parsers read.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Read limit is 5 × 1024 × 1024 = 5242880 bytes. If a parser reads past it, the following
        // reset may fail.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The list is raw, so any element that is not an ImageHeaderParser throws
            // ClassCastException here.
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } finally {
                // Reset runs in finally, so the next parser and the caller start from the marked
                // position even when a parser throws.
                inputStream.reset();
            }
            // Example: parsers that answer -1 and then 6 return 6, and the stream is left at the
            // mark after both resets.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same scheme as the orientation lookup. The first type that is not UNKNOWN wins.
     */
    public static ImageHeaderParser.ImageType getType(ArrayPool arrayPool, InputStream inputStream, List list) throws IOException {
        // Assigned inside the try block; the finally reset has already run when the value is
        // tested.
        ImageHeaderParser.ImageType type;
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Same 5242880-byte read limit as the orientation lookup.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            try {
                type = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer variant does no mark/reset. A null buffer gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        // An empty list skips the loop and returns UNKNOWN.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
