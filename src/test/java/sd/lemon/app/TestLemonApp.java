package sd.lemon.app;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * LemonApp as Android starts it: the manifest's content providers are installed before
 * Application.onCreate. Robolectric leaves them out, so this does it for the one
 * provider the manifest declares. Set as the tests' application in robolectric.properties.
 */
public class TestLemonApp extends LemonApp {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.lemon.firebaseinitprovider");
        super.onCreate();
    }
}
