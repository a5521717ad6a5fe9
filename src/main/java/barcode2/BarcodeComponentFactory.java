package barcode2;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Stateless singleton. Each call builds a new instance from whatever the container returns for
 * MlKitContext.
 */
public final class BarcodeComponentFactory implements ComponentFactory {
    public static final BarcodeComponentFactory INSTANCE = new BarcodeComponentFactory();

    private BarcodeComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new com.google.mlkit.vision.barcode.internal.e_2(container.get(MlKitContext.class));
    }
}
