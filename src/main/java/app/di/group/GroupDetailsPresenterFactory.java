/*
 * Supplies a GroupPresenter by passing the use case from its provider to the module's
 * provideGroupDetailsPresenter. Construction only stores the module and the provider. Each get
 * fetches the use case and calls the module again, so any caching is left to whoever wraps this
 * factory.
 */
package app.di.group;

import sd.lemon.food.domain.groups.GetGroupByIdUseCase;

import javax.inject.Provider;

import food.groups.GroupPresenter;

import dagger.internal.Preconditions;

public final class GroupDetailsPresenterFactory implements Provider<GroupPresenter> {
    private final GroupsModule module;
    private final Provider<GetGroupByIdUseCase> getGroupByIdUseCaseProvider;

    public GroupDetailsPresenterFactory(GroupsModule module, Provider<GetGroupByIdUseCase> getGroupByIdUseCaseProvider) {
        this.module = module;
        this.getGroupByIdUseCaseProvider = getGroupByIdUseCaseProvider;
    }

    public static GroupDetailsPresenterFactory create(GroupsModule module, Provider<GetGroupByIdUseCase> getGroupByIdUseCaseProvider) {
        return new GroupDetailsPresenterFactory(module, getGroupByIdUseCaseProvider);
    }

    public static GroupPresenter provideGroupDetailsPresenter(GroupsModule instance, GetGroupByIdUseCase getGroupByIdUseCase) {
        // A null presenter from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideGroupDetailsPresenter(getGroupByIdUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupPresenter get() {
        return provideGroupDetailsPresenter(module, getGroupByIdUseCaseProvider.get());
    }
}
