/*
 * Declares the singleton-scoped Dagger graph built from AppModule and RetrofitModule; LemonApp
 * builds it in onCreate and keeps it. inject fills LemonApp's fields, and each other method
 * exposes one binding to code holding the component. Several Retrofit and Scheduler methods share
 * a return type, so their qualifier annotations alone tell the bindings apart; dropping one would
 * leave two methods asking for the same unqualified type. Bindings marked @Singleton yield one
 * instance per component.
 */
package sd.lemon.app.di;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import sd.lemon.app.LemonApp;
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2;
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.app.di.socket.SocketManager;
import sd.lemon.domain.ApiErrorResponse;

import analytics.CrashReporter;
import analytics.LocaleManager;
import analytics.NoopLogger;
import analytics.PhoneNumberValidator;
import analytics.PreferencesManager;

import app.config2.ApiConfig;
import app.config2.Session;

import cart.CartManager;

import app.notifications.LocalNotificationsManager;

import data.DataPreferenceUtil;

@Singleton
@Component(modules = {AppModule.class, RetrofitModule.class})
public interface AppComponent {
    // Must run before LemonApp reads localeUtil, which stays null until then.
    void inject(LemonApp app);

    LocaleManager localeUtil();

    // application and applicationContext both resolve to the same LemonApp object in AppModule,
    // only typed differently.
    LemonApp application();
    Context applicationContext();
    AssetManager assetManager();

    // API endpoints
    ApiConfig api();

    // Preference util
    PreferencesManager preferenceUtil();

    DataPreferenceUtil dataPreferenceUtil();

    // local notifications
    LocalNotificationsManager localNotificationsSettingsManager();

    // logging
    NoopLogger answersUtils();

    // crash report
    CrashReporter crashlyticsUtils();

    // api session
    Session session();

    // validator
    PhoneNumberValidator mobileValidator();

    // socket
    SocketManager socketManager();
    MessagingSocket messagingSocket();

    // cart
    CartManager cartManager();

    // tickets
    @LemonTicketsApi
    Retrofit ticketsApi();

    // Taxi
    @LemonTaxiApi
    Retrofit taxiApiRx1();

    // Taxi has two Retrofit bindings, told apart only by @LemonTaxiApi and @LemonTaxiApiRx2.
    @LemonTaxiApiRx2
    Retrofit taxiApiRx2();

    // Events
    @LemonEventsApi
    Retrofit eventsApiRetrofit();

    // Food
    @LemonFoodApi
    Retrofit foodApiRetrofit();

    // Bus
    @LemonBusApi
    Retrofit busApiRx2();

    // Places
    @LemonPlacesApi
    Retrofit placesApiRetrofit();

    // chat
    @LemonChatApi
    Retrofit chatApi();

    // custom retrofit, GSON, and error converter for RxJava1
    @UiThreadScheduler
    Scheduler uiThread();
    // rx.Scheduler here is the RxJava 1 type, a different class from io.reactivex.Scheduler below,
    // so the two scheduler pairs cannot be mixed up even apart from their qualifiers.
    @IoThreadScheduler
    Scheduler ioThread();
    @IdentityApi
    Retrofit identityApiRx1();
    @InboxApi
    Retrofit inboxApi();
    // Turns an error response body into ApiErrorResponse.
    Converter<ResponseBody, ApiErrorResponse> responseBodyConverter();
    Gson gson();


    // schedulers for RxJava2
    @UiThreadSchedulerRx2
    io.reactivex.Scheduler uiThreadRx2();
    @IoThreadSchedulerRx2
    io.reactivex.Scheduler ioThreadRx2();
}
