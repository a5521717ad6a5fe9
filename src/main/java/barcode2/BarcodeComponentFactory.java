package barcode2;

import e7.i_2;

import m5.e_2;
import m5.h_2;

/**
 * Stateless singleton. Each call builds a new instance from whatever the container returns for
 * i_2.
 */
public final class BarcodeComponentFactory implements h_2 {
    public static final BarcodeComponentFactory INSTANCE = new BarcodeComponentFactory();

    private BarcodeComponentFactory() {
    }

    @Override
    public final Object a(e_2 container) {
        return new com.google.mlkit.vision.barcode.internal.e_2(container.a(i_2.class));
    }
}
