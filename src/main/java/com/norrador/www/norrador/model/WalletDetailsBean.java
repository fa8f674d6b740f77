/*
 * Holds one wallet detail record as plain mutable fields that are filled through setters and read
 * back through getters. Amount and time are kept as strings exactly as given, with no parsing or
 * checks.
 */
package com.norrador.www.norrador.model;

/**
 * One entry of the wallet's details.
 */
public class WalletDetailsBean {
    private int order_id;
    /**
     * Stored as text, so any number formatting is whatever the setter was given.
     */
    private String amount;
    private String pay_code;
    private String time;
    private String node;
    private String type;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
