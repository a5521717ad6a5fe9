/*
 * Read-only view of one detected barcode: format, raw text, bounds, corner points and value type.
 */
package app.barcode2;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeResult {
    int getFormat();
    String getRawValue();
    Rect getBounds();
    Point[] getCornerPoints();
    int getValueType();
}
