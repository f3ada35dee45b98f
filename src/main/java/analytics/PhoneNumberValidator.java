/*
 * Wraps libphonenumber to read a number's calling code and to check a number against a numeric
 * calling code.
 */
package analytics;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public class PhoneNumberValidator {

    public  int getCountryCode(String number) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // With an empty default region the number must start with "+" and a country code, or parse
        // throws NumberParseException.
        PhoneNumber numberProto = phoneUtil.parse(number, "");
        return numberProto.getCountryCode();
    }

    public boolean isValidNumber(String cc, String number) {
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // cc is a numeric calling code such as "44", mapped to its main region "GB"; a
            // non-numeric cc or an unparsable number lands in the catch and yields false.
            PhoneNumber numberProto = phoneUtil.parse(number, phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(cc)));
            boolean isValid = phoneUtil.isValidNumber(numberProto);

            if (isValid) {
                String format = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
                StringBuilder sb = new StringBuilder();
                sb.append("format: ").append(format);

                return true;
            } else {
                return false;

            }
        } catch (Exception e) {
            return false;
        }
    }
}
