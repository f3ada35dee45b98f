package sd.lemon.lemonservices

import android.location.Location
import app.comment.model.Group2
import app.config3.AppConfig
import app.lemon.R
import app.place.remote.AmenitySource
import app.place.remote.GroupMembersUseCase
import app.place.remote.ReviewSource
import app.place.remote.TagListUseCase
import app.rx2.SubscriptionBag
import schedulers.SchedulerProvider
import sd.lemon.domain.banners.GetBannersUseCase
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException

/**
 * Drives the home screen. The services come from the app config: loadServices starts the config
 * sync and the result arrives through onAppConfigChanged. Banners load after the services, place
 * groups once the fragment has a location fix, one page of groups at a time.
 */
class ServicesPresenter(
    private val reviewSource: ReviewSource,
    private val amenitySource: AmenitySource,
    private val tagListUseCase: TagListUseCase,
    private val groupMembersUseCase: GroupMembersUseCase,
    private val getBannersUseCase: GetBannersUseCase
) {
    private var view: ServicesView? = null
    private val subscriptions = SubscriptionBag()
    private var groupsPageIndex = FIRST_PAGE
    /** Set while the offline notice (with its Retry) stands for a failed sync. */
    private var offline = false

    fun attachView(view: ServicesView) {
        this.view = view
    }

    fun destroy() {
        subscriptions.clear()
        view = null
    }

    fun loadServices() {
        view?.showProgress()
        view?.startAppConfigService()
    }

    /**
     * Shows the visible services of the config. The built-in default config stands for a failed
     * sync, so the offline notice (with retry) is shown with it. A forced update wins over an
     * optional one.
     */
    fun onAppConfigChanged(appConfig: AppConfig) {
        view?.hideProgress()
        view?.showServices(appConfig.services.filter { it.visible })
        view?.showWelcomeMessage(appConfig.welcomeMessage)
        offline = appConfig.defaultLocalConfig
        if (offline) {
            view?.showOfflineNotice()
        }
        if (appConfig.appVersion.forceUpdate) {
            view?.showUserServices()
        } else if (appConfig.appVersion.newUpdateAvailable) {
            view?.showGuestServices()
        }
    }

    fun onUnauthorized() {
        view?.logoutActivity()
    }

    fun loadBanners() {
        view?.showBannersLoading()
        subscriptions.add(getBannersUseCase.execute(GetBannersUseCase.Request())
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ banners ->
                view?.hideBannersLoading()
                view?.showBanners(banners)
            }, { e ->
                view?.hideBannersLoading()
                view?.hideBanners()
                when (e) {
                    is UnauthorizeException -> view?.onLogout()
                    is ClientConnectionException -> if (!offline) view?.showNoInternetError()
                    is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
                }
            }))
    }

    /** First page of the place groups. */
    fun loadGroups() {
        groupsPageIndex = FIRST_PAGE
        view?.showGroupsLoading()
        loadGroupsPage(groupsPageIndex)
    }

    /** Next page of the place groups; the fragment has already shown the loading row. */
    fun loadMore() {
        loadGroupsPage(groupsPageIndex + 1)
    }

    private fun loadGroupsPage(pageIndex: Int) {
        subscriptions.add(tagListUseCase.execute(TagListUseCase.TagListRequest(pageIndex, GROUPS_PAGE_SIZE))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ groups: List<Group2> ->
                groupsPageIndex = pageIndex
                view?.showGroups(groups)
            }, { e ->
                view?.hideGroupsLoading()
                when (e) {
                    is UnauthorizeException -> view?.onLogout()
                    is ClientConnectionException -> view?.showGroupsNoInternetError()
                    is ConnectionException -> view?.showGroupsError(R.string.error_timeout)
                    is ApiException -> view?.showGroupsErrorMessage(e.apiErrorResponse.message)
                    else -> view?.showGroupsError(R.string.error_try_again)
                }
            }))
    }

    /** The first page of a group's places, nearest to the given location. */
    fun loadPlaces(groupId: Int, location: Location) {
        val request = GroupMembersUseCase.GroupMembersRequest(
            groupId, location.latitude, location.longitude, FIRST_PAGE, PLACES_PAGE_SIZE
        )
        subscriptions.add(groupMembersUseCase.execute(request)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ places ->
                view?.showPlaces(groupId, ArrayList(places))
            }, { e ->
                when (e) {
                    is UnauthorizeException -> view?.onLogout()
                    is ClientConnectionException -> view?.showPlacesNoInternetError()
                    is ConnectionException -> view?.showPlacesError(R.string.error_timeout)
                    else -> view?.showPlacesError(R.string.error_try_again)
                }
            }))
    }

    companion object {
        private const val FIRST_PAGE = 0
        private const val GROUPS_PAGE_SIZE = 5
        private const val PLACES_PAGE_SIZE = 10
    }
}
