/*
 * Holds the points balance that Gson reads from the JSON "balance" field.
 */
package sd.lemon.domain.point;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class MyPoints {

    @SerializedName("balance")
    BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }
}
