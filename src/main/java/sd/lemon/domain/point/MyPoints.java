package sd.lemon.domain.point;

import java.math.BigDecimal;

import p5.c_2;

/**
 * Nothing shown assigns balance, so the getter can return null.
 */
public class MyPoints {

    @c_2("balance")
    BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }
}
