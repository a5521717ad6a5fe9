package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import ic.j_2;

/**
 * The private constructor keeps INSTANCE as the only CKWPayments object.
 */
public final class CKWPayments extends PaymentGroup {

    public static final CKWPayments INSTANCE;

    static {
        CKWPayments paymentGroup = new CKWPayments();
        INSTANCE = paymentGroup;
    }

    private CKWPayments() {
        super(j_2.b(Oem.CKW), null);
    }
}
