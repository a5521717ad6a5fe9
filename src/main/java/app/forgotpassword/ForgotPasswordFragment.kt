/*
 * Collects an e-mail address, asks the presenter for a password reset and reports the outcome to
 * the host activity. onCreateView binds the two view fields. onViewCreated then adds the
 * lower-case filter, an error-clearing watcher and the click handlers. The request button hides
 * the keyboard and passes the raw field text to the presenter. The presenter answers through
 * showResetSuccess, which forwards the field text to the listener, or through showErrorMessage,
 * which shows a string resource on the input layout until the next edit.
 */
package app.forgotpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.base.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.Oem
import java.util.Locale

class ForgotPasswordFragment : BaseFragment<ForgotPasswordPresenter>(), ForgotPasswordView {

    /**
     * Set in onAttach only when the activity implements ForgotPasswordListener; otherwise it stays
     * null and the back and success events are dropped by the safe calls.
     */
    private var listener: ForgotPasswordListener? = null

    /**
     * Both are bound in onCreateView, and reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etEmail: EditText
    private lateinit var emailInputLayout: TextInputLayout
    private fun notifyBackClicked() { listener?.onBackClicked() }

    private fun submitEmail() {
        hideKeyboard()
        presenter.requestPasswordReset(etEmail.text.toString())
    }

    /**
     * Reads the field again when the presenter calls back, so the listener gets the text as it is
     * then, which is not necessarily what was submitted.
     */
    override fun showResetSuccess() { listener?.onEmailSubmitted(etEmail.text.toString()) }
    override fun showErrorMessage(resId: Int) {
        emailInputLayout.error = getString(resId)
    }

    /**
     * Injection runs before super.onAttach. If the host application is not a FenleRelApp, or
     * loginComponent() returns null, nothing is injected.
     */
    override fun onAttach(context: Context) {
        (activity?.application as? FenleRelApp)?.loginComponent()?.inject(this)
        super.onAttach(context)
        if (activity is ForgotPasswordListener) {listener = activity as ForgotPasswordListener}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        emailInputLayout = v.findViewById(R.id.forgot_password_email_input_layout)
        etEmail = v.findViewById(R.id.fragment_forgot_password_email_et)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning a new array replaces any filters set in the layout, so this is the only filter
        // on the field.
        etEmail.filters = arrayOf<InputFilter>(LowerCaseFilter())
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Any edit clears an error that showErrorMessage put on the layout.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailInputLayout.error = null
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Hidden for the Envision OEM
        view.findViewById<View>(R.id.fragment_forgot_password_remember_acc_tv).apply {
            visibility = if (Oem.ENVISION.isCurrent) View.GONE else View.VISIBLE
            setOnClickListener { notifyBackClicked() }
        }
        view.findViewById<View>(R.id.fragment_forgot_password_request_btn).setOnClickListener { submitEmail() }
    }

    // Forces the entered e-mail address to lower case
    private class LowerCaseFilter internal constructor() : InputFilter.AllCaps() {
        /**
         * Returns the whole source in lower case, so typed "Ab" is stored as "ab"; a null source
         * returns null, which InputFilter treats as keeping the input unchanged.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            return source?.toString()?.lowercase(Locale.ROOT)
        }
    }

    interface ForgotPasswordListener {
        fun onEmailSubmitted(email: String)
        fun onBackClicked()
    }

    companion object {
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    /**
     * Empty, so this screen does no work when its exit animation ends.
     */
    override fun onExitAnimationEnd() {}
}
