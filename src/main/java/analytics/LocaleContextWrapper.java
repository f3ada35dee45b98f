/*
 * Builds a context whose resources use a chosen locale, with the mechanism picked by API level:
 * newer levels get a fresh configuration context, and the oldest update the existing resources in
 * place.
 */
package analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {


	@TargetApi(Build.VERSION_CODES.N)
	public static ContextWrapper wrap(Context context, Locale newLocale) {

		Resources res = context.getResources();
		Configuration configuration = res.getConfiguration();

		// From API 25 the locale list is set too, and LocaleList.setDefault changes the
		// process-wide default list, not just this context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			configuration.setLocale(newLocale);

			LocaleList localeList = new LocaleList(newLocale);
			LocaleList.setDefault(localeList);
			configuration.setLocales(localeList);

			context = context.createConfigurationContext(configuration);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			configuration.setLocale(newLocale);

			context = context.createConfigurationContext(configuration);
		} else {
			// Below API 18 the passed-in context is kept and its Resources are updated in place,
			// so every holder of those Resources sees the new locale.
			configuration.locale = newLocale;
			res.updateConfiguration(configuration, res.getDisplayMetrics());
		}

		return new ContextWrapper(context);
	}

	protected LocaleContextWrapper() {
		super(null);
	}

}
