/*
 * Dagger component, in PerActivity scope, that injects OrderDetailsFragment2.
 */
package app.di.order

import app.injection.OrderDetailsFragment2

import sd.lemon.app.di.PerActivity

@PerActivity
interface ActivityComponent {
    /**
     * Returns the same fragment that was passed in, after its fields are filled.
     */
    fun inject(fragment: OrderDetailsFragment2): OrderDetailsFragment2
}
