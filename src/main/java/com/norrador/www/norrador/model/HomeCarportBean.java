/*
 * Holds one carport shown on the home map together with the owner's contact data and the order on
 * it. The fields are plain and Serializable, so a whole record can be put in an Intent extra or
 * Bundle. Numbers default to 0 and strings to null when a field was never set.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * A carport on the home map, and the booking or parking order on it; times are epoch seconds.
 */
public class HomeCarportBean implements Serializable {
    private int id;
    /**
     * lat and lng are doubles here but Strings in MyPackingBean, so only this bean gives
     * coordinates without parsing.
     */
    private double lat;
    private double lng;
    private String address;
    /**
     * toll_standard is a String here, unlike the double in CarportInfoBean; parse it before doing
     * arithmetic.
     */
    private String toll_standard;
    private double distance;
    /**
     * is_minimum_distance is a bare int, 0 when absent; no values are named here.
     */
    private int is_minimum_distance;
    private String lock_no;
    private String mobile;
    private String real_name;
    private String id_card_no;
    private int sex;
    private String lock_psw;
    private long term_of_validity;
    private String order_sn;
    /**
     * user_id and ps_id are Strings here, while UserInfoBean keeps user_id as an int; convert
     * before comparing them.
     */
    private String user_id;
    private String ps_id;
    /**
     * start_time and available_time are epoch seconds held in longs. Multiply by 1000 for
     * millisecond APIs, e.g. 90 s becomes 90000 ms, and subtract them for a span in seconds.
     */
    private long start_time;
    private long available_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToll_standard() {
        return toll_standard;
    }

    public void setToll_standard(String toll_standard) {
        this.toll_standard = toll_standard;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIs_minimum_distance() {
        return is_minimum_distance;
    }

    public void setIs_minimum_distance(int is_minimum_distance) {
        this.is_minimum_distance = is_minimum_distance;
    }

    public String getLock_no() {
        return lock_no;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLock_psw() {
        return lock_psw;
    }

    public void setLock_psw(String lock_psw) {
        this.lock_psw = lock_psw;
    }

    public long getTerm_of_validity() {
        return term_of_validity;
    }

    public void setTerm_of_validity(long term_of_validity) {
        this.term_of_validity = term_of_validity;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getAvailable_time() {
        return available_time;
    }

    public void setAvailable_time(long available_time) {
        this.available_time = available_time;
    }
}
