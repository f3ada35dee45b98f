/*
 * Checked exception with a fixed message asking the user to log in again.
 */
package sd.lemon.domain.exceptions;

public class UnauthorizeException extends Exception {

    public UnauthorizeException() {
        super("Unauthorize Exception please login again");
    }
}
