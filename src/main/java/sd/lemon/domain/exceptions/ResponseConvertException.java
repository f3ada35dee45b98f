/*
 * Checked exception whose message is the conversion error text passed in.
 */
package sd.lemon.domain.exceptions;

public class ResponseConvertException extends Exception {
    public ResponseConvertException(String convert_error) {
        super(convert_error);
    }
}
