/*
 * Loads per-service notification settings, keeps them in memory for toggling, and sends them back
 * to the server. Each enabled or disabled service is reflected in topic subscriptions through the
 * view and in local storage. toggleService and saveSettings act only on the list that
 * onSettingsLoaded fills, so a load must finish first. Both requests run on ioThread and report on
 * uiThread, and detachView or stop cancels them through one CompositeSubscription.
 */
package app.notifications.settings

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import app.config2.Session
import app.notifications.LocalNotificationsManager
import rx.subscriptions.CompositeSubscription
import rx.Scheduler

class NotificationSettingsPresenter(
        private val getNotificationsSettingsUseCase: GetNotificationsSettingsUseCase,
        private val updateNotificationsUseCase: UpdateNotificationsUseCase,
        private val localNotificationsSettingsManager: LocalNotificationsManager,
        private val session: Session,
        private val uiThread: Scheduler, private val ioThread: Scheduler) {

    private val disposables = CompositeSubscription()

    /**
     * Holds the last list from the server. toggleService edits its entries in place, and
     * saveSettings and onSettingsUpdated read them back.
     */
    private val settings = ArrayList<NotificationSetting>()

    private var view: NotificationSettingsView? = null

    fun attachView(view: NotificationSettingsView) {
        this.view = view
    }

    fun loadSettings() {
        val request = GetNotificationsSettingsUseCase.Request()

        val settingsSubscription = getNotificationsSettingsUseCase.execute(request)
                .subscribeOn(ioThread)
                .observeOn(uiThread)
                .subscribe({ this.onSettingsLoaded(it) }, { this.onSettingsLoadError(it) })

        disposables.add(settingsSubscription)
    }

    private fun onSettingsLoaded(list: List<NotificationSetting>) {
        // Clearing first makes a repeated load replace the cached settings instead of appending to
        // them.
        settings.clear()
        settings.addAll(list)

        // Entries with a null topicName are skipped in both passes, and all subscriptions are made
        // before any unsubscriptions.
        for (setting in list) {
            if (setting.enabled && setting.topicName != null) {
                view?.subscribeToTopic(setting.topicName!!)
            }
        }

        for (setting in list) {
            if (!setting.enabled && setting.topicName != null) {
                view?.unsubscribeFromTopic(setting.topicName!!)
            }
        }

        // The dialog shows whenever the session flag is set. Otherwise it shows only if the server
        // lists a service missing locally: for example, server A and B against local A shows it
        // because of B.
        if (session.showNotificationDialog()) {
            view?.showNotificationDialog(list)
        } else {
            val localList = localNotificationsSettingsManager.settings

            val serviceIds = ArrayList<String>()
            for (o in localList) {
                serviceIds.add(o.serviceId)
            }

            // show the dialog again when the server reports a service not stored locally
            if (list.any{!serviceIds.contains(it.serviceId)}) {
                view?.showNotificationDialog(list)
            }
        }

        // Saved last, so the check above used the previous local copy and the next load compares
        // against this list.
        localNotificationsSettingsManager.saveSettings(list)
    }

    private fun onSettingsLoadError(e: Throwable) {
        when {
            // Tested before ConnectionException, so an exception matching both gets the
            // no-internet message.
            e is ClientConnectionException -> {
                view?.showErrorResId(R.string.error_no_internet)
            }
            e is ConnectionException -> {
                view?.showTimeoutMessage()
            }
            else -> {
                // With no view attached, the error is dropped.
                val currentView = view ?: return
                val message = when (e) {
                    is ApiException -> e.apiErrorResponse.message
                    else -> e.message ?: "unexpected error"
                }
                currentView.showErrorMessage(message)
            }
        }
    }

    /**
     * The result carries no data. On success, the in-memory settings (toggles included) are
     * applied to topics and stored locally. The dialog flag is then cleared, so later loads show
     * the dialog only for services not stored locally.
     */
    private fun onSettingsUpdated(result: Void?) {
        for (notificationSetting in settings) {
            val topicName = notificationSetting.topicName

            if (notificationSetting.enabled) {
                if (topicName != null) {
                    view?.subscribeToTopic(topicName)
                }
            } else {
                if (topicName != null) {
                    view?.unsubscribeFromTopic(topicName)
                }
            }
        }

        localNotificationsSettingsManager.saveSettings(settings)
        session.setShowNotificationsDialog(false)
    }

    /**
     * Unlike the load path, an ApiException with no view attached, or any other exception without
     * a message, returns without showing anything.
     */
    private fun onSettingsUpdateError(e: Throwable) {
        when {
            e is TimeoutConnectionException -> {
                view?.showTimeoutMessage()
            }
            e is ClientConnectionException -> {
                view?.showErrorResId(R.string.error_no_internet)
            }
            else -> {
                val message = when (e) {
                    is ApiException -> {
                        if (view == null) return
                        e.apiErrorResponse.message
                    }
                    else -> e.message ?: return
                }
                view?.showErrorMessage(message)
            }
        }
    }

    /**
     * clear() cancels pending requests but leaves the composite usable, so attachView and
     * loadSettings can run again.
     */
    fun detachView() {
        this.view = null

        disposables.clear()
    }

    fun stop() {
        disposables.clear()
    }

    /**
     * Sends the whole cached list as one serviceId and enabled pair per entry, not just the
     * changed ones. The list is empty if nothing has been loaded.
     */
    fun saveSettings() {
        val list = ArrayList<UpdateNotificationsUseCase.Request.ServicePreferenceDto>()

        for (setting in settings) {
            val request = UpdateNotificationsUseCase.Request.ServicePreferenceDto(setting.serviceId, setting.enabled)
            list.add(request)
        }

        val updateRequest = UpdateNotificationsUseCase.Request(list)

        val updateSub = updateNotificationsUseCase.execute(updateRequest)
                .subscribeOn(ioThread)
                .observeOn(uiThread)
                .subscribe({ this.onSettingsUpdated(it) }, { this.onSettingsUpdateError(it) })

        disposables.add(updateSub)
    }

    /**
     * Changes memory only: an unknown serviceId is ignored, and with duplicate ids only the first
     * match changes.
     */
    fun toggleService(serviceId: String, checked: Boolean) {
        val setting = settings.firstOrNull { it.serviceId == serviceId }
        setting?.enabled = checked
    }
}
