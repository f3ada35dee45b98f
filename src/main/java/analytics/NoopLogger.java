/*
 * Accepts an event name and a flag and discards both, so nothing is recorded.
 */
package analytics;

public class NoopLogger {

	public void log(String eventName, boolean shouldLog) {
	}

}
