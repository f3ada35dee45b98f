/*
 * Background service that fetches unviewed inbox counts on each start command and broadcasts them
 * as a badge-count event on the default EventBus. Dependencies are injected in onCreate, which
 * Android runs before onStartCommand, so totalUseCase is set before the first fetch.
 */
package sd.lemon.inboxmessages.services;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import sd.lemon.commons.BaseService;
import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase;
import sd.lemon.domain.inboxmessages.model.NotViewedInboxMessagesResponse;

import inbox.badge.UnviewedInboxBadgeCountEvent;

import app.inbox.di2.InboxMessagesComponentImpl;
import app.inbox.di2.InboxModule;

import schedulers.SchedulerProvider;

public class GetNotViewedInboxMessagesTotalService extends BaseService {

    /**
     * Package-private so the members injector in the same package can assign it; null until
     * injectDependencies runs.
     */
    GetNotViewedInboxMessagesTotalUseCase totalUseCase;

    /**
     * Runs the request on io and delivers on the main thread. The subscription is not stored, and
     * a failure or empty stream posts no event.
     */
    private void fetchNotViewedTotal() {
        totalUseCase.execute(new GetNotViewedInboxMessagesTotalUseCase.Request())
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<NotViewedInboxMessagesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NotViewedInboxMessagesResponse notViewedInboxMessagesResponse) {
                        // The event takes the total inbox count first and the notifications count
                        // second.
                        EventBus.getDefault().post(new UnviewedInboxBadgeCountEvent(
                                notViewedInboxMessagesResponse.getTotalInboxCount(), notViewedInboxMessagesResponse.getNotificationsCount()
                        ));
                    }
                });
    }

    private void injectDependencies() {
        InboxMessagesComponentImpl.builder()
                .appComponent(getAppComponent())
                .inboxModule(new InboxModule())
                .build()
                .injectInto(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        injectDependencies();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetchNotViewedTotal();
        // Every start command triggers a fresh fetch; the return value is left to BaseService.
        return super.onStartCommand(intent, flags, startId);
    }
}
