/*
 * Describes the signed-in user as the app sees it: boolean role and permission checks, some of
 * which take a flag saying whether the entity in question is a system one, plus profile and
 * branding strings, the AppUserRole and the License.
 */
package com.fenlerel.fenlerel.data.model.local;

import com.fenlerel.fenlerel.data.model.api.payments.License;

public interface AppUser {
    boolean isRootUser();

    boolean isAdmin();

    boolean isAdminForSystemStatus();

    boolean isInstaller();

    boolean isOemEmployee();

    boolean readOnlyRights(boolean systemEntity);

    boolean readInstallRightsInstallerEmployee();

    boolean installerReadOnlyRights();

    boolean isOem();

    boolean oemEmployeeReadOnlyRights();

    boolean isSupportUser();

    boolean isInstallerReadOnlyOrEmployee(boolean systemEntity);

    boolean hasSubscriptionRights();

    String userName();

    String name();

    String email();

    String logoUrl();

    String companyLogo();

    AppUserRole getAppUserRole();

    String oemCompanyName();

    String oemLogo();

    String oemLogoUrl();

    License license();
}
