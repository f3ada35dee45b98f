/*
 * ConnectionException subtype carrying a caller-supplied message, catchable as any
 * ConnectionException.
 */
package sd.lemon.domain.exceptions;

public class TimeoutConnectionException extends ConnectionException {
    public TimeoutConnectionException(String msg) {
        super(msg);
    }
}
