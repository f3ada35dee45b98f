/*
 * Sets up process-wide services once, in onCreate: the Fresco image pipeline, the Dagger object
 * graph, the locale, Calligraphy fonts through ViewPump, Branch, notification channels and
 * Firebase topic subscriptions. The graph is kept in appComponent and handed out by
 * getAppComponent, so any caller must run after onCreate or it gets null. Order matters: inject
 * must precede applyLocale because inject is what fills localeUtil, and attachBaseContext installs
 * MultiDex before onCreate starts. Topic changes are fire-and-forget; their callbacks run later
 * and never block startup.
 */
package sd.lemon.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import javax.inject.Inject;

import app.lemon.R;
import sd.lemon.app.di.AppComponent;
import sd.lemon.app.di.AppModule;
import sd.lemon.app.di.DaggerAppComponent;
import sd.lemon.app.di.RetrofitModule;

import analytics.LocaleManager;

public class LemonApp extends Application {

    /**
     * Root of the object graph; null until onCreate assigns it, and not reassigned afterwards.
     */
    private AppComponent appComponent;

    /**
     * Package-private and non-final so an injector in this package can assign it; stays null until
     * appComponent.inject runs in onCreate.
     */
    @Inject
    LocaleManager localeUtil;

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels() {

        // Below API 26 the method does nothing, since NotificationChannel and these
        // NotificationManager methods don't exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channels
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Lemon messages channel name
            String lemonMessagesChannelName = getString(R.string.lemon_messages_channel);

            // Taxi channel names
            String taxiOrdersChannelName = getString(R.string.taxi_orders_channel);
            String taxiGeneralChannelName = getString(R.string.taxi_general_channel);

            // Food channel names
            String foodOrderChannelName = getString(R.string.food_order_channel);
            String foodGeneralChannelName = getString(R.string.food_general_channel);

            // Remove the old order status changes channel
            if (notificationManager.getNotificationChannel("order_status_changes") != null) {
                // The null check lets the delete run only while that channel still exists; on
                // later launches the lookup returns null and nothing happens.
                notificationManager.deleteNotificationChannel("order_status_changes");
            }

            // Create Lemon messages channel
            if (notificationManager.getNotificationChannel("lemon_messages") == null) {
                // Every block creates its channel only when the lookup returns null, so on
                // installs that already have it, changing its name, importance, light or vibration
                // here has no effect; only a new id would.
                NotificationChannel notificationChannel = new NotificationChannel("lemon_messages",
                        lemonMessagesChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                // Light colour sets each group apart: yellow here, green for both taxi channels,
                // red for both food channels.
                notificationChannel.setLightColor(Color.YELLOW);
                notificationChannel.enableVibration(true);
                // NotificationChannel reads the array as alternating off and on times in
                // milliseconds, starting with an off time: wait 100, vibrate 200, wait 300, and so
                // on; all five channels share it.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                // Must follow all the setters: once registered, later edits to this local object
                // don't reach the system's copy.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Taxi - Create order status changes channel
            if (notificationManager.getNotificationChannel("taxi_order_status_changes") == null) {
                // Order status channels use IMPORTANCE_HIGH while the three message channels use
                // IMPORTANCE_DEFAULT, so order updates can appear as heads-up notifications.
                NotificationChannel notificationChannel = new NotificationChannel("taxi_order_status_changes",
                        taxiOrdersChannelName,
                        NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Taxi - Create messages channel
            if (notificationManager.getNotificationChannel("taxi_messages") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("taxi_messages",
                        taxiGeneralChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Food - Create order status changes channel
            if (notificationManager.getNotificationChannel("food_order_status_changes") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("food_order_status_changes",
                        foodOrderChannelName,
                        NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Food - Create messages channel
            if (notificationManager.getNotificationChannel("food_messages") == null) {
                // Code that posts notifications has to use these exact ids; on API 26 and above a
                // notification naming an unregistered channel is not shown.
                NotificationChannel notificationChannel = new NotificationChannel("food_messages",
                        foodGeneralChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Runs before onCreate; super must come first so the base context is attached, and
     * MultiDex.install then makes classes in secondary dex files loadable before onCreate touches
     * any library.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Turns on progressive JPEG rendering, resize and rotate for network images, and
        // downsampling; the config must exist before initialize, which takes it once.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                .newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build();

        Fresco.initialize(this, imagePipelineConfig);


        // inject dependencies
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .retrofitModule(new RetrofitModule())
                .build();
        // Fills localeUtil; moved below applyLocale, that call would dereference a null field.
        appComponent.inject(this);

        localeUtil.applyLocale();


        // setup calligraphy
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.app_font))
                                .setFontAttrId(R.attr.fontPath)
                                .addCustomStyle(AppCompatTextView.class, android.R.attr.textViewStyle)
                                .build()))
                .build());

        // initialize Branch
        Branch.getAutoInstance(this);

        // detect screen dimensions
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Dividing by density turns px into dp: 1080 px at density 3.0 is 360.0 dp; floats keep
        // fractions integer division would drop, as in 1000 / 1.5 ≈ 666.67.
        float height = displayMetrics.heightPixels;
        float width  = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        float dpHeight = height / density;
        float dpWidth  = width / density;
        String dimensions = "width: " + dpWidth + ", height: " + dpHeight;

        // create notification channels
        createNotificationChannels();

        // Firebase - remove topic subscriptions
        unsubscribeFromTopic("android-local");
        // Each unsubscribe starts its own asynchronous task and none is awaited, so they may
        // finish in any order relative to each other and to the subscribe below; this does not
        // matter because none of these topics is the one subscribed.
        unsubscribeFromTopic("all-local");
        unsubscribeFromTopic("android");
        unsubscribeFromTopic("all");
        unsubscribeFromTopic("android-dev");
        unsubscribeFromTopic("all-dev");

        // Firebase - add topic subscriber
        FirebaseMessaging.getInstance().subscribeToTopic("lemon_app_fb_topic_prod_android")
                .addOnCompleteListener(task -> logTopicSubscription("lemon_app_fb_topic_prod_android", task));
    }

    /**
     * Completion callback for the subscribe task; isSuccessful is true only when the task finished
     * without an exception and was not cancelled, which picks between the two messages.
     */
    private static void logTopicSubscription(String topic, Task<Void> task) {
        String msg = task.isSuccessful() ?
                "Successfully to register to " + topic + " topic" :
                "Failed to register to " + topic + " topic";
    }

    /**
     * Starts one asynchronous unsubscribe; the listener runs when the task completes (on the main
     * thread, as no executor is passed) and refers to the captured topic, which is why the
     * parameter is final.
     */
    private void unsubscribeFromTopic(final String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = task.isSuccessful() ?
                                "Successfully unsubscribe from topic: " + topic:
                                "Failed to unsubscribe from topic: " + topic;
                    }
                });
    }
}
