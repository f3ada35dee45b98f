/*
 * Sends a refreshed push token to the server in the background. onHandleWork injects the fields.
 * updateDeviceToken then skips the call when the session has no access token or the token equals
 * the stored one. Otherwise it runs the update use case and saves the token locally only after the
 * call emits.
 */
package sd.lemon.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import javax.inject.Inject;

import rx.Subscriber;

import app.config2.Session;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.user.UpdateDeviceTokenUseCase;
import injection.UpdateNotificationComponent;
import injection.UpdateNotificationModule;

public class UpdateUserNotificationService extends JobIntentService {
    public static final String EXTRA_REFRESH_TOKEN = "EXTRA_REFRESH_TOKEN";

    @Inject
    Session userSessionStore;

    @Inject
    UpdateDeviceTokenUseCase updateDeviceTokenUseCase;

    public static void enqueueWork(Context context, Intent intent) {
        // Every enqueue for this class must use the same job id, as JobIntentService requires.
        enqueueWork(context, UpdateUserNotificationService.class, 1, intent);
    }

    private void injectComponent() {
        UpdateNotificationComponent.builder().appComponent(appComponent()).updateNotificationModule(new UpdateNotificationModule(this)).build().inject(this);
    }

    private void updateDeviceToken(final String token) {
        String currentToken = userSessionStore.getDeviceGcmToken();


        if (TextUtils.isEmpty(userSessionStore.getAccessToken())
                || token.equals(currentToken)) {

            return;
        }

        UpdateDeviceTokenUseCase.Request request = new UpdateDeviceTokenUseCase.Request(token);
        // toBlocking keeps onHandleWork running until the request finishes, since the job counts
        // as done once onHandleWork returns. Errors are dropped, leaving the stored token
        // unchanged, so the same token is sent again on the next call.
        updateDeviceTokenUseCase.execute(request).toBlocking().subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
                userSessionStore.setDeviceGcmToken(token);
            }
        });
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Injects the dependencies
        injectComponent();

        if (intent != null) {
            final String refreshedToken = intent.getStringExtra(EXTRA_REFRESH_TOKEN);

            updateDeviceToken(refreshedToken);
        }
    }

    protected AppComponent appComponent() {
        return ((LemonApp) getApplication()).getAppComponent();
    }
}
