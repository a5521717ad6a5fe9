/*
 * Builds users from JSON shaped like the API's with Gson and checks SubscriptionChecker's answers
 * on them. The licence code decides free tier, upgradability and restrictions, and the company id
 * decides expiry.
 */
package license.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The licence rules the device, car and upgrade gates rest on, read from an end user as the API sends it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCheckerTest {

    private final SubscriptionChecker checker = new SubscriptionChecker();

    /**
     * Gson leaves fields missing from the JSON at their defaults, null for objects. So "{}" gives
     * a user with no licence and no company.
     */
    private static User endUser(String json) {
        return new Gson().fromJson(json, User.class);
    }

    @Test
    public void licenceCodeDecidesTierUpgradeAndRestrictions() {
        User basic = endUser("{\"license\":{\"licenseCode\":\"43\",\"restrictions\":"
                + "{\"isCarRestricted\":true,\"numberOfAllowedDevices\":2}}}");
        assertTrue(checker.isFreeTier(basic));
        assertTrue(checker.isUpgradable(basic));
        Restrictions restrictions = checker.getRestrictions(basic);
        assertTrue(restrictions.isCarRestricted());
        assertEquals(Integer.valueOf(2), restrictions.getNumberOfAllowedDevices());

        User allInclusive = endUser("{\"license\":{\"licenseCode\":\"FF\"}}");
        assertFalse(checker.isFreeTier(allInclusive));
        assertFalse(checker.isUpgradable(allInclusive));

        // With no licence at all, getRestrictions returns null rather than throwing.
        assertNull(checker.getRestrictions(endUser("{}")));
    }

    @Test
    public void companyIdSelectsThePaymentGroup() {
        // The two users differ only in company id, so that id alone makes isExpired flip.
        assertTrue(checker.isExpired(endUser("{\"company\":{\"_id\":\"60892ebcd04c3434af94b5ff\"}}")));
        assertFalse(checker.isExpired(endUser("{\"company\":{\"_id\":\"5db84d2fd337994f38898329\"}}")));
    }
}
