/*
 * Supplies a GroupsRepository that the module builds from a groups Retrofit service and a
 * converter from error response bodies to ApiErrorResponse. Both inputs come from providers that
 * are read at each get, service first and then converter, and are then passed to
 * provideGroupsRepository. create and the constructor only store the references.
 */
package app.di.group;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.groups.GroupsRetrofitService;
import sd.lemon.food.domain.groups.GroupsRepository;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import dagger.internal.Preconditions;

public final class GroupsRepositoryFactory implements Provider<GroupsRepository> {
    private final GroupsModule module;
    private final Provider<GroupsRetrofitService> groupsRetrofitServiceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public GroupsRepositoryFactory(GroupsModule module, Provider<GroupsRetrofitService> groupsRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.groupsRetrofitServiceProvider = groupsRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static GroupsRepositoryFactory create(GroupsModule module, Provider<GroupsRetrofitService> groupsRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new GroupsRepositoryFactory(module, groupsRetrofitServiceProvider, converterProvider);
    }

    public static GroupsRepository provideGroupsRepository(GroupsModule instance, GroupsRetrofitService groupsRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        // Null from the module is turned into a NullPointerException with the given message, not
        // returned.
        return Preconditions.checkNotNull(instance.provideGroupsRepository(groupsRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupsRepository get() {
        // Each call fetches fresh inputs from both providers and calls the module again; the
        // component wraps this factory in DoubleCheck to keep a single repository.
        return provideGroupsRepository(module, groupsRetrofitServiceProvider.get(), converterProvider.get());
    }
}
