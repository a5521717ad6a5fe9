/*
 * Validity is left to DensityVerifier: d returns true exactly when forNumber maps the int to a
 * nonzero value.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;

/**
 * Accepts only the values that DensityVerifier knows.
 */
final class FieldVerifierA implements k3_2 {
    static final k3_2 INSTANCE = new FieldVerifierA();

    private FieldVerifierA() {}

    @Override
    public final boolean d(int i) {
        return DensityVerifier.forNumber(i) != 0;
    }
}
