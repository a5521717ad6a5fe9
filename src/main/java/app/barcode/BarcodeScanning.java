package app.barcode;

import e7.i_2;

import p3.p_2;

public class BarcodeScanning {

    /**
     * Options are required, as the message given to the check states.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        p_2.k(options, "You must provide a valid BarcodeScannerOptions.");
        return i_2.c().a(com.google.mlkit.vision.barcode.internal.d_2.class).a(options);
    }
}
