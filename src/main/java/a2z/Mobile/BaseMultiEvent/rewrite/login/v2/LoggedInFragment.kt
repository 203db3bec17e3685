/*
 * Shows the signed-in screen: a label, the contact name from LoggedInViewModel, and a logout
 * button. Each tap on logout records two analytics events, then either calls viewModel.logout() or
 * shows TabletUtils' default message, depending on TabletUtils.isTablet(). The fragment observes
 * viewModel.loggedIn and answers each change with a message or a toast. The view model must be
 * assigned in onViewCreated before either observer is attached.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.login.v2

import a2z.Mobile.BaseMultiEvent.rewrite.analytics.AnalyticsEvent
import a2z.Mobile.BaseMultiEvent.rewrite.base.activity.BaseActivity
import a2z.Mobile.BaseMultiEvent.utils.AppSession
import a2z.Mobile.BaseMultiEvent.utils.v2.TabletUtils
import a2z.Mobile.BaseMultiEvent.utils.v2.ViewUtils
import a2z.Mobile.Event4208.R
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_logged_in.*

class LoggedInFragment : Fragment() {

    private val analyticsLogger = AppSession.application.analyticsLogger()
    private val eventLogger = AppSession.application.eventLogger()

    private lateinit var viewModel: LoggedInViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_logged_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping with ViewModelProviders.of(this) ties the view model to this fragment, so it
        // survives configuration changes; it must be set before the observers below read it.
        viewModel = ViewModelProviders.of(this).get(LoggedInViewModel::class.java)

        loggedInLabel!!.text = TabletUtils.getString(6138)

        // Passing this as lifecycle owner rewrites contactName on every emitted value while the
        // fragment is active.
        ViewUtils.observe(viewModel.contactName, this) {
            contactName!!.text = it
        }

        logoutBtn.text = TabletUtils.getString(6139)
        logoutBtn.setOnClickListener {

            // Both analytics calls run before the branch, so every tap is logged whether or not
            // logout happens.
            eventLogger.track(
                AnalyticsEvent.builder()
                    .action("Logout")
                    .category("UserLogin")
                    .label("UserLogin")
                    .value("")
                    .build()
            )
            analyticsLogger.logEvent(
                "",
                "LOGOUT",
                "LoginPage",
                0,
                0,
                0,
                "LoginPage"
            )
            if (TabletUtils.isTablet()) {
                viewModel.logout()
            } else {
                TabletUtils.showDefaultMessage()
            }

        }

        // True shows string 6410 through showError and stops the host's loading state; false shows
        // the generic network error toast.
        ViewUtils.observe(viewModel.loggedIn, this) {
            if (it) {
                ViewUtils.showError(this, TabletUtils.getString(6410))

                (activity as? BaseActivity)?.setLoading(false)

            } else {
                ViewUtils.showToast(
                    this,
                    getString(R.string.generic_network_error)
                )
            }
        }

    }


}
