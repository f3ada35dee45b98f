/*
 * Sends a logout request, with a token taken from the intent, on JobIntentService's background
 * thread. Callers queue work through enqueueLogout. Each job injects the use case through a Dagger
 * component built from the application's AppComponent, then blocks until the request ends,
 * ignoring its result and any error.
 */
package sd.lemon.user.logout;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import rx.Subscriber;

import app.config2.Session;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.user.LogoutUseCase;
import user.logout.di.DaggerLogoutComponent;

public class LogoutIntentService extends JobIntentService {

    LogoutUseCase logoutUseCase;

    Session userSession;

    public static void enqueueLogout(Context context, Intent intent) {
        // JobIntentService requires the same job id on every enqueue for a given service class;
        // this service uses 2.
        JobIntentService.enqueueWork(context, LogoutIntentService.class, 2, intent);
    }

    private void injectDependencies() {
        AppComponent appComponent = ((LemonApp) getApplication()).getAppComponent();
        DaggerLogoutComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        injectDependencies();
        if (intent != null) {
            String signout = intent.getStringExtra("EXTRA_TOKEN");
            // toBlocking keeps onHandleWork from returning before the request ends, since the job
            // counts as finished once it returns; a missing extra is passed on as null.
            logoutUseCase.execute(new LogoutUseCase.Request(signout))
                    .toBlocking()
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }
}
