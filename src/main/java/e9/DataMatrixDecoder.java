package e9;

import androidx.activity.k_2;

import b9.DecodedData;
import b9.ModuleMatrix;
import b9.QuadTransform;

import g9.CornerDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k1.MatrixDecoder;

import l5.BinaryImage;

import v8.ChecksumError;
import v8.CodeFormat;
import v8.CodeReader;
import v8.DecodeHint;
import v8.FormatError;
import v8.MetadataKey;
import v8.NotFoundError;
import v8.Point;
import v8.ScanResult;

/**
 * Finds and decodes a Data Matrix, either from an exactly cropped image or by locating its
 * corners.
 */
public final class DataMatrixDecoder implements CodeReader {

    /**
     * Pure-barcode results report no corner points.
     */
    public static final Point[] EMPTY_POINTS = new Point[0];

    public final MatrixDecoder decoder = new MatrixDecoder();

    @Override
    public final ScanResult decode(BinaryImage image, Map<DecodeHint, ?> hints)
            throws ChecksumError, FormatError, NotFoundError {
        DecodedData decoderResult;
        Point[] points;
        // With null hints, the corner detector is always used.
        if (hints != null && hints.containsKey(DecodeHint.PURE_BARCODE)) {
            ModuleMatrix bits = image.getMatrix();
            int[] topLeft = bits.findTopLeft();
            int[] bottomRight = bits.findBottomRight();
            if (topLeft == null || bottomRight == null) {
                throw NotFoundError.INSTANCE;
            }
            int moduleSize = measureModuleSize(bits, topLeft);
            int top = topLeft[1];
            int bottom = bottomRight[1];
            int left = topLeft[0];
            int right = bottomRight[0];
            // E.g. corners (10,20) and (109,119) with 5-pixel modules give (109-10+1)/5 = 20
            // columns.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            // Guards against a module wider than the whole symbol.
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundError.INSTANCE;
            }
            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;

            // Now just read off the bits
            ModuleMatrix bits2 = new ModuleMatrix(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = y * moduleSize + top;
                for (int x = 0; x < matrixWidth; x++) {
                    // With nudge 2, column 0 is sampled at x=12 and column 1 at x=17, the module
                    // centres.
                    if (bits.isSet(x * moduleSize + left, iOffset)) {
                        bits2.set(x, y);
                    }
                }
            }
            decoderResult = decoder.decode(bits2);
            points = EMPTY_POINTS;
        } else {
            CornerDetector detector = new CornerDetector(image.getMatrix());
            Point[] corners = detector.rectangleFinder.findCorners();
            // Corners are used as A-B, A-C, B-D and C-D sides below, so A and D must be opposite.
            Point pointA = corners[0];
            Point pointB = corners[1];
            Point pointC = corners[2];
            Point pointD = corners[3];

            // Point A and D are across the diagonal from one another,
            // as are B and C. Figure out which are the solid black lines
            // by counting transitions
            List<CornerDetector.Transitions> transitions = new ArrayList<>(4);
            transitions.add(detector.countTransitions(pointA, pointB));
            transitions.add(detector.countTransitions(pointA, pointC));
            transitions.add(detector.countTransitions(pointB, pointD));
            transitions.add(detector.countTransitions(pointC, pointD));
            // Fewest transitions first, so the two solid "L" sides come first.
            Collections.sort(transitions, new CornerDetector.TransitionsComparator());

            // Sort by number of transitions. First two will be the two solid sides; last two
            // will be the two alternating black/white sides
            CornerDetector.Transitions lSideOne = transitions.get(0);
            CornerDetector.Transitions lSideTwo = transitions.get(1);

            // Figure out which point is their intersection by tallying up the number of times we see the
            // endpoints in the four endpoints. One will show up twice.
            Map<Point, Integer> pointCount = new HashMap<>();
            CornerDetector.increment(pointCount, lSideOne.from);
            CornerDetector.increment(pointCount, lSideOne.to);
            CornerDetector.increment(pointCount, lSideTwo.from);
            CornerDetector.increment(pointCount, lSideTwo.to);

            Point maybeTopLeft = null;
            Point bottomLeft = null;
            Point maybeBottomRight = null;
            for (Map.Entry<Point, Integer> entry : pointCount.entrySet()) {
                Point point = entry.getKey();
                Integer value = entry.getValue();
                // The corner shared by both solid sides is counted twice; the other two ends once.
                switch (value) {
                    case 2:
                        bottomLeft = point;
                        break;
                    default:
                        if (maybeTopLeft == null) {
                            maybeTopLeft = point;
                        } else {
                            maybeBottomRight = point;
                        }
                        break;
                }
            }

            // Fewer than three distinct endpoints means the two sides do not form an "L".
            if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
                throw NotFoundError.INSTANCE;
            }

