package com.peldetec.yuanzi.Bean;

import com.peldetec.yuanzi.module.common.bean.AddressList;

/**
 * One of the user's addresses as findConsignee gives it; unSend asks the user to confirm with the
 * words of des before ordering to it.
 */
public class CheckConsignment {
    private AddressList.ConsigneeListBean consignee;
    private boolean unSend;
    private String des;

    public AddressList.ConsigneeListBean getConsignee() {
        return consignee;
    }

    public boolean isUnSend() {
        return unSend;
    }

    public String getDes() {
        return des;
    }
}
