/*
 * Validity is left to ModeVerifier: d returns true exactly when forNumber maps the int to a
 * nonzero value.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;

/**
 * Accepts only the values that ModeVerifier knows.
 */
final class FieldVerifierB implements k3_2 {
    static final k3_2 INSTANCE = new FieldVerifierB();

    private FieldVerifierB() {}

    @Override
    public final boolean d(int i) {
        return ModeVerifier.forNumber(i) != 0;
    }
}
