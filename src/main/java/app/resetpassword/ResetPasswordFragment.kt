/*
 * Shows the screen that follows a password-reset request. The fragment hands its stored
 * "resend_to_email" argument to the presenter and displays the description that comes back.
 * onAttach injects dependencies and picks up the host activity as listener. onCreateView inflates
 * the layout, binds views and wires the clicks. onViewCreated and onExitAnimationEnd both send the
 * arguments bundle to presenter.setEmail, which answers through setDescription.
 */
package app.resetpassword

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.Oem

class ResetPasswordFragment : BaseFragment<ResetPasswordPresenter>(), ResetPasswordView {

    companion object {
        @JvmStatic
        fun newInstance(resendToEmail: String?) = create(resendToEmail)

        /**
         * The email may be null and is stored under "resend_to_email" anyway; this bundle is what
         * both lifecycle hooks later pass to presenter.setEmail.
         */
        fun create(resendToEmail: String?): ResetPasswordFragment {
            val resetPasswordFragment = ResetPasswordFragment()

            val args = Bundle()
            args.putString("resend_to_email", resendToEmail)
            resetPasswordFragment.arguments = args

            return resetPasswordFragment
        }
    }

    private var listener: ResetPasswordListener? = null

    private var descriptionText: TextView? = null
    private lateinit var spamText: TextView

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. The cast throws if there is no activity or if its
        // application is not a FenleRelApp.
        val component = (activity?.application as FenleRelApp).resetPasswordComponent()
        component.inject(this@ResetPasswordFragment)

        super.onAttach(context)

        val activity = activity
        // If the host does not implement ResetPasswordListener, listener stays null and the
        // check-back views do nothing when tapped.
        if (activity is ResetPasswordListener) {
            listener = activity as ResetPasswordListener?
        }
    }

    private fun setupClickListeners(root: View) {
        root.findViewById<View>(R.id.fragment_reset_password_resend_email_tv).setOnClickListener { onResendClicked() }

        val clickListener = View.OnClickListener { onCheckBackClicked() }

        val checkBackBig = root.findViewById<View>(R.id.fragment_reset_password_check_back_btn)
        val checkBackSmall = root.findViewById<View>(R.id.fragment_reset_password_check_back)

        // Exactly one of the two check-back views is made visible and given the click listener:
        // the small one for the listed Oem values, the big one otherwise. The other keeps its
        // layout visibility and has no handler.
        if (Oem.FEBESOL.isCurrent() || Oem.RCT.isCurrent() || Oem.THERMONDO.isCurrent() || Oem.VOLPRO.isCurrent()
            || Oem.RENNERGY.isCurrent()
        ) {
            checkBackSmall.setOnClickListener(clickListener)
            checkBackSmall.visibility = View.VISIBLE
        } else {
            checkBackBig.visibility = View.VISIBLE
            checkBackBig.setOnClickListener(clickListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_reset_password, container, false)

        bindViews(root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If presenter is null, nothing is requested and the description keeps its layout text.
        presenter?.setEmail(arguments)
    }

    override fun setDescription(description: String?) {
        // The description is parsed as HTML, so tags in the presenter's text are rendered as
        // formatting rather than shown literally.
        descriptionText?.text = Html.fromHtml(description)
    }

    override fun onExitAnimationEnd() {
        // Re-sends the same arguments so the description is produced again once the exit animation
        // ends.
        presenter?.setEmail(arguments)
    }

    /**
     * Handle back button.
     */
    private fun onResendClicked() {
        // The resend link does not call the presenter; it only triggers the activity's back
        // navigation.
        activity?.onBackPressed()
    }

    /**
     * Handle back button.
     */
    private fun onCheckBackClicked() {
        // The check-back views go through the listener instead of the activity's back press.
        listener?.onBack()
    }

    private fun bindViews(root: View) {

        descriptionText = root.findViewById(R.id.fragment_reset_password_description_tv)
        spamText = root.findViewById(R.id.fragment_reset_password_check_email_spam_tv)

        setupClickListeners(root)
    }

    interface ResetPasswordListener {

        fun onBack()
    }
}
