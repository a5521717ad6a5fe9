/*
 * Answers license questions about an installation from its license code and from the id of its
 * OEM, or of its company. The subscription type comes from the license code, and the free-tier and
 * upgradable answers are derived from that type. The expired, suspended and cancelled checks each
 * ask a payments-group singleton whether the chosen id belongs to that group. The OEM id is used
 * when it is present and non-empty, otherwise the company id. Every public method first rejects a
 * null installation through Kotlin's null-parameter check.
 */
package license.checks;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.payments.FebesolPayments;
import com.fenlerel.fenlerel.data.model.api.payments.License;
import com.fenlerel.fenlerel.data.model.api.payments.RennergyPayments;
import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.payments.SolarPayments;
import com.fenlerel.fenlerel.data.model.api.payments.SubscriptionType;
import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.jvm.internal.Intrinsics;

import billing.SubscriptionRules;

import ui.adapters.InstallationInfo;

public final class SubscriptionChecker implements SubscriptionRules {

  @Override
  public boolean isFreeTier(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");

    // Every type other than ALL_INCLUSIVE counts as free tier, including the AIT_* types.
    return getSubscriptionType(installationsVO) != SubscriptionType.ALL_INCLUSIVE;
  }

  @Override
  public boolean isExpired(InstallationInfo installationInfo) {
    Intrinsics.checkNotNullParameter(installationInfo, "currentEndUser");
    // The answer is true if either the payments group or the Oem.SOLAR check accepts the id. The
    // id is resolved once for each check.
    return SolarPayments.INSTANCE.isCurrentGroup(
            currentEndOemOrCompanyId(installationInfo)) || Oem.SOLAR.isSolarOem(currentEndOemOrCompanyId(
            installationInfo));
  }

  @Override
  public SubscriptionType getSubscriptionType(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");
    License license = installationsVO.license();
    // The type is looked up by the license's code, while getRestrictions below returns null for a
    // null license.
    return  SubscriptionType.Companion.getTypeByCode(license.getLicenseCode());
  }

  @Override
  public boolean isCancelled(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");
    String id;
    OEM oem = installationsVO.oemIdOrNull();
    CharSequence oemName = oem == null ? null : oem.id;
    // An empty OEM id counts as absent, just as in currentEndOemOrCompanyId. Unlike that helper,
    // there is no empty-string fallback here, and a null id fails the check that follows.
    if (oemName == null || oemName.length() == 0) {
       id = installationsVO.companyObject().id();
    } else {
       id = installationsVO.oemIdOrNull().id();
    }
    Intrinsics.checkNotNullExpressionValue(id, "id");
    return FebesolPayments.INSTANCE.isCurrentGroup(id);
  }

  @Override
  public boolean isUpgradable(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");
    // Only these five AIT_* types are upgradable. Every other type, ALL_INCLUSIVE included, falls
    // to default and returns false.
    switch (getSubscriptionType(installationsVO)) {
      case AIT_BASIC:
      case AIT_DEVICE:
      case AIT_STANDART:
      case AIT_PREMIUM:
      case AIT_DEVICE_NO_FEE:
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean isSuspended(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");
      return RennergyPayments.INSTANCE.isCurrentGroup(
              currentEndOemOrCompanyId(installationsVO)
      );
  }

  @Override
  public Restrictions getRestrictions(InstallationInfo installationsVO) {
    Intrinsics.checkNotNullParameter(installationsVO, "currentEndUser");
    License license = installationsVO.license();
    // With no license there are no restrictions, and the caller receives null.
    return license == null ? null : license.getRestrictions();
  }

  // OEM id if present, else the company id, else an empty string
  private String currentEndOemOrCompanyId(InstallationInfo installationsVO) {
    OEM oem = installationsVO.oemIdOrNull();
    CharSequence oemName = oem == null ? null : oem.id;
    // For example, an OEM whose id is "" falls through to the company id.
    if (oemName != null && oemName.length() != 0) {
      String id = installationsVO.oemIdOrNull().id();
      Intrinsics.checkNotNullExpressionValue(id, "{\n            currentEnd…IdOrNull().id()\n        }");
      return id;
    }
    Company company = installationsVO.companyObject();
    CharSequence companyId = company == null ? null : company.id;
    // When both ids are missing or empty, the group checks receive "" instead of null.
    if (companyId == null || companyId.length() == 0) {
      return "";
    }
    String id = installationsVO.companyObject().id();
    Intrinsics.checkNotNullExpressionValue(id, "{\n            currentEnd…nyObject().id()\n        }");
    return id;
  }
}
