/*
 * Checks under Robolectric that application startup leaves a dependency component. Its session and
 * taxi API must be singletons, and its taxi and identity Retrofit clients must point at the local
 * test server's two API paths. Five notification channels must also exist, with the taxi order
 * status channel at high importance.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;

/** LemonApp.onCreate builds the app's object graph and sets up the process. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateBuildsTheComponentAndTheNotificationChannels() {
        // Robolectric has already created the application and run its onCreate before the test
        // body, so the component read here comes from that startup.
        LemonApp app = (LemonApp) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();
        assertNotNull(component);
        // singletons: one Session, one Retrofit per API
        assertSame(component.session(), component.session());
        assertSame(component.taxiApiRx1(), component.taxiApiRx1());
        assertEquals("http://127.0.0.1:8089/taxi/api/", component.taxiApiRx1().baseUrl().toString());
        assertEquals("http://127.0.0.1:8089/identity/api/", component.identityApiRx1().baseUrl().toString());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String channel : new String[]{"lemon_messages", "taxi_order_status_changes", "taxi_messages",
                "food_order_status_changes", "food_messages"}) {
            // The channel id is the failure message, so a missing channel is named when the check
            // fails.
            assertNotNull(channel, nm.getNotificationChannel(channel));
        }
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                nm.getNotificationChannel("taxi_order_status_changes").getImportance());
    }
}
