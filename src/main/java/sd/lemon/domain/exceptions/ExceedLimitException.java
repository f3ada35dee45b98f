/*
 * Checked exception with a fixed message, so constructing it takes no arguments.
 */
package sd.lemon.domain.exceptions;

public class ExceedLimitException extends Exception {

    public ExceedLimitException() {
        super("Exceed limit Exception please try later");
    }
}
