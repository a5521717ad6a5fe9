/*
 * Routes app launch: after injection and presenter.start(), a plain launch opens the main or login
 * screen depending on the presenter's login state. A launch from a link instead passes the link to
 * installer or email verification. Every path here starts the next activity and then finishes this
 * one, so the splash screen never stays on the back stack. openRegistration and openLogin are
 * SplashView overrides, so navigation can also be driven from the presenter.
 */
package com.fenlerel.fenlerel.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import base.BaseActivity
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel
import com.fenlerel.fenlerel.ui.login.LoginActivity
import com.fenlerel.fenlerel.ui.main.MainActivity
import com.fenlerel.fenlerel.ui.registration.RegistrationActivity
import logging.Logger
import splash.SplashPresenter
import splash.SplashView
import java.util.regex.Pattern

class SplashActivity : BaseActivity<SplashPresenter>(), SplashView {

  /**
   * Injection runs before super.onCreate, so the presenter field is set before base-class setup
   * and before start() is called.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    (application as FenleRelApp).appComponent()
      .inject(this)
    super.onCreate(savedInstanceState)
    presenter.start()
    if (intent.data == null) {
      if (presenter.isLoggedIn()) {
        openMain()
      } else {
        openLogin()
      }
    } else {
      val uri: Uri = intent.data ?: return
      handleUri(uri)
    }
  }

  /**
   * The model travels as an extra under USER_REGISTRATION_DATA, so the receiving screen has to
   * read it with that exact key.
   */
  override fun openRegistration(data: PredefinedRegistrationUserDataModel) {
    val intent = Intent(this, RegistrationActivity::class.java).apply {
      this.putExtra("USER_REGISTRATION_DATA", data)
    }
    startActivity(intent)
    finish()
  }

  override fun openLogin() = startActivityAndFinish(LoginActivity::class.java)

  fun openMain() = startActivityAndFinish(MainActivity::class.java)

  /**
   * Pattern.matches must match the whole URI string. A path containing /verify/installer/abc goes
   * to installer verification. /email-verify/installer/abc fails the first pattern because a dash,
   * not a slash, comes before verify, so it goes to email verification. Anything else shows an
   * error and opens login.
   */
  private fun handleUri(uri: Uri) {
    when {
      Pattern.matches(".*/verify/installer/.*", "$uri") -> handleVerification(uri)
      Pattern.matches(".*/email-verify/installer/.*", "$uri") -> handleEmailVerification(uri)
      else -> showError()
    }
  }

  /**
   * Clears the current session first, then uses the last path segment as the verification token;
   * any exception is logged and sends the user to login.
   */
  private fun handleEmailVerification(uri: Uri) {
    try {
      val link = uri.lastPathSegment
      presenter.logout()
      if (link != null) {
        presenter.verifyEmail(link)
      }
    } catch (exception: Exception) {
      Logger.e(exception)
      this.startActivityAndFinish(LoginActivity::class.java)
    }
  }

  /**
   * A logged-in user skips verification. Otherwise the last segment and the lang query parameter
   * (abc and de for /verify/installer/abc?lang=de, each possibly null) go to the presenter.
   */
  private fun handleVerification(uri: Uri) {
    try {
      if (presenter.isLoggedIn()) {
        this.openMain()
      } else {
        val type = uri.getQueryParameter("lang")
        val link = uri.lastPathSegment
        presenter.verifyInstaller(link, type)
      }
    } catch (exception: Exception) {
      Logger.e(exception)
      this.startActivityAndFinish(LoginActivity::class.java)
    }
  }

  private fun showError() {
    Toast.makeText(
        getContext2(),
        getContext2().getString(R.string.something_went_wrong),
        Toast.LENGTH_SHORT
    ).show()
    openLogin()
  }

  private fun startActivityAndFinish(activity: Class<*>) {
    val intent = Intent(this, activity)
    startActivity(intent)
    finish()
  }

  companion object {
  }
}
