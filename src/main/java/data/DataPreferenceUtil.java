package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import sd.lemon.app.LemonApp;

/**
 * Keeps data objects (such as the app config) as JSON strings in the app's shared preferences.
 * Read a value back with get and the same type it was put with.
 */
public class DataPreferenceUtil {

    private static final String PREFERENCES_NAME = "lemon_data_preferences";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public DataPreferenceUtil(LemonApp app) {
        this.preferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Null when the key is absent.
     */
    public <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) return null;
        return gson.fromJson(json, type);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
