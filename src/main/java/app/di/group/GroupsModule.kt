/*
 * Builds the group-details chain for one activity. A Retrofit instance creates
 * GroupsRetrofitService, and GroupsApiImpl wraps it as the GroupsRepository. GetGroupByIdUseCase
 * wraps that repository, and GroupPresenter takes the use case. Each method only constructs its
 * object from its parameters, so every link depends on the one below it.
 */
package app.di.group

import sd.lemon.app.di.LemonFoodApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.groups.GroupsApiImpl
import sd.lemon.food.data.groups.GroupsRetrofitService
import sd.lemon.food.domain.groups.GetGroupByIdUseCase
import sd.lemon.food.domain.groups.GroupsRepository
import food.groups.GroupPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class GroupsModule {

    @PerActivity
    fun provideGroupDetailsPresenter(getGroupByIdUseCase: GetGroupByIdUseCase): GroupPresenter {
        return GroupPresenter(getGroupByIdUseCase)
    }

    @PerActivity
    fun provideGetGroupByIdUseCase(repository: GroupsRepository): GetGroupByIdUseCase {
        return GetGroupByIdUseCase(repository)
    }

    @PerActivity
    fun provideGroupsRepository(
            service: GroupsRetrofitService,
            converter: Converter<ResponseBody, ApiErrorResponse>
    ): GroupsRepository {
        // The converter maps error response bodies to ApiErrorResponse; callers see only the
        // GroupsRepository interface.
        return GroupsApiImpl(service, converter)
    }

    @PerActivity
    fun provideGroupsRetrofitService(@LemonFoodApi retrofit: Retrofit): GroupsRetrofitService {
        return retrofit.create(GroupsRetrofitService::class.java)
    }
}
