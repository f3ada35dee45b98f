/*
 * Wires the group details screen from a chain of providers. The food Retrofit instance from the
 * AppComponent becomes a groups service, then a repository, then a get-group-by-id use case and
 * finally a presenter, which is set on a GroupDetailsActivity. The Builder requires an
 * AppComponent and creates a default GroupsModule when none is given. initialize builds the chain
 * once from the constructor, and the cached steps make each of those objects a single instance for
 * this component.
 */
package app.di.group;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.groups.GroupsRetrofitService;
import sd.lemon.food.domain.groups.GetGroupByIdUseCase;
import sd.lemon.food.domain.groups.GroupsRepository;
import sd.lemon.food.groups.GroupDetailsActivity;

import javax.inject.Provider;

import groups.GroupDetailsActivityMembersInjector;
import food.groups.GroupPresenter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class GroupDetailsComponentImpl implements GroupDetailsComponent {
    private Provider<Retrofit> foodRetrofitProvider;
    private Provider<GroupsRetrofitService> groupsRetrofitServiceProvider;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;
    private Provider<GroupsRepository> groupsRepositoryProvider;
    private Provider<GetGroupByIdUseCase> getGroupByIdUseCaseProvider;
    private Provider<GroupPresenter> groupDetailsPresenterProvider;


    /**
     * Only reachable through Builder.build, which has already checked that appComponent is
     * non-null.
     */
    private GroupDetailsComponentImpl(GroupsModule groupsModule, AppComponent appComponent) {

        initialize(groupsModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each create call captures the provider field's current value. A field
     * assigned later would still be null inside the factory. The DoubleCheck wrappers keep the
     * first value they get: the service, for example, is built from a single Retrofit call, even
     * though FoodRetrofitProvider asks the AppComponent anew on every get.
     */
    private void initialize(final GroupsModule groupsModule, final AppComponent appComponent) {
        this.foodRetrofitProvider = new FoodRetrofitProvider(appComponent);
        this.groupsRetrofitServiceProvider =
                DoubleCheck.provider(GroupsRetrofitServiceFactory.create(groupsModule, this.foodRetrofitProvider));
        // Not cached: each get asks the AppComponent for the converter, but it is only read when
        // the cached repository is first built.
        this.converterProvider = new ConverterProvider(appComponent);
        this.groupsRepositoryProvider =
                DoubleCheck.provider(
                        GroupsRepositoryFactory.create(
                                groupsModule, this.groupsRetrofitServiceProvider, this.converterProvider));
        this.getGroupByIdUseCaseProvider =
                DoubleCheck.provider(GetGroupByIdUseCaseFactory.create(groupsModule, this.groupsRepositoryProvider));
        this.groupDetailsPresenterProvider =
                DoubleCheck.provider(
                        GroupDetailsPresenterFactory.create(groupsModule, this.getGroupByIdUseCaseProvider));
    }

    /**
     * Because the presenter provider is cached, every activity injected by this same component
     * receives the same presenter instance.
     */
    private GroupDetailsActivity injectGroupDetailsActivity(GroupDetailsActivity instance) {
        GroupDetailsActivityMembersInjector.injectPresenter(
                instance, groupDetailsPresenterProvider.get());
        return instance;
    }

    @Override
    public void injectGroupDetails(GroupDetailsActivity groupDetailsActivity) {
        injectGroupDetailsActivity(groupDetailsActivity);
    }

    public static final class Builder {
        private GroupsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A GroupsModule set through groupsModule wins; otherwise a new one is made.
         * checkBuilderRequirement throws IllegalStateException when appComponent was never set.
         */
        public GroupDetailsComponent build() {
            if (module == null) {
                this.module = new GroupsModule();
            }
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new GroupDetailsComponentImpl(module, this.appComponent);
        }

        public Builder groupsModule(GroupsModule groupsModule) {
            this.module = Preconditions.checkNotNull(groupsModule);
            return this;
        }
    }

    private static class FoodRetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        FoodRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // Fails with NullPointerException if the AppComponent yields no food Retrofit
            // instance.
            return Preconditions.checkNotNull(this.appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(this.appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
