/*
 * Pairs a BitMatrix with the ResultPoint array found with it; the constructor stores both
 * references and the getters return those same objects, so callers share the array.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>Encapsulates a BitMatrix and the points found in the image.</p>
 */
public class MatrixWithPoints {

    private final BitMatrix bitMatrix;
    private final ResultPoint []cornerResultPointArray;

    public MatrixWithPoints(BitMatrix bitMatrix , ResultPoint []cornerResultPointArray) {
        this.bitMatrix = bitMatrix;
        this.cornerResultPointArray = cornerResultPointArray;
    }

    public final BitMatrix getBitMatrix() {
        return bitMatrix;
    }

    public final ResultPoint[] getPoints() {
        return cornerResultPointArray;
    }
}
