/*
 * Wires app config loading for Dagger with @PerActivity scope. The Retrofit instance qualified
 * with @LemonTaxiApiRx2 yields an AppConfigRetrofitService, which AppConfigRemoteSource uses
 * together with a converter from error bodies to ApiErrorResponse. AppConfigCacheImpl stores
 * config through DataPreferenceUtil, AppConfigRepositoryManager combines the remote source with
 * that cache, and GetAppConfigUseCase sits on top of the manager. The converter and
 * DataPreferenceUtil have no provider here, so the installing component must bind them.
 */
package appconfig.di

import app.config.AppConfigCacheImpl
import app.config.AppConfigRemoteSource
import app.config.api.AppConfigCache
import app.config.api.AppConfigDataSource
import app.config.api.AppConfigRepositoryManager
import app.config.api.GetAppConfigUseCase
import dagger.Module
import dagger.Provides
import data.DataPreferenceUtil
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.data.appconfig.AppConfigRetrofitService
import sd.lemon.domain.ApiErrorResponse

@Module
class AppConfigModule {
    @PerActivity
    @Provides
    fun provideAppConfigRepository(service: AppConfigRetrofitService,
                                   converter: Converter<ResponseBody, ApiErrorResponse>): AppConfigDataSource {
        return AppConfigRemoteSource(service, converter)
    }


    @PerActivity
    @Provides
    fun provideAppConfigCacheRepository(preferenceUtil: DataPreferenceUtil): AppConfigCache {
        return AppConfigCacheImpl(preferenceUtil)
    }

    @PerActivity
    @Provides
    fun provideAppConfigRepositoryManager(appConfigRepository: AppConfigDataSource,
                                          appConfigCacheRepository: AppConfigCache): AppConfigRepositoryManager {
        return AppConfigRepositoryManager(appConfigRepository, appConfigCacheRepository)
    }


    @PerActivity
    @Provides
    fun provideAppConfigService(@LemonTaxiApiRx2 retrofit: Retrofit): AppConfigRetrofitService {
        // This uses the Rx2-qualified Retrofit rather than the one qualified with LemonTaxiApi.
        return retrofit.create(AppConfigRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideRepositoryHolder(repositoryManager: AppConfigRepositoryManager): GetAppConfigUseCase {
        return GetAppConfigUseCase(repositoryManager)
    }
}
