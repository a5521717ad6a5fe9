package storage;

import d4.j0_2;
import d4.r0_2;

import e7.i_2;

public final class StoreHolder {

    private final j0_2 commonStore;
    private final i_2 client;

    public StoreHolder(i_2 client) {
        // Every holder gets its commonStore from r0_2.b with the fixed name "common".
        this.commonStore = r0_2.b("common");
        this.client = client;
    }
}
