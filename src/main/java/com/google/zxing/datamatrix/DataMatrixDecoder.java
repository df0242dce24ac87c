/*
 * Reads a Data Matrix symbol from a binarized image and returns it as a Result. With the
 * PURE_BARCODE hint it treats the image as an upright symbol with no margin noise: it measures one
 * module's width from the top-left black pixel and samples one pixel per module centre. Otherwise
 * CornerDetector finds four corners, transition counts pick out the two solid L edges and the top
 * right corner, and the module counts are estimated, corrected and used by GridSampler to warp the
 * quadrilateral onto a grid. Both paths pass the grid to the shared Decoder and copy byte segments
 * and EC level into the Result metadata.
 */
package com.google.zxing.datamatrix;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.datamatrix.detector.CornerDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;

public final class DataMatrixDecoder implements Reader {

    /**
     * Used as the result points on the pure path, where no corners are located.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    /**
     * One Decoder is reused by every call on this reader.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public final Result decode(BinaryBitmap image)
            throws ChecksumException, FormatException, NotFoundException {
        // Null hints always take the detector path.
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the key matters; its value is ignored.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.getBlackMatrix();
            int[] topLeft = bits.getTopLeftOnBit();
            int[] bottomRight = bits.getBottomRightOnBit();
            // Either lookup is null when the image has no black pixel at all.
            if (topLeft == null || bottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int moduleSize = measureModuleSize(bits, topLeft);
            int top = topLeft[1];
            int bottom = bottomRight[1];
            int left = topLeft[0];
            int right = bottomRight[0];
            // Example: top left (10,10), bottom right (59,59), module size 5 gives (59-10+1)/5 =
            // 10 modules; integer division drops any partial module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            // Zero happens when the measured module is wider or taller than the whole symbol.
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module.
            int nudge = moduleSize / 2;
            // With module size 5 the nudge is 2, so sampling starts at (12,12) and steps by 5,
            // keeping every sample inside its module.
            top += nudge;
            left += nudge;

            // Now just read off the bits
            BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = y * moduleSize + top;
                for (int x = 0; x < matrixWidth; x++) {
                    // The first argument is the column, so x walks across and y down.
                    if (bits.get(x * moduleSize + left, iOffset)) {
                        bits2.set(x, y);
                    }
                }
            }
            decoderResult = decoder.decode(bits2);
            points = EMPTY_POINTS;
        } else {
            CornerDetector detector = new CornerDetector(image.getBlackMatrix());
            // The four corners come back in the order A, B, C, D that the pairings below rely on.
            ResultPoint[] corners = detector.rectangleFinder.findCorners();
            ResultPoint pointA = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[2];
            ResultPoint pointD = corners[3];

            // Point A and D are across the diagonal from one another,
            // as are B and C. Figure out which are the solid black lines
            // by counting transitions
            List<CornerDetector.Transitions> transitions = new ArrayList<>(4);
            // These four pairings are the quadrilateral's sides, given that A and D are opposite,
            // as are B and C.
            transitions.add(detector.countTransitions(pointA, pointB));
            transitions.add(detector.countTransitions(pointA, pointC));
            transitions.add(detector.countTransitions(pointB, pointD));
            transitions.add(detector.countTransitions(pointC, pointD));
            Collections.sort(transitions, new CornerDetector.TransitionsComparator());

            // Sort by number of transitions. First two will be the two solid sides; last two
            // will be the two alternating black/white sides
            CornerDetector.Transitions lSideOne = transitions.get(0);
            CornerDetector.Transitions lSideTwo = transitions.get(1);

            // Figure out which point is their intersection by tallying up the number of times we see the
            // endpoints in the four endpoints. One will show up twice.
            Map<ResultPoint, Integer> pointCount = new HashMap<>();
            // The corner where the two L sides meet is counted twice; the other two L ends once
            // each.
            CornerDetector.increment(pointCount, lSideOne.from);
            CornerDetector.increment(pointCount, lSideOne.to);
            CornerDetector.increment(pointCount, lSideTwo.from);
            CornerDetector.increment(pointCount, lSideTwo.to);

            ResultPoint maybeTopLeft = null;
            ResultPoint bottomLeft = null;
            ResultPoint maybeBottomRight = null;
            // HashMap order is undefined, so which single-count point lands in maybeTopLeft is
            // arbitrary; orderBestPatterns sorts this out below.
            for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
                ResultPoint point = entry.getKey();
                Integer value = entry.getValue();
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

            // Fails when the two lowest-transition sides share no corner, so no point has a count
            // of two.
            if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            // Bottom left is correct but top left and bottom right might be switched
            ResultPoint[] corners2 = {maybeTopLeft, bottomLeft, maybeBottomRight};
            // Reorders the three points by geometry, so that after this call index 1 is the corner
            // between the other two and indexes 0 and 2 are fixed by the winding.
            ResultPoint.orderBestPatterns(corners2);

            // Now we know which is which:
            ResultPoint bottomRight = corners2[0];
            bottomLeft = corners2[1];
            ResultPoint topLeft = corners2[2];

            // Which point didn't we find in relation to the "L" sides? That's the top right corner
            ResultPoint topRight;
            // The L sides cover three corners; the one absent from the tally is the top right.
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

            // Odd counts are rounded up to even before adding two; a count of 9 becomes 10, then
            // 12.
            if ((dimension1 & 0x01) == 1) {
                dimension1++;
            }
            dimension1 += 2;

            if ((dimension2 & 0x01) == 1) {
                dimension2++;
            }
            dimension2 += 2;

            BitMatrix bits;
            int dimensionX;
            int dimensionY;

            // Square when each estimate is under 7/4 of the other. Example: 12 and 14 give 48 < 98
            // and 56 < 84, so square; 12 and 24 give 96 < 84 false, so rectangular.
            if (4 * dimension1 < 7 * dimension2 && 4 * dimension2 < 7 * dimension1) {
                // The matrix is square
                int dimension = Math.min(dimension2, dimension1);
                // Candidate top right corners, moved out by one module along the top and the right side
                float bottomSide = MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight));
                float dimensionF = dimension;
                // One module's length along the top: the bottom side's length divided by the
                // module count, e.g. 100 px / 10 = 10 px.
                float topStep = bottomSide / dimensionF;
                int topSide = MathUtils.round(ResultPoint.distance(topLeft, topRight));
                float topRightX = topRight.getX();
                float topDx = topRightX - topLeft.getX();
                float topSideF = topSide;
                float topRightY = topRight.getY();
                float topDy = (topRightY - topLeft.getY()) / topSideF;
                // Moves the top right corner outward by one module along the direction of the top
                // side.
                ResultPoint candidate1 = new ResultPoint(topDx / topSideF * topStep + topRightX, topStep * topDy + topRightY);
                float rightStep = MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimensionF;
                int rightSide = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
                float rightDx = topRightX - bottomRight.getX();
                float rightSideF = rightSide;
                float rightDy = (topRightY - bottomRight.getY()) / rightSideF;
                // Moves the top right corner outward by one module along the direction of the
                // right side, the step being the left side's length over the module count.
                ResultPoint candidate2 = new ResultPoint(rightDx / rightSideF * rightStep + topRightX, rightStep * rightDy + topRightY);
                // Neither candidate inside keeps the old corner; exactly one inside is used. With
                // both inside, the one whose counts from top left and bottom right differ least is
                // taken, as a square has equal sides; ties go to candidate1.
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
                float topStep = (float) MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)) / dimension1;
                int topSide = MathUtils.round(ResultPoint.distance(topLeft, topRight));
                float topRightX = topRight.getX();
                float topDx = topRightX - topLeft.getX();
                float topSideF = topSide;
                float topRightY = topRight.getY();
                float topDy = (topRightY - topLeft.getY()) / topSideF;
                ResultPoint candidate1 = new ResultPoint(topDx / topSideF * topStep + topRightX, topStep * topDy + topRightY);
                float rightStep = (float) MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimension2;
                int rightSide = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
                float rightDx = topRightX - bottomRight.getX();
                float rightSideF = rightSide;
                float rightDy = (topRightY - bottomRight.getY()) / rightSideF;
                ResultPoint candidate2 = new ResultPoint(rightDx / rightSideF * rightStep + topRightX, rightStep * rightDy + topRightY);
                // With both inside, each candidate is scored by how far its counts stray from
                // dimension1 and dimension2, and the lower total wins; ties go to candidate1.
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
                // Unlike the square path, no one is added here; each side's count is only rounded
                // up to even.
                dimensionX = (dimensionTop & 0x01) == 1 ? dimensionTop + 1 : dimensionTop;
                dimensionY = (dimensionRight & 0x01) == 1 ? dimensionRight + 1 : dimensionRight;

                bits = detector.image;
            }

            // Now transform the points into starting and ending x.y values
            float dw = dimensionX - 0.5f;
            float dh = dimensionY - 0.5f;
            BitMatrix bits2 = GridSampler.getInstance()
                    .sampleGrid(
                            bits,
                            dimensionX,
                            dimensionY,
                            PerspectiveTransform.quadrilateralToQuadrilateral(
                                    0.5f,
                                    0.5f,
                                    dw,
                                    0.5f,
                                    dw,
                                    dh,
                                    0.5f,
                                    dh,
                                    topLeft.getX(),
                                    topLeft.getY(),
                                    topRight.getX(),
                                    topRight.getY(),
                                    bottomRight.getX(),
                                    bottomRight.getY(),
                                    bottomLeft.getX(),
                                    bottomLeft.getY()
                            )
                    );

            // Reports the corners in the order top left, bottom left, bottom right, top right.
            points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
            decoderResult = decoder.decode(bits2);
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Metadata is added only for values the decoder supplied.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final void reset() {
    }

    // Width of the first module, found by walking right from the top left corner
    private static int measureModuleSize(BitMatrix image, int[] p) throws NotFoundException {
        int width = image.getWidth();
        int tx = p[0];
        int ty = p[1];
        // Walks right from the top-left black pixel along its row; the run of black is taken as
        // one module. Example: black from x=10 to 14 and white at 15 gives size 5.
        while (tx < width && image.get(tx, ty)) {
            tx++;
        }
        // A row that stays black to the image edge has no visible module end, so the symbol is
        // rejected.
        if (tx == width) {
            throw NotFoundException.getNotFoundInstance();
        }
        int size = tx - p[0];
        // Zero means the start pixel itself was white.
        if (size == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return size;
    }
}
