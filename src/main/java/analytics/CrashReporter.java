/*
 * Appends a text line to the Firebase Crashlytics log.
 */
package analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

	public void logMessage(String trace) {
		FirebaseCrashlytics.getInstance().log(trace);
	}

}
