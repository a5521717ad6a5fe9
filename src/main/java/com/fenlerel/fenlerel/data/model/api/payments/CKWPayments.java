/*
 * Singleton payment group whose OEM list holds only Oem.CKW; callers use INSTANCE with
 * PaymentGroup.isCurrentGroup to test an OEM id.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class CKWPayments extends PaymentGroup {

    public static final CKWPayments INSTANCE;

    static {
        CKWPayments paymentGroup = new CKWPayments();
        INSTANCE = paymentGroup;
    }

    private CKWPayments() {
        super(CollectionsKt.listOf(Oem.CKW), null);
    }
}
