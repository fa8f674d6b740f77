/*
 * Holds one credit-score change as a time string, an int action and a text note; unlike CouponBean
 * it is not Serializable.
 */
package com.norrador.www.norrador.model;

/**
 * One change of the user's credit score.
 */
public class CreditRecordBean {
    private String end_time;
    /**
     * credit_action is a bare int; an absent value reads as 0.
     */
    private int credit_action;
    private String credit_node;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getCredit_action() {
        return credit_action;
    }

    public void setCredit_action(int credit_action) {
        this.credit_action = credit_action;
    }

    public String getCredit_node() {
        return credit_node;
    }

    public void setCredit_node(String credit_node) {
        this.credit_node = credit_node;
    }
}
