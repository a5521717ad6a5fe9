/*
 * Runs the company screen. It checks registration input, calls UserApi to register and to load
 * companies and OEMs, then pushes the results to the attached CompanyView. Each request passes a
 * success lambda that calls a static handler with this presenter, plus the error callback from
 * createCallback. Each loaded list gets a placeholder entry with a null id and a name from a
 * string resource: the no-installer company goes first, the no-OEM option goes last. Every call on
 * the view is guarded by a null check, because the view may be gone when a result arrives.
 */
package app.company;

import android.content.Context;

import app.base.BasePresenter2;
import app.text.ActivityUtils;
import prefs.SettingsStore;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.AppUserRole;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import api.remote.UserApi;
import api.remote.UserRepository;

public final class CompanyPresenterImpl extends BasePresenter2<CompanyView> implements CompanyPresenter {

    /**
     * Handles the network work: registration, device settings, and company and OEM fetches.
     */
    private final UserApi endUserInteractor;
    /**
     * Read only for the current user's role in selectCompany.
     */
    private final UserRepository userInteractor;

    public CompanyPresenterImpl(Context appContext, SettingsStore preferenceHelper, UserApi endUserInteractor, UserRepository userInteractor) {
        super(appContext, preferenceHelper);
        this.endUserInteractor = endUserInteractor;
        this.userInteractor = userInteractor;
    }

    @Override
    public Company getNoInstallerCompany() {
        // A null id marks the no-installer choice. Its name stays null when no view or context is
        // available.
        Company noInstallerCompany = new Company();
        noInstallerCompany.id = null;
        String name = null;
        if (view != null) {
            Context context = view.getContext2();
            if (context != null) {
                name = context.getString(R.string.no_pv_installer);
            }
        }
        noInstallerCompany.name = name;

        return noInstallerCompany;
    }

    @Override
    public void registerUser(String fenleRelId, String email, String pass, String inviteCode, boolean asAdmin) {
        // Checks run in order, and the first failure reports to the view and returns: an empty id,
        // then an address that contains '@' but is malformed or is empty, then an address without
        // '@'.
        if (fenleRelId.isEmpty()) {
            if (view != null) {
                view.showEmptyIdError();
            }
            if (view != null) {
                view.showMessage(R.string.error_should_not_be_empty_title);
            }
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        // Example: "abc" has no '@' and is not empty, so it passes here and is caught by the next
        // check.
        if ((email.contains("@") && !ActivityUtils.isValidEmail(email)) || email.isEmpty() ) {
            if (view != null) {
                view.showEmailError(R.string.email_wrong);
            }
            if (view != null) {
                view.hideLoading();
            }
            return;
        }

        if (!email.contains("@")) {
            if (view != null) {
                view.showEmailWithoutAtError();
            }
            if (view != null) {
                view.hideLoading();
            }
            return;
        }

        if (view != null) {
            view.showProgress();
        }

        // The admin flag only counts when an invite code was given
        boolean isAdminInvite = asAdmin && inviteCode != null && inviteCode.length() != 0;
        // On success, onRegistrationSuccess runs; on failure, the callback from createCallback
        // runs.
        endUserInteractor.registerUser(fenleRelId, email, pass, inviteCode, isAdminInvite, user -> onRegistrationSuccess(this, user),
                createCallback());
        // hideLoading runs as soon as the request is started, not when it completes.
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * The user is stored before onUserRegistered, so the view reacts after setDeviceSettings has
     * run.
     */
    private static void onRegistrationSuccess(CompanyPresenterImpl presenter, User user) {
        if (presenter.view != null) {
            presenter.view.hideProgress();
        }
        presenter.endUserInteractor.setDeviceSettings(user);
        if (presenter.view != null) {
            presenter.view.onUserRegistered();
        }
    }

    @Override
    public void loadOems() {
        // Fetched OEMs go to onOemsLoaded; errors go to the createCallback handler.
        endUserInteractor.fetchAllOems(data -> CompanyPresenterImpl.onOemsLoaded(this, data), createCallback());
    }

    private OEM createNoOemOption() {
        OEM noInstallerOem = new OEM();
        noInstallerOem.id = null;
        String name = null;
        if (view != null) {
            Context context = view.getContext2();
            if (context != null) {
                name = context.getString(R.string.no_oem);
            }
        }
        noInstallerOem.name = name;
        return noInstallerOem;
    }

    private static void onOemsLoaded(CompanyPresenterImpl presenter, List<OEM> data) {
        // Results that arrive after the view detaches are dropped.
        if (!presenter.isViewAttached()) return;

        List<OEM> mutable = null;
        if (data != null) {
            // Copied to a mutable list so the placeholder can be appended. Null data yields a list
            // that holds only the placeholder.
            mutable = CollectionsKt.toMutableList(data);
        }
        if (mutable == null) {
            mutable = new ArrayList<>();
        }
        // The no-OEM option goes after every fetched OEM.
        mutable.add(presenter.createNoOemOption());
        if (presenter.view != null) {
            presenter.view.showOems(mutable);
        }
    }

    @Override
    public void loadCompanies() {

        endUserInteractor.fetchCompanies(data -> CompanyPresenterImpl.onCompaniesLoaded(this, data), createCallback());
    }

    private static void onCompaniesLoaded(CompanyPresenterImpl companyPresenter, List<Company> companies) {
        List<Company> mutable = CollectionsKt.toMutableList(companies);
        // Inserted at index 0 so the no-installer choice comes first; e.g. [A, B] becomes [none,
        // A, B].
        mutable.add(0, companyPresenter.getNoInstallerCompany());
        if (companyPresenter.view != null) {
            companyPresenter.view.showCompanies(mutable);
        }
    }

    @Override
    public void selectCompany(Company company) {
        // The OEM and OEM-employee roles are excluded from the admin lookup below.
        List<AppUserRole> allowedRoles = CollectionsKt.listOf(new AppUserRole[]{AppUserRole.OEM_EMPLOYEE, AppUserRole.OEM});

        // Fetches the admin's OEMs only when the company has an adminId and the current user holds
        // neither excluded role; every other case shows the no-admin error.
        if (company.adminId != null && !allowedRoles.contains(userInteractor.getCurrentUser().getAppUserRole())) {
            endUserInteractor.fetchOems(company.adminId, data -> CompanyPresenterImpl.onAdminCompaniesLoaded(this, data), createCallback());
        } else if (view != null) {
            view.showNoAdminError();
        }
    }

    private static void onAdminCompaniesLoaded(CompanyPresenterImpl presenter, List<OEM> data) {
        if (!presenter.isViewAttached()) return;

        List<OEM> mutable = CollectionsKt.toMutableList(data);
        // As in onOemsLoaded, the no-OEM option is appended after the admin's OEMs.
        mutable.add(presenter.createNoOemOption());
        if (presenter.view != null) {
            presenter.view.showOems(mutable);
        }
    }
}
