/*
 * Hands out the fragment that FindDriverModule holds as the FindDriverView, through get() or the
 * static provideView. Either path throws a NullPointerException if that fragment is null.
 */
package finddriver.di;

import sd.lemon.taxi.finddriver.FindDriverView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class FindDriverViewFactory implements Provider<FindDriverView> {
  private final FindDriverModule module;

  public FindDriverViewFactory(FindDriverModule module) {
    this.module = module;
  }

  @Override
  public FindDriverView get() {
    return Preconditions.checkNotNull(
        module.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FindDriverViewFactory create(FindDriverModule module) {
    return new FindDriverViewFactory(module);
  }

  public static FindDriverView provideView(FindDriverModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
