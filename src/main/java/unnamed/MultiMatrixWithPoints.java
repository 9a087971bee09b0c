package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class MultiMatrixWithPoints {

    private final BitMatrix bits;
    private final List<ResultPoint[]> pointsArray;

    /**
     * Keeps the given list as is; getPointsList returns that same list, so later changes to it
     * show here.
     */
    public MultiMatrixWithPoints(BitMatrix bits, List<ResultPoint[]> pointsArray) {
        this.bits = bits;
        this.pointsArray = pointsArray;
    }

    public BitMatrix getBitMatrix() {
        return this.bits;
    }

    public List<ResultPoint[]> getPointsList() {
        return this.pointsArray;
    }
}
