/*
 * Produces the ServicesPresenter from five dependencies: the amenity and review sources, the
 * tag-list and group-members use cases, and the banners use case. Each is taken from its provider
 * at get() and passed to the ServicesModule. In BannersPlacesComponent this sits at the top of the
 * graph, and its providers reach both the places chain and the banners chain. A null presenter
 * from the module causes a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.AmenitySource;
import app.place.remote.GroupMembersUseCase;
import app.place.remote.ReviewSource;
import app.place.remote.TagListUseCase;
import sd.lemon.domain.banners.GetBannersUseCase;
import sd.lemon.lemonservices.ServicesPresenter;

public final class LemonServicesFactory implements Provider<ServicesPresenter> {
    private final ServicesModule module;

  private final Provider<AmenitySource> amenitySourceProvider;

  private final Provider<ReviewSource> reviewSourceProvider;

  private final Provider<TagListUseCase> tagListUseCaseProvider;

  private final Provider<GroupMembersUseCase> groupMembersUseCaseProvider;

  private final Provider<GetBannersUseCase> getBannersUseCaseProvider;

  /**
   * Stores the five providers without resolving them; the graph beneath them is not touched until
   * get().
   */
  public LemonServicesFactory(ServicesModule module,
      Provider<AmenitySource> amenitySourceProvider,
      Provider<ReviewSource> reviewSourceProvider,
      Provider<TagListUseCase> tagListUseCaseProvider,
      Provider<GroupMembersUseCase> groupMembersUseCaseProvider,
      Provider<GetBannersUseCase> getBannersUseCaseProvider) {
    this.module = module;
    this.amenitySourceProvider = amenitySourceProvider;
    this.reviewSourceProvider = reviewSourceProvider;
    this.tagListUseCaseProvider = tagListUseCaseProvider;
    this.groupMembersUseCaseProvider = groupMembersUseCaseProvider;
    this.getBannersUseCaseProvider = getBannersUseCaseProvider;
  }

  /**
   * Resolves the five providers in parameter order. When they are DoubleCheck providers, the first
   * call also builds everything below them. Each call still asks the module for a presenter again.
   */
  @Override
  public ServicesPresenter get() {
    return provideLemonServices(module, amenitySourceProvider.get(), reviewSourceProvider.get(), tagListUseCaseProvider.get(), groupMembersUseCaseProvider.get(), getBannersUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same five providers in the same order.
   */
  public static LemonServicesFactory create(ServicesModule module,
      Provider<AmenitySource> amenitySourceProvider,
      Provider<ReviewSource> reviewSourceProvider,
      Provider<TagListUseCase> tagListUseCaseProvider,
      Provider<GroupMembersUseCase> groupMembersUseCaseProvider,
      Provider<GetBannersUseCase> getBannersUseCaseProvider) {
    return new LemonServicesFactory(module, amenitySourceProvider, reviewSourceProvider, tagListUseCaseProvider, groupMembersUseCaseProvider, getBannersUseCaseProvider);
  }

  /**
   * Accepts resolved instances so the presenter can be built without a factory object.
   */
  public static ServicesPresenter provideLemonServices(ServicesModule module,
      AmenitySource amenitySource, ReviewSource reviewSource, TagListUseCase tagListUseCase,
      GroupMembersUseCase groupMembersUseCase, GetBannersUseCase getBannersUseCase) {
    // The module method is provideServicesPresenter. A null return raises a NullPointerException
    // with the quoted message, so the presenter injected into the fragment is never null.
    return Preconditions.checkNotNull(module.provideServicesPresenter(amenitySource, reviewSource, tagListUseCase, groupMembersUseCase, getBannersUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
