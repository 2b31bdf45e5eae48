/*
 * Finds several QR codes in one binary image. Rows are scanned for black and white run patterns,
 * the base finder collects possible finder-pattern centers, and the centers are grouped into
 * triples that each become one detection result. When more than three centers exist, they are
 * sorted by module size, and each similar-sized triple whose distances form a near-square right
 * angle is kept. Each triple is then ordered and passed to the inherited processFinderPatternInfo;
 * a triple that fails there is dropped rather than failing the whole call.
 */
package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MultiDetector extends Detector {
    /**
     * Shared zero-length result, returned when candidate triples exist but none of them could be
     * processed.
     */
    public static final DetectorResult[] EMPTY_DETECTOR_RESULTS = new DetectorResult[0];

    public MultiDetector(BitMatrix image) {
        super(image);
    }

    /**
     * The finder whose protected scanning steps the row scan in detectMulti uses.
     */
    private static final class RowScanner extends FinderPatternFinder {
        RowScanner(BitMatrix image, ResultPointCallback resultPointCallback) {
            super(image, resultPointCallback);
        }

        BitMatrix image() {
            return getImage();
        }

        /**
         * Tests whether the five run lengths fit a finder pattern's 1:1:3:1:1 proportions.
         */
        static boolean cross(int[] stateCount) {
            return foundPatternCross(stateCount);
        }

        /**
         * Cross-checks the candidate centered on the runs that end at column j of row i. On
         * success it records the candidate in the finder's list of possible centers.
         */
        boolean center(int[] stateCount, int i, int j, boolean pureBarcode) {
            return handlePossibleCenter(stateCount, i, j, pureBarcode);
        }

        List<FinderPattern> centers() {
            return getPossibleCenters();
        }
    }

    public DetectorResult[] detectMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
        BitMatrix image = getImage();
        // A hint value that is not a ResultPointCallback makes this cast throw ClassCastException.
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        RowScanner finder = new RowScanner(image, resultPointCallback);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
        BitMatrix image2 = finder.image();
        int maxI = image2.getHeight();
        int maxJ = image2.getWidth();
        // The row step scales with image height: 1140 rows give 1140/228*3 = 15, while 500 rows
        // give about 6.58, which truncates to 6.
        int iSkip = (int) ((((float) maxI) / 228.0f) * 3.0f);
        // Heights under 228 give a step below 3, so 3 is the floor; TRY_HARDER also forces this
        // densest step.
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }
        // Scan rows for runs of black/white modules that may form a finder pattern
        int[] stateCount = new int[5];
        // Starting at iSkip - 1 puts the first scanned row one step in, for example row 14 for a
        // step of 15.
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;
            // Even states count black runs and odd states count white runs, so states 0 to 4 cover
            // black, white, black, white, black.
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image2.get(j, i)) {
                    // A black pixel that follows a white run opens the next black state before it
                    // is counted.
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                } else if ((currentState & 1) != 0) {
                    stateCount[currentState] = stateCount[currentState] + 1;
                } else if (currentState == 4) {
                    if (!RowScanner.cross(stateCount) || !finder.center(stateCount, i, j, pureBarcode)) {
                        // On rejection, the last three runs slide down to become the first three,
                        // so a pattern that starts two runs later can still be found. The current
                        // white pixel starts run 3.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = stateCount[3];
                        stateCount[2] = stateCount[4];
                        stateCount[3] = 1;
                        stateCount[4] = 0;
                        currentState = 3;
                    } else {
                        // After a center is accepted, counting restarts from zero, and this pixel
                        // is not counted.
                        stateCount[0] = 0;
                        stateCount[1] = 0;
                        stateCount[2] = 0;
                        stateCount[3] = 0;
                        stateCount[4] = 0;
                        currentState = 0;
                    }
                } else {
                    // A white pixel that ends a black run in state 0 or 2 opens the next white
                    // state.
                    currentState++;
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
            }
            // A pattern touching the right edge has no closing white pixel, so it is tested once
            // more with j set to the width.
            if (RowScanner.cross(stateCount)) {
                finder.center(stateCount, i, maxJ, pureBarcode);
            }
        }
        List<FinderPattern> possibleCenters = finder.centers();
        int size = possibleCenters.size();
        // Fewer than three centers cannot form even one code.
        if (size < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        FinderPattern[][] patternInfo;
        // Exactly three centers are taken as the only triple, without the geometry checks below.
        if (size == 3) {
            patternInfo = new FinderPattern[][]{new FinderPattern[]{possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)}};
        } else {
            // Combine patterns of similar module size into triples that form a plausible square
            Collections.sort(possibleCenters, (center1, center2) -> {
                // Subtracting center1 from center2 sorts by descending module size, so in the
                // loops below each later pattern is no larger than an earlier one.
                float value = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();
                return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
            });
            List<FinderPattern[]> results = new ArrayList<>();
            // A pattern may appear in several accepted triples, because none is marked as used.
            for (int i1 = 0; i1 < size - 2; i1++) {
                FinderPattern fpi = possibleCenters.get(i1);
                if (fpi != null) {
                    for (int j1 = i1 + 1; j1 < size - 1; j1++) {
                        FinderPattern fpj = possibleCenters.get(j1);
                        if (fpj != null) {
                            // Because of the descending order, once a partner differs by more than
                            // 0.5 and by at least 5% of the smaller size, each later one differs
                            // more, so the loop stops. For example, 10 and 9.4 differ by 0.6,
                            // which is 6.4% of 9.4, and end the loop; 10 and 9.6 continue.
                            if (Math.abs(fpi.getEstimatedModuleSize() - fpj.getEstimatedModuleSize()) > 0.5f && (fpi.getEstimatedModuleSize() - fpj.getEstimatedModuleSize()) / Math.min(fpi.getEstimatedModuleSize(), fpj.getEstimatedModuleSize()) >= 0.05f) {
                                break;
                            }
                            for (int k = j1 + 1; k < size; k++) {
                                FinderPattern fpk = possibleCenters.get(k);
                                if (fpk != null) {
                                    if (Math.abs(fpj.getEstimatedModuleSize() - fpk.getEstimatedModuleSize()) > 0.5f && (fpj.getEstimatedModuleSize() - fpk.getEstimatedModuleSize()) / Math.min(fpj.getEstimatedModuleSize(), fpk.getEstimatedModuleSize()) >= 0.05f) {
                                        break;
                                    }
                                    FinderPattern[] test = {fpi, fpj, fpk};
                                    // Reorders the three patterns in place so that
                                    // FinderPatternInfo reads them as bottom-left, top-left and
                                    // top-right.
                                    ResultPoint.orderBestPatterns(test);
                                    FinderPatternInfo info = new FinderPatternInfo(test);
                                    float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
                                    float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
                                    float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());
                                    // Estimates the module count across the code from two sides:
                                    // dA = dB = 210 with module size 5 gives 420 / 10 = 42, inside
                                    // the 9 to 180 range.
                                    float estimatedModuleCount = (dA + dB) / (fpi.getEstimatedModuleSize() * 2.0f);
                                    // The two sides that meet at top-left must agree within 10%.
                                    // The diagonal dC must be within 10% of the hypotenuse
                                    // sqrt(dA² + dB²), which is about 297 for sides of 210.
                                    if (!(estimatedModuleCount > 180.0f) && !(estimatedModuleCount < 9.0f) && !(Math.abs((dA - dB) / Math.min(dA, dB)) >= 0.1f)) {
                                        float dB2 = (float) Math.sqrt((double) ((dA * dA) + (dB * dB)));
                                        if (!(Math.abs((dC - dB2) / Math.min(dC, dB2)) >= 0.1f)) {
                                            results.add(test);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If no triple passes the checks, no code is reported.
            if (results.isEmpty()) {
                throw NotFoundException.getNotFoundInstance();
            }
            patternInfo = (FinderPattern[][]) results.toArray(new FinderPattern[results.size()][]);
        }
        List<FinderPatternInfo> result = new ArrayList<>();
        for (FinderPattern[] pattern : patternInfo) {
            // Orders the patterns in place; in the exactly-three case this is the first ordering
            // they get.
            ResultPoint.orderBestPatterns(pattern);
            result.add(new FinderPatternInfo(pattern));
        }
        FinderPatternInfo[] info2 = result.isEmpty() ? new FinderPatternInfo[0] : (FinderPatternInfo[]) result.toArray(new FinderPatternInfo[result.size()]);
        if (info2.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        List<DetectorResult> result2 = new ArrayList<>();
        for (FinderPatternInfo info3 : info2) {
            try {
                // A triple that the inherited processing rejects with a ReaderException, such as
                // NotFoundException, is skipped so the other codes still come through.
                result2.add(processFinderPatternInfo(info3));
            } catch (ReaderException ignored) {
            }
        }
        // When every triple has failed, the shared empty array is returned instead of an
        // exception.
        return result2.isEmpty() ? EMPTY_DETECTOR_RESULTS : (DetectorResult[]) result2.toArray(new DetectorResult[result2.size()]);
    }
}
