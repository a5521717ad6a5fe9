/*
 * Single entry point for a BarcodeScanner: it rejects null options, then asks the shared ML Kit
 * context for a registered component that builds the scanner from them.
 */
package app.barcode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        return MlKitContext.getInstance().get(com.google.mlkit.vision.barcode.internal.d_2.class).a(options);
    }
}
