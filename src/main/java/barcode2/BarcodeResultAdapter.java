package barcode2;

import android.graphics.Point;
import android.graphics.Rect;

import e4.ae;

import app.barcode2.a_2;

/**
 * Adapts ae to a_2. Every getter reads the wrapped result again, so nothing is cached here.
 */
public final class BarcodeResultAdapter implements a_2 {
    private final ae result;

    public BarcodeResultAdapter(ae result) {
        this.result = result;
    }

    /** Bounding box of the corner points, or null when there are none. */
    @Override
    public final Rect a() {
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
    public final String b() {
        return this.result.t();
    }

    @Override
    public final int c() {
        return this.result.s();
    }

    @Override
    public final Point[] d() {
        return this.result.u();
    }

    @Override
    public final int getFormat() {
        return this.result.h();
    }
}
