/*
 * Holds the owner's profit and withdrawal settings as plain Serializable fields, so the whole
 * record can be put in an Intent extra.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * The owner's income and withdrawal terms.
 */
public class MyIncomeBean implements Serializable {
    /**
     * user_profit is text while the withdrawal fields are ints, so parse it before comparing:
     * "99.5" becomes 99.5, which is below an int 100.
     */
    private String user_profit;
    private String alipay_account;
    /**
     * minimum_withdrawals and withdrawals_frequency read 0 when absent.
     */
    private int minimum_withdrawals;
    private int withdrawals_frequency;

    public String getUser_profit() {
        return user_profit;
    }

    public void setUser_profit(String user_profit) {
        this.user_profit = user_profit;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public int getMinimum_withdrawals() {
        return minimum_withdrawals;
    }

    public void setMinimum_withdrawals(int minimum_withdrawals) {
        this.minimum_withdrawals = minimum_withdrawals;
    }

    public int getWithdrawals_frequency() {
        return withdrawals_frequency;
    }

    public void setWithdrawals_frequency(int withdrawals_frequency) {
        this.withdrawals_frequency = withdrawals_frequency;
    }
}
