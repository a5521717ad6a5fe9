/*
 * Presents a we object through the BarcodeResult interface by reading its fields at call time.
 * getBounds derives an axis-aligned box from field f's points. The other getters return single
 * fields of the wrapped object unchanged.
 */
package barcode2;

import android.graphics.Point;
import android.graphics.Rect;

import e4.we;

import app.barcode2.BarcodeResult;

public final class BarcodeFieldsAdapter implements BarcodeResult {
    private final we result;

    public BarcodeFieldsAdapter(we result) {
        this.result = result;
    }

    /** Bounding box of the corner points, or null when there are none. */
    @Override
    public final Rect getBounds() {
        we fields = this.result;
        if (fields.f == null) {
            return null;
        }
        // Starting at the extreme int values lets the first point set all four bounds.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int index = 0;
        while (true) {
            Point[] points = fields.f;
            if (index >= points.length) {
                // Example: points (10,20), (50,20), (50,80), (10,80) give Rect(10, 20, 50, 80),
                // i.e. left, top, right, bottom. A non-null empty array returns
                // Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
                // Integer.MIN_VALUE).
                return new Rect(minX, minY, maxX, maxY);
            }
            Point point = points[index];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
            index++;
        }
    }

    @Override
    public final String getRawValue() {
        return this.result.c;
    }

    @Override
    public final int getValueType() {
        return this.result.e;
    }

    @Override
    public final Point[] getCornerPoints() {
        // Returns the stored array itself, so a caller's changes to it also change what getBounds
        // sees.
        return this.result.f;
    }

    @Override
    public final int getFormat() {
        return this.result.b;
    }
}
