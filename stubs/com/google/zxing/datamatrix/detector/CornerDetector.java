package com.google.zxing.datamatrix.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.util.Comparator;
import java.util.Map;

/**
 * Stand-in for the Data Matrix corner and transition finder (written from its callers, over
 * ZXing's WhiteRectangleDetector): the symbol's four corners, and black/white transitions along a
 * line between two points.
 */
public final class CornerDetector {
    public final BitMatrix image;
    public final RectangleFinder rectangleFinder;

    public CornerDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.rectangleFinder = new RectangleFinder(new WhiteRectangleDetector(image));
    }

    public static final class RectangleFinder {
        private final WhiteRectangleDetector detector;

        RectangleFinder(WhiteRectangleDetector detector) {
            this.detector = detector;
        }

        /** The four corners of the black area, as the detector orders them. */
        public ResultPoint[] findCorners() throws NotFoundException {
            // This returns WhiteRectangleDetector's four points as they are, while ZXing's Data
            // Matrix Detector only starts from these points and refines them along the symbol's
            // edges before giving its corners.
            return detector.detect();
        }
    }

    public static final class Transitions {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int count;

        Transitions(ResultPoint from, ResultPoint to, int count) {
            this.from = from;
            this.to = to;
            this.count = count;
        }
    }

    /** Fewest transitions first. */
    public static final class TransitionsComparator implements Comparator<Transitions> {
        @Override
        public int compare(Transitions a, Transitions b) {
            return Integer.compare(a.count, b.count);
        }
    }

    public static void increment(Map<ResultPoint, Integer> table, ResultPoint key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : value + 1);
    }

    public boolean isInside(ResultPoint point) {
        return point.getX() >= 0 && point.getX() < image.getWidth()
                && point.getY() >= 0 && point.getY() < image.getHeight();
    }

    /** Counts the colour changes met walking the pixel line from one point to the other. */
    public Transitions countTransitions(ResultPoint from, ResultPoint to) {
        int x = clamp((int) from.getX(), image.getWidth());
        int y = clamp((int) from.getY(), image.getHeight());
        int endX = clamp((int) to.getX(), image.getWidth());
        int endY = clamp((int) to.getY(), image.getHeight());
        int dx = Math.abs(endX - x);
        int dy = -Math.abs(endY - y);
        int stepX = x < endX ? 1 : -1;
        int stepY = y < endY ? 1 : -1;
        int error = dx + dy;
        boolean color = image.get(x, y);
        int count = 0;
        while (x != endX || y != endY) {
            int doubled = 2 * error;
            if (doubled >= dy) {
                error += dy;
                x += stepX;
            }
            if (doubled <= dx) {
                error += dx;
                y += stepY;
            }
            if (image.get(x, y) != color) {
                color = !color;
                count++;
            }
        }
        return new Transitions(from, to, count);
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }
}
