/*
 * Sets LemonApp's package-private localeUtil field; injectMembers takes a value from the provider
 * on every call, while the static helper lets a caller assign a LocaleManager directly.
 */
package sd.lemon.app;

import analytics.LocaleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LemonAppMembersInjector implements MembersInjector<LemonApp> {
  private final Provider<LocaleManager> localeUtilProvider;

  public LemonAppMembersInjector(Provider<LocaleManager> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(LemonApp instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  public static void injectLocaleUtil(LemonApp instance, LocaleManager localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
