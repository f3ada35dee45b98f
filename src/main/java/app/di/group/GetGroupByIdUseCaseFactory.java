/*
 * Supplies a GetGroupByIdUseCase by handing the repository from its provider to the module's
 * provideGetGroupByIdUseCase. The static create method and the constructor only store the module
 * and the provider. Nothing is built until get is called, and each get asks the repository
 * provider again.
 */
package app.di.group;

import sd.lemon.food.domain.groups.GetGroupByIdUseCase;
import sd.lemon.food.domain.groups.GroupsRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class GetGroupByIdUseCaseFactory implements Provider<GetGroupByIdUseCase> {
    private final GroupsModule module;
    private final Provider<GroupsRepository> groupsRepositoryProvider;

    public GetGroupByIdUseCaseFactory(GroupsModule module, Provider<GroupsRepository> groupsRepositoryProvider) {
        this.module = module;
        this.groupsRepositoryProvider = groupsRepositoryProvider;
    }

    public static GetGroupByIdUseCaseFactory create(GroupsModule module, Provider<GroupsRepository> groupsRepositoryProvider) {
        return new GetGroupByIdUseCaseFactory(module, groupsRepositoryProvider);
    }

    public static GetGroupByIdUseCase provideGetGroupByIdUseCase(GroupsModule instance, GroupsRepository groupsRepository) {
        // A null result from the module is rejected with a NullPointerException carrying this
        // message, so injection fails here and not later at first use.
        return Preconditions.checkNotNull(instance.provideGetGroupByIdUseCase(groupsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetGroupByIdUseCase get() {
        return provideGetGroupByIdUseCase(module, groupsRepositoryProvider.get());
    }
}
