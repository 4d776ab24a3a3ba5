package com.peldetec.yuanzi.Bean;

/**
 * Whether the user has set a trade (payment) password.
 */
public class TradePsdStatus {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
