package com.peldetec.yuanzi.Bean;

/**
 * Whether a trade from this device needs an SMS code (status true).
 */
public class WhetherSendMsg {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