            // Bottom left is correct but top left and bottom right might be switched
            Point[] corners2 = {maybeTopLeft, bottomLeft, maybeBottomRight};
            Point.orderPoints(corners2);

            // Now we know which is which:
            Point bottomRight = corners2[0];
            bottomLeft = corners2[1];
            Point topLeft = corners2[2];

            // Which point didn't we find in relation to the "L" sides? That's the top right corner
            Point topRight;
            // If all four corners were seen, D is taken as top right.
            if (!pointCount.containsKey(pointA)) {
                topRight = pointA;
            } else if (!pointCount.containsKey(pointB)) {
                topRight = pointB;
            } else if (!pointCount.containsKey(pointC)) {
                topRight = pointC;
            } else {
                topRight = pointD;
            }

            // Determine the dimensions by counting black/white transitions along the top and right sides
            int dimension1 = detector.countTransitions(topLeft, topRight).count;
            int dimension2 = detector.countTransitions(bottomRight, topRight).count;

            // Data Matrix sides have an even module count; e.g. 17 becomes 18, then 20 after
            // adding 2.
            if ((dimension1 & 0x01) == 1) {
                dimension1++;
            }
            dimension1 += 2;

            if ((dimension2 & 0x01) == 1) {
                dimension2++;
            }
            dimension2 += 2;

            ModuleMatrix bits;
            int dimensionX;
            int dimensionY;

