/*
 * Checked exception with a fixed message that carries a list of integer error codes; getErrors
 * returns the same list reference passed to the constructor.
 */
package sd.lemon.domain.exceptions;

import java.util.List;

public class InvalidRequestException extends Exception {
    private List<Integer> mErrors;
    public InvalidRequestException(List<Integer> errors) {
        super("InvalidRequestException");
        mErrors=errors;
    }

    public List<Integer> getErrors() {
        return mErrors;
    }
}
