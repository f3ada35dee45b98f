package sd.lemon.lemonservices

import app.comment.model.Group2
import app.comment.model.Place2
import app.config3.LemonService
import sd.lemon.domain.banners.model.Banner

/**
 * The home screen as ServicesPresenter drives it: the services grid, the banners above it and the
 * place groups below it, each with its own loading and error states.
 */
interface ServicesView {
    fun showProgress()
    fun hideProgress()
    fun startAppConfigService()
    fun showServices(services: List<LemonService>)
    fun showWelcomeMessage(welcomeMessage: String?)

    /** Offers the update with the forced dialog (quit instead of later). */
    fun showUserServices()

    /** Offers the update with the dialog that can be put off. */
    fun showGuestServices()

    fun showOfflineNotice()
    fun showNoInternetError()
    fun showErrorMessage(message: String?)

    fun showBannersLoading()
    fun hideBannersLoading()
    fun showBanners(banners: List<Banner>)
    fun hideBanners()

    fun showGroupsLoading()
    fun hideGroupsLoading()
    fun showGroups(groups: List<Group2>)
    fun showGroupsErrorMessage(message: String?)
    fun showGroupsError(resId: Int)
    fun showGroupsNoInternetError()

    fun showPlaces(groupId: Int, places: ArrayList<Place2>)
    fun showPlacesError(resId: Int)
    fun showPlacesNoInternetError()

    /** A request was refused as unauthorized: the fragment logs the user out. */
    fun onLogout()

    /** The config sync was refused as unauthorized: the hosting activity logs the user out. */
    fun logoutActivity()
}
