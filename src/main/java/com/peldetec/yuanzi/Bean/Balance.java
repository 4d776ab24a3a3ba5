package com.peldetec.yuanzi.Bean;

/**
 * The signed-in user's accounts as the order page reads them: the coin (元子币) balance, as
 * decimal text.
 */
public class Balance {
    private AccountMapBean accountMap;

    public AccountMapBean getAccountMap() {
        return accountMap;
    }

    public static class AccountMapBean {
        private AtosBalanceBean atosBalance;

        public AtosBalanceBean getAtosBalance() {
            return atosBalance;
        }
    }

    public static class AtosBalanceBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
