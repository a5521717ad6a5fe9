/*
 * Runs the single sign-on flow inside one frame container and reports how it ended to the activity
 * that started it, through the activity result. Usually a company-selection fragment is shown
 * first, and the web-view fragment is added once the company is verified. For the one OEM checked
 * in onCreate, the web view is added straight away. The web view then reports success, a server
 * error or an error message, and each path sets its own result before finishing. The application
 * calls run before super.onCreate and before super.onDestroy.
 */
package com.fenlerel.fenlerel.ui.login.loginwithsso

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.sso.SsoFragment
import app.sso.SsoWebViewFragment
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.Oem
import com.fenlerel.fenlerel.ui.login.LoginActivity
import com.fenlerel.fenlerel.ui.toolbar.LoginWithSsoToolbar
import devicebase.DeviceView

class LoginWithSsoActivity : BaseActivity<DeviceView>(), SsoFragment.CompanyListener,
    SsoWebViewFragment.SsoWebViewCallback {

    lateinit var toolbar: LoginWithSsoToolbar
    lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as FenleRelApp).f().b(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login_with_sso)

        container = findViewById(R.id.activity_login_with_sso_container)
        toolbar = findViewById(R.id.activity_login_with_sso_toolbar)

        // For the checked OEM the company step is skipped by calling the verified callback
        // directly.
        when {
            Oem.THERMONDO.isCurrent() -> onCompanyVerified()
            else -> showFragment(
                fragment = SsoFragment(),
                containerId = container.id,
                needToAddToBackStack = false
            )
        }
    }

    override fun onDestroy() {
        (application as FenleRelApp).k()
        super.onDestroy()
    }

    override fun onLoginSucceeded() {
        // A permitted sign-in reports RESULT_OK with no data, on which the caller opens main.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCompanyVerified() {
        addFragment(
            fragment = SsoWebViewFragment(),
            containerId = container.id,
            needToAddToBackStack = false
        )
    }

    override fun onServerError() {
        // The custom result code 1234 marks a server error, on which the caller shows the
        // server-maintenance dialog; it must check for this exact value.
        setResult(1234, Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * The message travels under "login_with_sso_error" with RESULT_CANCELED, so the caller can
     * tell a reported error from a plain back-out by whether this extra is present.
     */
    override fun showError(error: String) {
        Intent(this, LoginActivity::class.java).let { intent ->
            intent.putExtra("login_with_sso_error", error)
            setResult(RESULT_CANCELED, intent)
        }
        finish()
    }

    /**
     * Both overrides only delegate to the BaseActivity implementation with the same arguments.
     */
    override fun showFragment(fragment: Fragment, containerId: Int, needToAddToBackStack: Boolean) =
        super.showFragment(fragment, containerId, needToAddToBackStack)

    override fun addFragment(fragment: Fragment, containerId: Int, needToAddToBackStack: Boolean) =
        super.addFragment(fragment, containerId, needToAddToBackStack)
}
