/*
 * Supplies the booking view by returning the BookView the BookModule was built around, creating
 * nothing new.
 */
package lemon.book.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import lemon.taxi.book.BookView;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewFactory implements Provider<BookView> {
  private final BookModule module;

  public ViewFactory(BookModule module) {
    this.module = module;
  }

  @Override
  public BookView get() {
    return proxyProvideView(module);
  }

  public static ViewFactory create(BookModule module) {
    return new ViewFactory(module);
  }

  public static BookView proxyProvideView(BookModule instance) {
    // If the module holds a null fragment, this throws NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
