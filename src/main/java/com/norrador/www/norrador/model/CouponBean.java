/*
 * Holds one coupon with every value but the id kept as a String; it is Serializable, so it can
 * travel in an Intent extra.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * A coupon; end_time is epoch seconds.
 */
public class CouponBean implements Serializable {
    private int id;
    private String use_phone;
    /**
     * money and condition are text, so compare them only after parsing: as strings "10" sorts
     * before "9".
     */
    private String money;
    private String condition;
    /**
     * Parse end_time as a long and multiply by 1000 for millisecond APIs, e.g. "86400" becomes
     * 86400000.
     */
    private String end_time;
    private String available;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUse_phone() {
        return use_phone;
    }

    public void setUse_phone(String use_phone) {
        this.use_phone = use_phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
}
