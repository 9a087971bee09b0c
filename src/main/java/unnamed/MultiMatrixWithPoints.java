/*
 * Pairs one BitMatrix with a list of ResultPoint arrays; both references are stored and returned
 * as passed, without copying.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class MultiMatrixWithPoints {

    private final BitMatrix bits;
    private final List<ResultPoint[]> pointsList;

    public MultiMatrixWithPoints(BitMatrix bits, List<ResultPoint[]> pointsList) {
        this.bits = bits;
        this.pointsList = pointsList;
    }

    public BitMatrix getBitMatrix() {
        return this.bits;
    }

    public List<ResultPoint[]> getPointsList() {
        return this.pointsList;
    }
}
