/*
 * Wraps the app's default SharedPreferences, fetching them from the stored context on every call.
 * Writes go through a fresh editor and commit synchronously before returning. Objects are stored
 * as Gson JSON strings under a key and parsed back using either a Class or a full Type. The Type
 * form is needed for generic values such as lists.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class PreferencesManager {

	private Context context;

  public PreferencesManager(Context context) {
		this.context = context;
	}

	private SharedPreferences.Editor editor() {
		return preferences().edit();
	}

  private SharedPreferences preferences() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Same effect as removeEntry: removes the key and commits synchronously.
   */
  public void removeValue(String key) {
    SharedPreferences.Editor preferenceEditor = editor();
    preferenceEditor.remove(key).commit();
  }

  public Boolean contains(String key) {
    return preferences().contains(key);
  }

  public <T> Object getObject(String key, Class<T> classOfT) {
    // A missing key yields "", which Gson parses to null, so an absent object comes back as null.
    String json = getString(key);
    Object value = new Gson().fromJson(json, classOfT);
    return value;
  }

  public <T> Object getObjectOfType(String key, Type type) {
		String json = getString(key);
		Object value = new Gson().fromJson(json, type);
		return value;
  }

  public Boolean getBoolean(String key, boolean defaultValue) {
    return preferences().getBoolean(key, defaultValue);
  }

  public int getInt(String key, int defaultValue) {
    return preferences().getInt(key, defaultValue);
  }

  /**
   * An absent key yields a new empty HashSet rather than null.
   */
  public Set<String> getStringSet(String key) {
    return preferences().getStringSet(key, new HashSet<String>());
  }

  public String getString(String key) {
    // A missing key reads as "", which cannot be told apart from a stored empty string; use
    // contains to distinguish them.
    return preferences().getString(key, "");
  }

  public String getStringOrDefault(String key, String defaultValue) {
    return preferences().getString(key, defaultValue);
  }

  public void removeEntry(String key) {
    SharedPreferences.Editor preferencesEditor = editor();
    preferencesEditor.remove(key);
    preferencesEditor.commit();
  }

  public void putObject(String key, Object value) {
    // The value is serialized with a fresh Gson and stored through putString, so getObject or
    // getObjectOfType with the same key reads it back.
    String json = new Gson().toJson(value);
    putString(key, json);
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor preferencesEditor = editor();
    preferencesEditor.putBoolean(key, value);
    preferencesEditor.commit();
  }

  public void putInt(String key, int value) {
    SharedPreferences.Editor preferencesEditor = editor();
    preferencesEditor.putInt(key, value);
    preferencesEditor.commit();
  }

  public void putStringSet(String key, Set<String> value) {
    SharedPreferences.Editor preferencesEditor = editor();
    preferencesEditor.putStringSet(key, value);
    preferencesEditor.commit();
  }

  public void putString(String key, String value) {
    SharedPreferences.Editor preferencesEditor = editor();
    preferencesEditor.putString(key, value);
    preferencesEditor.commit();
  }

	
}
