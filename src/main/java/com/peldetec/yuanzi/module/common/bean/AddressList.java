/*
 * A read-only holder for a list of delivery addresses and the fields of each one, with getters and
 * no setters. Nothing here sets the fields, so unfilled ones read as Java defaults: null for the
 * list and the strings, 0 for consigneeId and false for isDeliver. ConsigneeListBean is
 * Serializable and AddressList is not, so a single address can be passed as a Serializable extra
 * but the outer holder cannot be Java-serialized.
 */
package com.peldetec.yuanzi.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses, the default first.
 */
public class AddressList {
    private List<ConsigneeListBean> consigneeList;

    public List<ConsigneeListBean> getConsigneeList() {
        // Returns the held list itself rather than a copy, so a caller that changes it changes
        // this object's list; null when no list was filled in.
        return consigneeList;
    }

    /** One delivery address; isDeliver: it can receive the goods the list was asked for. */
    public static class ConsigneeListBean implements Serializable {
        private int consigneeId;
        private String consigneeName;
        private String consigneeMobile;
        private String province;
        private String city;
        private String area;
        private String street;
        private String stateNameNet;
        private String cityNameNet;
        private String addressDetail;
        private boolean isDeliver;

        public int getConsigneeId() {
            return consigneeId;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }

        public String getStateNameNet() {
            return stateNameNet;
        }

        public String getCityNameNet() {
            return cityNameNet;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public boolean isDeliver() {
            return isDeliver;
        }
    }
}
