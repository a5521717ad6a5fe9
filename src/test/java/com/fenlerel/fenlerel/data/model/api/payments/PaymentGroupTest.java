package com.fenlerel.fenlerel.data.model.api.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which payment group, and so which licence rules, an OEM id falls under. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGroupTest {

    @Test
    public void oemIdsSelectTheirOwnGroupOnly() {
        // ASKOMA's dev and prod ids belong to the group shared by SOLAR, ASKOMA and EKZ.
        assertTrue(SolarPayments.INSTANCE.isCurrentGroup("60892ebcd04c3434af94b5ff"));
        assertTrue(SolarPayments.INSTANCE.isCurrentGroup("6156b0d6a399141298c71a61"));
        assertFalse(HelionPayments.INSTANCE.isCurrentGroup("60892ebcd04c3434af94b5ff"));
        // HELION's id selects the Helion group, not the Solar one.
        assertTrue(HelionPayments.INSTANCE.isCurrentGroup("5db84d2fd337994f38898329"));
        assertFalse(SolarPayments.INSTANCE.isCurrentGroup("5db84d2fd337994f38898329"));
        assertFalse(SolarPayments.INSTANCE.isCurrentGroup("unknown"));
    }
}
