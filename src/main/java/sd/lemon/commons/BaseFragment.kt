/*
 * Provides shared helpers for the app's fragments: adding, replacing and popping fragments,
 * finishing the host activity with an OK result, detecting dark mode, showing a dismissible
 * snackbar and logging out. Several helpers dereference the host activity or fragment manager with
 * !!, so they must only be called while the fragment is attached.
 */
package sd.lemon.commons

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import io.branch.referral.Branch
import app.lemon.R
import sd.lemon.app.LemonApp
import sd.lemon.app.di.AppComponent
import sd.lemon.user.login.LoginActivity
import sd.lemon.user.logout.LogoutIntentService

open class BaseFragment : Fragment() {

    var snackbar: Snackbar? = null

    protected fun addFragment(fragment: Fragment, container: Int, addToBackStack: Boolean) {
        // Throws if the fragment is not attached, because the fragment manager is null then.
        val transaction = fragmentManager!!.beginTransaction()
        transaction.add(container, fragment, fragment.tag)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.tag)
        }
        transaction.commit()
    }

    protected fun finishViewWithSuccess() {
        // The isAdded check makes sure an activity exists before it is given a result and
        // finished; when detached nothing happens.
        if (isAdded) {
            activity!!.setResult(Activity.RESULT_OK)
            activity!!.finish()
        }
    }

    protected val appComponent: AppComponent
        get() = (activity!!.application as LemonApp).appComponent

    /**
     * Checks if the current theme is in the dark mode.
     *
     * @return true if the dark night mode is active.
     */
    protected fun isDarkMode(): Boolean {
        return resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Logs the user out and opens the login screen.
     */
    open fun logout() {
        val session = appComponent.session()
        if (session.isLoggedIn()) {
            // Follows the same steps as the activity logout, but needs an attached fragment
            // because requireContext throws otherwise.
            val intent = Intent(requireContext(), LogoutIntentService::class.java)
            intent.putExtra("EXTRA_TOKEN", session.accessToken)
            LogoutIntentService.enqueueLogout(requireContext(), intent)
        }
        session.clear()
        FacebookSdk.sdkInitialize(appComponent.applicationContext())
        LoginManager.getInstance().logOut()
        Branch.getInstance().logout()

        val loginIntent = Intent(requireContext(), LoginActivity::class.java)
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(loginIntent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun popup() {
        fragmentManager!!.popBackStack()
    }

    protected fun replaceFragment(
        fragment: Fragment,
        container: Int,
        addToBackStack: Boolean = false
    ) {
        // Unlike addFragment, a missing fragment manager makes this a silent no-op instead of a
        // crash.
        fragmentManager?.beginTransaction()?.replace(container, fragment, fragment.tag)?.also {
            if (addToBackStack) {
                it.addToBackStack(fragment.tag)
            }
        }?.commit()
    }

    protected fun replaceFragmentWithBackStack(fragment: Fragment, container: Int) {
        replaceFragment(fragment, container, true)
    }

    /**
     * Displays [Snackbar] with [message].
     */
    @JvmOverloads
    protected fun showSnackBar(
        message: String,
        actionText: String = getString(R.string.dismiss),
        actionListener: View.OnClickListener = View.OnClickListener {
            snackbar?.dismiss()
        },
        length: Int = Snackbar.LENGTH_LONG
    ) {
        val view: View? = activity!!.findViewById(android.R.id.content)//To get the current view
        // If the content view is missing, the field becomes null and nothing is shown.
        snackbar = view?.let {
            Snackbar.make(it, message, length)
        }
        snackbar?.apply {
            setAction(actionText, actionListener)
        }

        // Dark mode keeps the theme's default action colour; light mode uses the accent colour.
        if (!isDarkMode()) {
            snackbar?.setActionTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        }

        snackbar?.show()
    }
}
