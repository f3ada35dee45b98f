/*
 * Declares an injection method for JoinTripAppLinkHandlerActivity, marked with the PerActivity
 * scope.
 */
package order.di2

import sd.lemon.app.di.PerActivity
import sd.lemon.taxi.applink.JoinTripAppLinkHandlerActivity

@PerActivity
interface JoinTripAppLinkComponent {
    fun inject(activity: JoinTripAppLinkHandlerActivity)
}
