/*
 * Holds one parking order of the user, with every value except order_id kept as a String,
 * including times, money and coordinates. It is not Serializable, so it cannot go into an Intent
 * as a Serializable extra, and any numeric use of a field needs parsing first.
 */
package com.norrador.www.norrador.model;

/**
 * One of the user's parking orders.
 */
public class MyPackingBean {
    private int order_id;
    private String lock_no;
    /**
     * start_time, end_time and use_time are text with no format fixed here; parse them before
     * computing a duration.
     */
    private String start_time;
    private String end_time;
    /**
     * amount and toll_standard are text. As strings "10" sorts before "9", so compare numbers only
     * after parsing.
     */
    private String amount;
    private String use_time;
    private String toll_standard;
    private String head_pic;
    private String mobile;
    private String nickname;
    /**
     * lng and lat are Strings here, unlike the doubles in HomeCarportBean.
     */
    private String lng;
    private String lat;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getLock_no() {
        return lock_no;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getToll_standard() {
        return toll_standard;
    }

    public void setToll_standard(String toll_standard) {
        this.toll_standard = toll_standard;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
