/*
 * Provider that returns the module's view, which is the activity it was built with, throwing
 * NullPointerException if the module returns null.
 */
package points.di;

import sd.lemon.mypoints.MyPointsView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MyPointsViewFactory implements Provider<MyPointsView> {
  private final PointsModule module;

  public MyPointsViewFactory(PointsModule module) {
    this.module = module;
  }

  @Override
  public MyPointsView get() {
    // Not cached here; the component wraps this provider in DoubleCheck.
    return provideView(module);
  }

  public static MyPointsViewFactory create(PointsModule module) {
    return new MyPointsViewFactory(module);
  }

  public static MyPointsView provideView(PointsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
