/*
 * Checked ConnectionException subtype carrying a caller-supplied message, so catching
 * ConnectionException also catches it.
 */
package sd.lemon.domain.exceptions;

public class ClientConnectionException extends ConnectionException {
    public ClientConnectionException(String msg) {
        super(msg);
    }
}
