/*
 * Activity-scoped Dagger component that builds SearchRestaurantsModule on top of AppComponent and
 * injects SearchRestaurantsActivity.
 */
package restaurants.search.di

import dagger.Component
import sd.lemon.app.di.AppComponent
import sd.lemon.app.di.PerActivity
import sd.lemon.food.restaurants.search.SearchRestaurantsActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [SearchRestaurantsModule::class])
interface SearchRestaurantsComponent {
    fun inject(fragment: SearchRestaurantsActivity): SearchRestaurantsActivity
}
