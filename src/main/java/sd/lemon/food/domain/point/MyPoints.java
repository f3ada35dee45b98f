/*
 * Holds a points balance read from JSON, where Gson fills balance from the "balance" key.
 */
package sd.lemon.food.domain.point;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class MyPoints {
    @SerializedName("balance")
    BigDecimal balance;
    
    public BigDecimal getBalance() {
        return balance;
    }
}
