/*
 * Keeps app-wide user, access token, last order, current service and map coordinates in static
 * fields, so every Session instance sees the same values, while each instance holds its own
 * preferences store, locale helper and region. Setters update the static field first and then
 * write to preferences, some on a fresh background thread and some on the calling thread. Getters
 * for user, token, last order and current service read preferences only while the static field is
 * null, then keep what they read. clear resets those four fields and removes their keys along with
 * several other stored settings.
 */
package app.config2;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.Set;

import analytics.LocaleManager;
import analytics.PreferencesManager;
import app.config3.AppConfig;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.user.model.User;
import services.ServiceType;

/**
 * Gives access to state shared across the application: user, region, last order, location, token ...
 * Most values are cached in static fields and persisted through the preferences.
 */
public class Session {
    /**
     * The static fields below are shared by all instances, and for the first four a null value
     * means "not loaded yet", so the matching getter goes to preferences.
     */
    private static User user;
    private static Order lastOrder;
    private static String accessToken;
    private static ServiceType currentService;
    private static Location userLocation;

    /**
     * These three have no preference key and live only in memory, set through the static methods
     * below.
     */
    private static Double latitude;
    private static Double longitude;
    private static Boolean online;

    /**
     * Both values are stored independently, and getLatLng answers null until both are non-null.
     */
    public static void setLatLng(Double latitude, Double longitude) {
        Session.latitude = latitude;
        Session.longitude = longitude;
    }

    /**
     * Despite its name this writes nothing to preferences; it only forwards to setLatLng.
     */
    public static void saveLastCoordinates(Double latitude, Double longitude) {
        setLatLng(latitude, longitude);
    }

    public static void setOnline(Boolean online) {
        Session.online = online;
    }

    /**
     * Per-instance and never persisted here; getRegion falls back to AppConfig.getDefault() while
     * this is null.
     */
    private AppConfig region;
    private PreferencesManager prefs;
    private LocaleManager auth;

    public Session(PreferencesManager prefs, LocaleManager auth) {
        this.prefs = prefs;
        this.auth = auth;
    }

