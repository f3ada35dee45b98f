/*
 * Supplies the GroupsRetrofitService that the module derives from a Retrofit instance. Each get
 * reads the Retrofit provider and calls provideGroupsRetrofitService. The constructor and create
 * only keep the module and the provider.
 */
package app.di.group;

import sd.lemon.food.data.groups.GroupsRetrofitService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class GroupsRetrofitServiceFactory implements Provider<GroupsRetrofitService> {
    private final GroupsModule module;
    private final Provider<Retrofit> retrofitProvider;

    public GroupsRetrofitServiceFactory(GroupsModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static GroupsRetrofitServiceFactory create(GroupsModule module, Provider<Retrofit> retrofitProvider) {
        return new GroupsRetrofitServiceFactory(module, retrofitProvider);
    }

    public static GroupsRetrofitService provideGroupsRetrofitService(GroupsModule instance, Retrofit retrofit) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideGroupsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupsRetrofitService get() {
        // The Retrofit provider is only asked when get runs, not when the factory is made.
        return provideGroupsRetrofitService(module, retrofitProvider.get());
    }
}
