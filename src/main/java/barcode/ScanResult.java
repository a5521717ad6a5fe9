/*
 * Wraps a BarcodeResult, mapping its bounding box and corner points through a Matrix once at
 * construction when one is given, and exposes the result's format, raw text and value type.
 */
package barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import app.barcode2.BarcodeResult;

import geometry.GeometryUtils;

import util.Checks;

public class ScanResult {

    private final BarcodeResult result;
    private final Rect boundingBox;
    private final Point[] points;

    public ScanResult(BarcodeResult result, Matrix matrix) {
        this.result = Checks.requireNonNull(result);
        Rect rect = result.getBounds();
        // With no matrix, or with no coordinates from the result, the values are stored
        // untransformed, or as null.
        if (rect != null && matrix != null) {
            // transforms the rect in place
            GeometryUtils.transformRect(rect, matrix);
        }
        this.boundingBox = rect;
        Point[] points = result.getCornerPoints();
        if (points != null && matrix != null) {
            // transforms the points in place
            GeometryUtils.transformPoints(points, matrix);
        }
        this.points = points;
    }

    public int getFormat() {
        int format = result.getFormat();
        // Values from 1 to 4096 and negative values are returned as given; 0 and anything above
        // 4096 become -1. For example, 4096 stays 4096, 8192 becomes -1 and 0 becomes -1.
        if (format <= 4096) {
            if (format == 0) {
                return -1;
            }
        } else {
            format = -1;
        }
        return format;
    }

    public String getText() {
        return result.getRawValue();
    }

    public int getCount() {
        // The value type is passed through from the wrapped result as is, with none of the
        // remapping that getFormat applies.
        return result.getValueType();
    }
}
