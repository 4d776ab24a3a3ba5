package com.peldetec.yuanzi.module.common.bean;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressList {
    private List<ConsigneeListBean> consigneeList;

    public List<ConsigneeListBean> getConsigneeList() {
        return consigneeList;
    }

    /** One delivery address. */
    public static class ConsigneeListBean {
    }
}
