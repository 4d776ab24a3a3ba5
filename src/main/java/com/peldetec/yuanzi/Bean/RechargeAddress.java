/*
 * Wraps one AtosCoinAddressBean that holds an address string with its id, user id, coin type and
 * flag. The inner bean has getters only, so its fields are filled by reflection, such as a JSON
 * mapper, or stay at 0 and null.
 */
package com.peldetec.yuanzi.Bean;

public class RechargeAddress {

    private AtosCoinAddressBean atosCoinAddress;

    public AtosCoinAddressBean getAtosCoinAddress() {
        return atosCoinAddress;
    }

    public void setAtosCoinAddress(AtosCoinAddressBean atosCoinAddress) {
        this.atosCoinAddress = atosCoinAddress;
    }

    public static class AtosCoinAddressBean {

        private int atosCoinAddressId;
        private long userId;
        private int coinType;
        private String address;
        private int flag;

        public int getAtosCoinAddressId() {
            return atosCoinAddressId;
        }

        public int getCoinType() {
            return coinType;
        }

        public String getAddress() {
            return address;
        }

        public int getFlag() {
            return flag;
        }

        public long getUserId() {
            return userId;
        }
    }
}
