/*
 * Checked exception whose message is the error code string given to its constructor.
 */
package sd.lemon.domain.exceptions;

public class UnexpectedException extends Exception {

    public UnexpectedException(String errorCode) {
        super(errorCode);
    }

}
