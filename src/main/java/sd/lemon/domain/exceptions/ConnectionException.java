/*
 * Checked exception with a message; the client and timeout connection exceptions extend it.
 */
package sd.lemon.domain.exceptions;

public class ConnectionException extends Exception {
    public ConnectionException(String msg){
        super(msg);
    }
}
