/*
 * Declares the per-activity injection entry point for CartFragment.
 */
package app.checkout.di

import sd.lemon.app.di.PerActivity
import cart.CartFragment

@PerActivity
interface CheckoutComponent {
    fun inject(fragment: CartFragment): CartFragment
}