    /**
     * Example: after setLatLng(15.5, null) this still returns null, because both parts must be
     * set.
     */
    public static LatLng getLatLng() {
        if (latitude != null && longitude != null) {
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    /**
     * A flag that was never set unboxes as false instead of throwing on a null Boolean.
     */
    public static Boolean isOnline() {
        return online == null ? false : online;
    }

    /**
     * The static field is set before the thread starts, so getUser returns the new user at once
     * while the USER_KEY write happens later on its own thread.
     */
    public void setUser(User user) {
        Session.user = user;
        new Thread(new Runnable() {
            @Override public void run() {
                prefs.putObject("USER_KEY", user);
            }
        }).start();
    }

    public void setAccessToken(String accessToken) {
        Session.accessToken = accessToken;
        new Thread(new Runnable() {
            @Override public void run() {
                prefs.putObject("ACCESS_TOKEN_KEY", accessToken);
            }
        }).start();
    }

    public void setDeviceGcmToken(String gcmToken) {
        prefs.putString("DEVICE_GCM_TOKEN_KEY", gcmToken);
    }

    /**
     * A null location clears the field but starts no write, so the stored USER_LOCATION entry
     * keeps its last value.
     */
    public void setUserLocation(Location location) {
        userLocation = location;
        if (location == null) return;
        new Thread(() -> saveUserLocation()).start();
    }

    public void saveUserLocation(Location location) {
        setUserLocation(location);
    }

    /**
     * Writes whatever userLocation holds when the thread runs, not the value that was passed to
     * setUserLocation.
     */
    private void saveUserLocation() {
        prefs.putObject("USER_LOCATION", userLocation);
    }

    public void setAppTheme(String theme) {
        prefs.putString("APP_THEME", theme);
    }

    /**
     * Null clears the cache without a write, and getCurrentService then reloads from
     * CURRENT_SERVICE.
     */
    public void setCurrentService(ServiceType currentService) {
        Session.currentService = currentService;
        if (currentService == null) return;
        new Thread(() -> saveCurrentService(currentService)).start();
    }

    public void setCampaignVersion(int version) {
        prefs.putInt("CAMPAIGN_VERSION_KEY", version);
    }

    public void setDeeplink(String deeplinkUrl) {
        prefs.putString("DEEPLINK", deeplinkUrl);
    }

    public void setDontShowInviteDialog(Boolean dontShow) {
        prefs.putBoolean("DONT_SHOW_INVITE_DIALOG", dontShow);
    }

    /**
     * Stores only getId(), which getCurrentService reads back as an Integer and turns into a
     * ServiceType through ServiceType.fromId.
     */
    private void saveCurrentService(ServiceType currentService) {
        prefs.putObject("CURRENT_SERVICE", currentService.getId());
    }

    /**
     * Written on the calling thread and never cached, so getReferralShareOrder reads preferences
     * on every call.
     */
    public void saveReferralShareOrder(Order order) {
        prefs.putObject("REFERRAL_LEMON_SHARE_ORDER", order);
    }

    /**
     * Removal happens on the calling thread, while storing happens in the background (skipped when
     * another order, or none, was set meanwhile, so a late write can't bring back a cleared order).
     */
    public void setLastOrder(final Order order) {
        Session.lastOrder = order;
        if (order == null) {
            prefs.removeEntry("LAST_ORDER_KEY");
        } else {
            new Thread(new Runnable() {
                @Override public void run() {
                    // The check compares references: if an equal but distinct Order was set in the
                    // meantime, this write is skipped and only the newer call's thread stores.
                    if (Session.lastOrder == order) prefs.putObject("LAST_ORDER_KEY", order);
                }
            }).start();
        }
    }

    public void setFiltersList(Set<String> list) {
        prefs.putStringSet("FILTERS_LIST_KEY", list);
    }

    public void setRegion(AppConfig region) {
        this.region = region;
    }

    public void setShowNotificationsDialog(Boolean result) {
        prefs.putBoolean("SHOW_NOTIFICATIONS_DIALOG", result);
    }

    public Boolean getShowNotificationsDialog() {
        // Defaults to true, so the dialog counts as wanted until false has been stored.
        return prefs.getBoolean("SHOW_NOTIFICATIONS_DIALOG", true);
    }

    public Boolean showNotificationDialog() {
        return getShowNotificationsDialog();
    }

    public Boolean getDontShowInviteDialog() {
        return prefs.getBoolean("DONT_SHOW_INVITE_DIALOG", false);
    }

    /**
     * A null read leaves the field null, so every later call goes to preferences again until a
     * token is stored.
     */
    public String getAccessToken() {
        if (accessToken == null) accessToken = (String) prefs.getObject("ACCESS_TOKEN_KEY",
                String.class);
        return accessToken;
    }

    public AppConfig getRegion() {
        // Never returns null as long as AppConfig.getDefault() does not.
        return region != null ? region : AppConfig.getDefault();
    }

    public AppConfig getSettings() {
        return getRegion();
    }

    public String getAppTheme() {
        // Falls back to "system" when no theme was stored.
        return prefs.getStringOrDefault("APP_THEME", "system");
    }

    public int getCampaignVersion() {
        return prefs.getInt("CAMPAIGN_VERSION_KEY", 0);
    }

    public ServiceType getCurrentService() {
        // When nothing is stored, "" + null yields the text "null", and what fromId returns for
        // that becomes the cached result.
        if (currentService == null) currentService = ServiceType.fromId("" + prefs.getObject(
                "CURRENT_SERVICE", Integer.class));
        return currentService;
    }

    public ServiceType getServiceType() {
        return getCurrentService();
    }

    public String getDeeplink() {
        return prefs.getString("DEEPLINK");
    }

    public String getDeviceGcmToken() {
        return prefs.getString("DEVICE_GCM_TOKEN_KEY");
    }

    public Set<String> getFiltersList() {
        return prefs.getStringSet("FILTERS_LIST_KEY");
    }

    public Order getLastOrder() {
        if (lastOrder == null) lastOrder = (Order) prefs.getObject("LAST_ORDER_KEY", Order.class);
        return lastOrder;
    }

    public Order getReferralShareOrder() {
        // The contains check comes first, so an absent key gives null without calling getObject.
        return prefs.contains("REFERRAL_LEMON_SHARE_ORDER") ? (Order) prefs.getObject(
                "REFERRAL_LEMON_SHARE_ORDER", Order.class) : null;
    }

    public User getUser() {
        // isLoggedIn relies on this, so a user stored by an earlier run counts as logged in once
        // loaded here.
        if (user == null) user = (User) prefs.getObject("USER_KEY", User.class);
        return user;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public boolean isArabic() {
        return auth.isArabic();
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * The static fields are reset for all instances, but latitude, longitude, online, userLocation
     * and region keep their values, and the DEEPLINK, SHOW_NOTIFICATIONS_DIALOG and
     * REFERRAL_LEMON_SHARE_ORDER keys stay stored.
     */
    public void clear() {
        user = null;
        accessToken = null;
        lastOrder = null;
        currentService = null;
        prefs.removeValue("USER_KEY");
        prefs.removeValue("ACCESS_TOKEN_KEY");
        prefs.removeValue("DEVICE_GCM_TOKEN_KEY");
        prefs.removeValue("LAST_ORDER_KEY");
        prefs.removeValue("DONT_SHOW_INVITE_DIALOG");
        prefs.removeValue("CAMPAIGN_VERSION_KEY");
        prefs.removeValue("CURRENT_SERVICE");
        prefs.removeValue("FILTERS_LIST_KEY");
        prefs.removeValue("USER_LOCATION");
        prefs.removeValue("APP_THEME");
    }

}