            // Square when the sides differ by less than a 7:4 ratio; e.g. 20 and 36 fails (144 is
            // not below 140), so rectangular.
            if (4 * dimension1 < 7 * dimension2 && 4 * dimension2 < 7 * dimension1) {
                // The matrix is square
                int dimension = Math.min(dimension2, dimension1);
                // Candidate top right corners, moved out by one module along the top and the right side
                float bottomSide = androidx.activity.j_2.i(Point.distance(bottomLeft, bottomRight));
                float dimensionF = dimension;
                // One module's length, used to push top right one module outward.
                float topStep = bottomSide / dimensionF;
                int topSide = androidx.activity.j_2.i(Point.distance(topLeft, topRight));
                float topRightX = topRight.x;
                float topDx = topRightX - topLeft.x;
                float topSideF = topSide;
                float topRightY = topRight.y;
                float topDy = (topRightY - topLeft.y) / topSideF;
                // Candidate moved outward along the top side's direction.
                Point candidate1 = new Point(topDx / topSideF * topStep + topRightX, topStep * topDy + topRightY);
                float rightStep = androidx.activity.j_2.i(Point.distance(bottomLeft, topLeft)) / dimensionF;
                int rightSide = androidx.activity.j_2.i(Point.distance(bottomRight, topRight));
                float rightDx = topRightX - bottomRight.x;
                float rightSideF = rightSide;
                float rightDy = (topRightY - bottomRight.y) / rightSideF;
                // Candidate moved outward along the right side's direction.
                Point candidate2 = new Point(rightDx / rightSideF * rightStep + topRightX, rightStep * rightDy + topRightY);
                // Candidates outside the image are dropped; if both are, top right stays as found.
                if (!detector.isInside(candidate1)) {
                    if (!detector.isInside(candidate2)) {
                        candidate2 = null;
                    }
                } else if (!detector.isInside(candidate2)
                        || Math.abs(detector.countTransitions(topLeft, candidate1).count
                                - detector.countTransitions(bottomRight, candidate1).count)
                        <= Math.abs(detector.countTransitions(topLeft, candidate2).count
                                - detector.countTransitions(bottomRight, candidate2).count)) {
                    candidate2 = candidate1;
                }
                if (candidate2 != null) {
                    topRight = candidate2;
                }

                // Redetermine the dimension using the corrected top right point
                dimensionX = Math.max(detector.countTransitions(topLeft, topRight).count,
                        detector.countTransitions(bottomRight, topRight).count) + 1;
                if ((dimensionX & 0x01) == 1) {
                    dimensionX++;
                }

                bits = detector.image;
                dimensionY = dimensionX;
            } else {
                // The matrix is rectangular
                float topStep = (float) androidx.activity.j_2.i(Point.distance(bottomLeft, bottomRight)) / dimension1;
                int topSide = androidx.activity.j_2.i(Point.distance(topLeft, topRight));
                float topRightX = topRight.x;
                float topDx = topRightX - topLeft.x;
                float topSideF = topSide;
                float topRightY = topRight.y;
                float topDy = (topRightY - topLeft.y) / topSideF;
                Point candidate1 = new Point(topDx / topSideF * topStep + topRightX, topStep * topDy + topRightY);
                float rightStep = (float) androidx.activity.j_2.i(Point.distance(bottomLeft, topLeft)) / dimension2;
                int rightSide = androidx.activity.j_2.i(Point.distance(bottomRight, topRight));
                float rightDx = topRightX - bottomRight.x;
                float rightSideF = rightSide;
                float rightDy = (topRightY - bottomRight.y) / rightSideF;
                Point candidate2 = new Point(rightDx / rightSideF * rightStep + topRightX, rightStep * rightDy + topRightY);
                if (!detector.isInside(candidate1)) {
                    if (!detector.isInside(candidate2)) {
                        candidate2 = null;
                    }
                } else if (detector.isInside(candidate2)) {
                    int topError1 = Math.abs(dimension1 - detector.countTransitions(topLeft, candidate1).count);
                    int error1 = Math.abs(dimension2 - detector.countTransitions(bottomRight, candidate1).count) + topError1;
                    int topError2 = Math.abs(dimension1 - detector.countTransitions(topLeft, candidate2).count);
                    if (error1 <= Math.abs(dimension2 - detector.countTransitions(bottomRight, candidate2).count) + topError2) {
                        candidate2 = candidate1;
                    }
                } else {
                    candidate2 = candidate1;
                }
                if (candidate2 != null) {
                    topRight = candidate2;
                }

                int dimensionTop = detector.countTransitions(topLeft, topRight).count;
                int dimensionRight = detector.countTransitions(bottomRight, topRight).count;
                // Rounded up to even as above, but without adding a module.
                dimensionX = (dimensionTop & 0x01) == 1 ? dimensionTop + 1 : dimensionTop;
                dimensionY = (dimensionRight & 0x01) == 1 ? dimensionRight + 1 : dimensionRight;

                bits = detector.image;
            }

            // Now transform the points into starting and ending x.y values
            float dw = dimensionX - 0.5f;
            float dh = dimensionY - 0.5f;
            ModuleMatrix bits2 = k_2
                    .m(
                            bits,
                            dimensionX,
                            dimensionY,
                            QuadTransform.quadToQuad(
                                    0.5f,
                                    0.5f,
                                    dw,
                                    0.5f,
                                    dw,
                                    dh,
                                    0.5f,
                                    dh,
                                    topLeft.x,
                                    topLeft.y,
                                    topRight.x,
                                    topRight.y,
                                    bottomRight.x,
                                    bottomRight.y,
                                    bottomLeft.x,
                                    bottomLeft.y
                            )
                    );

            // Order of the reported points: top left, bottom left, bottom right, top right.
            points = new Point[]{topLeft, bottomLeft, bottomRight, topRight};
            decoderResult = decoder.decode(bits2);
        }
        ScanResult result = new ScanResult(decoderResult.text, decoderResult.rawBytes, points, CodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.byteSegments;
        // Metadata is added only when the decoder supplied it.
        if (byteSegments != null) {
            result.putMetadata(MetadataKey.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(MetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final void reset() {
    }

    // Width of the first module, found by walking right from the top left corner
    private static int measureModuleSize(ModuleMatrix image, int[] p) throws NotFoundError {
        int width = image.width;
        int tx = p[0];
        int ty = p[1];
        while (tx < width && image.isSet(tx, ty)) {
            tx++;
        }
        if (tx == width) {
            throw NotFoundError.INSTANCE;
        }
        int size = tx - p[0];
        if (size == 0) {
            throw NotFoundError.INSTANCE;
        }
        return size;
    }
}
