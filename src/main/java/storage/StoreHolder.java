/*
 * Keeps the MlKitContext it is given, together with the j0_2 that r0_2.b returns for "common",
 * fetched once at construction.
 */
package storage;

import d4.j0_2;
import d4.r0_2;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class StoreHolder {

    private final j0_2 commonStore;
    private final MlKitContext client;

    public StoreHolder(MlKitContext client) {
        this.commonStore = r0_2.b("common");
        this.client = client;
    }
}
