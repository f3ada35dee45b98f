/*
 * Keeps the app's language choice (Arabic or English) in default shared preferences under the key
 * "app_lang" and applies it to the application's resources. The stored string is the enum constant
 * name. Reading compares it against those names, and anything else, including an absent key, is
 * read as Arabic. toggleLanguage flips the current choice, saves it and reapplies it, so the saved
 * value and the resource locale change together.
 */
package analytics;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleManager {

	private Context context;

	public enum Language {
		ARABIC, ENGLISH
	}

	/**
	 * Both codes are the enum names "ENGLISH" and "ARABIC", the same strings readStoredLanguage
	 * matches, so these are the values saveLanguage expects.
	 */
	public static final String ENGLISH_CODE = Language.ENGLISH.toString();

	public static final String ARABIC_CODE = Language.ARABIC.toString();

	public LocaleManager(Context context) {
		this.context = context;
	}

	private Locale localeFor(Language language) {
		Locale locale;
		switch (language) {
			case ARABIC:
				locale = new Locale("ar", "SA");
				break;
			default:
				locale = new Locale("en", "US");
				break;
		}

		return locale;
	}

	private Language languageFromConfiguration(Context context) {
		// Matches any language code containing "ar": for example "ar" gives ARABIC, and every
		// other code gives ENGLISH.
		String current = context.getResources().getConfiguration().locale.getLanguage();

		if (current.contains("ar"))
			return Language.ARABIC;
		else
			return Language.ENGLISH;
	}

	private Language getStoredLanguage() {
		return readStoredLanguage("app_lang");
	}

	private Language readStoredLanguage(String preferenceKey) {
		// Matching is exact and case-sensitive, so a stored "arabic" or "ar" does not match and
		// falls through to the Arabic default.
		final String preference = new PreferencesManager(context).getStringOrDefault(preferenceKey, "");

		if (preference.equals(Language.ARABIC.toString())) {
			return Language.ARABIC;
		} else {
			if (preference.equals(Language.ENGLISH.toString())) {
				return Language.ENGLISH;
			}
		}

		// Arabic is the default when nothing valid is stored.
		return Language.ARABIC;
	}

	/**
	 * Returns the ISO codes "ar" or "en", unlike ENGLISH_CODE and ARABIC_CODE, which hold enum
	 * names.
	 */
	public String getLanguageCode() {
		if (isArabic()) {
			return "ar";
		} else {
			return "en";
		}
	}

	public void applyLocale() {
		Language language = getStoredLanguage();

		if (language == null) {
			return;
		}

		Locale locale = localeFor(language);

		// Sets both the JVM default locale and the application resources; the fresh Configuration
		// carries only the locale.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;

		context.getApplicationContext().getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	public boolean isArabic() {
		Language language = getStoredLanguage();
		if (language == null) {
			language = languageFromConfiguration(context);
			if (language != Language.ARABIC) {
				return false;
			}
		} else if (getStoredLanguage() != Language.ARABIC) {
			return false;
		}
		return true;
	}

	public void saveLanguage(String language) {
		new PreferencesManager(context).putString("app_lang", language);
	}

	public void toggleLanguage() {
		Language language = null;

		if (isArabic()) {
			language = Language.ENGLISH;
		} else {
			language = Language.ARABIC;
		}

		saveLanguage(language.toString());
		applyLocale();
	}
}
