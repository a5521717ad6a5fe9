package barcode2;

import android.graphics.Point;
import android.graphics.Rect;

import e4.ae;

import app.barcode2.BarcodeResult;

/**
 * Adapts ae to BarcodeResult. Every getter reads the wrapped result again, so nothing is cached here.
 */
public final class BarcodeResultAdapter implements BarcodeResult {
    private final ae result;

    public BarcodeResultAdapter(ae result) {
        this.result = result;
    }

    /** Bounding box of the corner points, or null when there are none. */
    @Override
    public final Rect getBounds() {
        Point[] points = this.result.u();
        if (points == null) {
            return null;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : points) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        // Edges are the extreme coordinates, so the outermost points lie on the rect's edges. An
        // empty array returns the untouched extremes, with left greater than right.
        return new Rect(minX, minY, maxX, maxY);
    }

    @Override
    public final String getRawValue() {
        return this.result.t();
    }

    @Override
    public final int getValueType() {
        return this.result.s();
    }

    @Override
    public final Point[] getCornerPoints() {
        return this.result.u();
    }

    @Override
    public final int getFormat() {
        return this.result.h();
    }
}
