package sd.lemon.food.domain.point;

import java.math.BigDecimal;

import p5.c_2;

/**
 * Balance has no setter or constructor here. It stays null until something outside this class
 * fills it.
 */
public class MyPoints {
    @c_2("balance")
    BigDecimal balance;
    
    public BigDecimal getBalance() {
        return balance;
    }
}
