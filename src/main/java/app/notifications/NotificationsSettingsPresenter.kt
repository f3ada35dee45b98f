/*
 * Loads notification settings from the server, keeps an editable copy, and sends it back,
 * reporting progress and errors to an attached view. Both use cases run on ioThread and deliver
 * results on uiThread. Their subscriptions are held together so detachView can clear them. The
 * settings list is filled by a successful load, changed in place by updateSetting and sent by
 * saveSettings. Each successful load or save also writes the list to LocalNotificationsManager.
 * Every view call goes through a null check, so results arriving without an attached view change
 * only state.
 */
package app.notifications

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import rx.subscriptions.CompositeSubscription
import rx.Scheduler

class NotificationsSettingsPresenter(
    private val getPreferencesUseCase: GetNotificationsSettingsUseCase,
    private val editPreferencesUseCase: UpdateNotificationsUseCase,
    private val localNotificationsSettingsManager: LocalNotificationsManager,
    private val uiThread: Scheduler,
    private val ioThread: Scheduler
) {

    private var view: NotificationsSettingsView? = null
    private val subscriptions = CompositeSubscription()
    /**
     * Filled only by onSettingsLoaded. Before a load, saveSettings sends an empty list and
     * updateSetting finds nothing to change.
     */
    private val settings = ArrayList<NotificationSetting>()


    fun attachView(view: NotificationsSettingsView) {
        this.view = view
    }

    fun detachView() {
        // clear() unsubscribes pending loads and saves but leaves the composite usable for later
        // calls.
        subscriptions.clear()
        view = null
    }

    fun loadSettings() {
        view?.showLoading()

        val subscription = getPreferencesUseCase.execute(GetNotificationsSettingsUseCase.Request())
            .subscribeOn(ioThread)
            .observeOn(uiThread).subscribe(
                { this.onSettingsLoaded(it) },
                { this.onSettingsLoadError(it) }
            )

        subscriptions.add(subscription)
    }

    fun saveSettings() {
        view?.showLoading()
        view?.showSaveProgress()
        // Only serviceId and enabled are sent for each setting.
        val requestList = settings.map {
            UpdateNotificationsUseCase.Request.ServicePreferenceDto(
                serviceId = it.serviceId,
                enabled = it.enabled
            )
        }
        val subscription = editPreferencesUseCase.execute(UpdateNotificationsUseCase.Request(requestList))
            .subscribeOn(ioThread)
            .observeOn(uiThread).subscribe(
                { this.onSaveSuccess(it) },
                { this.onSaveError(it) }
            )

        subscriptions.add(subscription)
    }

    fun updateSetting(serviceId: String, checked: Boolean) {
        // Mutates the setting object in place. An unknown serviceId is ignored, and the change
        // reaches the server only on the next saveSettings.
        settings.firstOrNull { it.serviceId == serviceId }?.enabled = checked
    }


    private fun onSettingsLoaded(serviceSettings: List<NotificationSetting>?) {
        // A null result does nothing at all, so the loading indicator stays shown.
        serviceSettings?.let {
            view?.hideLoading()

            settings.clear()
            settings.addAll(it)
            // The list is cached locally before the view shows it.
            localNotificationsSettingsManager.saveSettings(it)
            view?.showSettings(it)
            view?.hideSaveProgress()
        }

    }

    private fun onSettingsLoadError(throwable: Throwable) {
        view?.hideLoading()
        // ApiException shows the server's message, and other failures fall back to "unexpected
        // error" when they have no message.
        when (throwable) {
            is ClientConnectionException -> view?.showErrorResource(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is ApiException -> view?.showErrorMessage(throwable.apiErrorResponse.message)
            else -> view?.showErrorMessage(throwable.message ?: "unexpected error")
        }
    }

    private fun onSaveSuccess(aVoid: Void?) {
        // For example, an enabled setting with topic "x" subscribes to "x". Settings whose
        // topicName is null are skipped either way.
        settings.forEach {
            if (it.enabled) {
                it.topicName?.let { topic -> view?.subscribeToTopic(topic) }
            } else {
                it.topicName?.let { topic -> view?.unsubscribeFromTopic(topic) }
            }
        }
        // The local cache changes only after the server accepts the update.
        localNotificationsSettingsManager.saveSettings(settings)
        view?.hideLoading()
        view?.hideSaveProgress()
        view?.showSaveSuccess()
    }

    private fun onSaveError(throwable: Throwable) {
        view?.hideLoading()
        view?.hideSaveProgress()

        when (throwable) {
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is ClientConnectionException -> view?.showErrorResource(R.string.error_no_internet)
            is ApiException -> view?.showErrorMessage(throwable.apiErrorResponse.message)
            else -> throwable.message?.let { view?.showErrorMessage(it) }
        }
    }


}
