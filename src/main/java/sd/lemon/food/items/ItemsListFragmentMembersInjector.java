/*
 * Static setters write the fragment's package-visible apiConfig, presenter and session fields one
 * at a time. injectMembers throws UnsupportedOperationException, so only callers of these setters
 * fill the fields.
 */
package sd.lemon.food.items;

import app.config2.ApiConfig;
import app.config2.Session;

public final class ItemsListFragmentMembersInjector
    implements dagger.MembersInjector<ItemsListFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(ItemsListFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void setApiConfig(ItemsListFragment instance, ApiConfig apiConfig) {
    instance.apiConfig = apiConfig;
  }

  public static void setPresenter(ItemsListFragment instance, ItemsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setSession(ItemsListFragment instance, Session session) {
    instance.session = session;
  }
}
