/*
 * Supplies app-wide bindings for AppComponent, all rooted in the LemonApp given to the
 * constructor. Every provider is @Singleton, so the component calls each at most once and shares
 * the result. Providers with parameters receive them as bindings from this same module: Session
 * needs PreferencesManager and LocaleManager, and LocalNotificationsManager needs
 * PreferencesManager, so those are built first.
 */
package sd.lemon.app.di;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import sd.lemon.app.LemonApp;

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

@Module
public class AppModule {

    /**
     * Held for the module's lifetime; every application-based provider returns or wraps this one
     * object.
     */
    private LemonApp mApp;

    public AppModule(LemonApp app) {
        this.mApp = app;
    }

    @NonNull
    @Provides
    @Singleton
    public LemonApp provideLemonApp() {
        return mApp;
    }

    @NonNull
    @Provides
    @Singleton
    public Context provideApplicationContext() {
        // Returns the application itself as a Context, the same object provideLemonApp returns.
        return mApp;
    }

    @NonNull
    @Provides
    @Singleton
    public AssetManager provideAssetManager() {
        // Reads assets through the application context, so the manager is not tied to any
        // activity.
        return mApp.getApplicationContext().getAssets();
    }

    @NonNull
    @Provides
    @Singleton
    public LocaleManager provideLocaleUtil(LemonApp app) {
        return new LocaleManager(app);
    }

    @Provides
    @Singleton
    public ApiConfig provideApiEndpoint(Context context) {
        return new ApiConfig(context);
    }

    /**
     * Static, so it can be called without a module instance; returns the library's process-wide
     * default bus instead of building a new one.
     */
    @NonNull
    @Provides
    @Singleton
    public static EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @NonNull
    @Provides
    @Singleton
    public PreferencesManager providePreferenceUtil(LemonApp app) {
        return new PreferencesManager(app);
    }

    @Provides
    @Singleton
    public LocalNotificationsManager provideLocalNotificationsSettingsManager(PreferencesManager preferenceUtil) {
        return new LocalNotificationsManager(preferenceUtil);
    }

    @NonNull
    @Provides
    @Singleton
    public Session provideSession(PreferencesManager preferenceUtil, LocaleManager localeUtil) {
        return new Session(preferenceUtil, localeUtil);
    }

    @NonNull
    @Provides
    @Singleton
    public NoopLogger provideAnswersUtils() {
        return new NoopLogger();
    }

    @NonNull
    @Provides
    @Singleton
    public CrashReporter provideCrashlyticsUtils() {
        return new CrashReporter();
    }

    @NonNull
    @Provides
    @Singleton
    public DataPreferenceUtil provideDataPreferenceUtil(LemonApp app) {
        return new DataPreferenceUtil(app);
    }

    @NonNull
    @Provides
    @Singleton
    public PhoneNumberValidator provideMobileValidator() { return new PhoneNumberValidator(); }

    @NonNull
    @Provides
    @Singleton
    public CartManager provideCartManager() { return new CartManager(); }
}
