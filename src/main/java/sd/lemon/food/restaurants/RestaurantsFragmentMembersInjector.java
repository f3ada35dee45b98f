/*
 * Sets the three injected fields of a RestaurantsFragment one at a time through static setters,
 * which can reach them because the fields are package-private. Calling injectMembers on an
 * instance always throws instead.
 */
package sd.lemon.food.restaurants;

import app.config2.ApiConfig;
import app.config2.Session;

import dagger.MembersInjector;

public final class RestaurantsFragmentMembersInjector implements MembersInjector<RestaurantsFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(RestaurantsFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectApiConfig(RestaurantsFragment instance, ApiConfig apiConfig) {
    instance.apiConfig = apiConfig;
  }

  public static void injectRestaurantsPresenter(RestaurantsFragment instance,
      RestaurantsPresenter restaurantsPresenter) {
    instance.restaurantsPresenter = restaurantsPresenter;
  }

  public static void injectSession(RestaurantsFragment instance, Session session) {
    instance.session = session;
  }
}
