/*
 * Declares the checks used to classify an installation's subscription: its type and restrictions,
 * and whether it is free tier, expired, cancelled, upgradable or suspended, each judged from an
 * InstallationInfo.
 */
package billing;

import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.payments.SubscriptionType;

import ui.adapters.InstallationInfo;

public interface SubscriptionRules {

    boolean isFreeTier(InstallationInfo installation);

    boolean isExpired(InstallationInfo installation);

    SubscriptionType getSubscriptionType(InstallationInfo installation);

    boolean isCancelled(InstallationInfo installation);

    boolean isUpgradable(InstallationInfo installation);

    boolean isSuspended(InstallationInfo installation);

    Restrictions getRestrictions(InstallationInfo installation);

}
