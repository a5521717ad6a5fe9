/*
 * Singleton payment group whose OEM list holds only Oem.FEBESOL; isCurrentGroup on INSTANCE is
 * true just for ids that Oem.FEBESOL accepts.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class FebesolPayments extends PaymentGroup {

    public static final FebesolPayments INSTANCE;

    static {
        FebesolPayments paymentGroup = new FebesolPayments();
        INSTANCE = paymentGroup;
    }

    private FebesolPayments() {
        super(CollectionsKt.listOf(Oem.FEBESOL), null);
    }
}
