/*
 * Provider for ItemsPresenter. get resolves the view, the use case and the session from three
 * providers, then hands them to FoodModule.provideItemsPresenter through the static helper, which
 * rejects a null result. The component caches the result with DoubleCheck, so these providers run
 * only on the first request.
 */
package food.di;

import app.config2.Session;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.items.ItemsPresenter;
import sd.lemon.food.items.ItemsView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ItemsPresenterFactory implements Provider<ItemsPresenter> {
  private final FoodModule module;

  private final Provider<ItemsView> viewProvider;

  private final Provider<GetItemsUseCase> useCaseProvider;

  private final Provider<Session> sessionProvider;

  public ItemsPresenterFactory(FoodModule module, Provider<ItemsView> viewProvider,
      Provider<GetItemsUseCase> useCaseProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ItemsPresenter get() {
    // Java evaluates arguments left to right, so the view is resolved first, then the use case
    // with its repository and service chain, then the session, and only then does the module run.
    return provideItemsPresenter(module, viewProvider.get(), useCaseProvider.get(), sessionProvider.get());
  }

  public static ItemsPresenterFactory create(FoodModule module,
      Provider<ItemsView> viewProvider, Provider<GetItemsUseCase> useCaseProvider,
      Provider<Session> sessionProvider) {
    return new ItemsPresenterFactory(module, viewProvider, useCaseProvider, sessionProvider);
  }

  public static ItemsPresenter provideItemsPresenter(FoodModule instance, ItemsView view,
      GetItemsUseCase getItemsUseCase, Session session) {
    // A null presenter from the module throws NullPointerException here with the given message.
    return Preconditions.checkNotNull(instance.provideItemsPresenter(view, getItemsUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
