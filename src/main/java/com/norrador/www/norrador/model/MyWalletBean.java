/*
 * Holds the wallet figures as two money Strings and two int flags; it is Serializable, so the
 * record can be passed whole in an Intent extra.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * The user's wallet balance and deposit.
 */
public class MyWalletBean implements Serializable {
    private String user_money;
    private String amount;
    private int pay_status;
    /**
     * is_deposit is a separate copy of the same-named UserInfoBean field, and nothing here keeps
     * the two in step.
     */
    private int is_deposit;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(int is_deposit) {
        this.is_deposit = is_deposit;
    }
}
