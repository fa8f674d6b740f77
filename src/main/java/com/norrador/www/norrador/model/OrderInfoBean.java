/*
 * Holds one order on the owner's carport, with an owner and a user name and phone, as plain fields
 * with getters and setters. It is not Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.norrador.www.norrador.model;

/**
 * A parking order on the owner's carport.
 */
public class OrderInfoBean {
    private int order_id;
    private String lock_no;
    /**
     * start_time, end_time and parking_time are text with no format fixed here; parse them before
     * any arithmetic.
     */
    private String start_time;
    private String end_time;
    /**
     * amount and toll_standard are Strings, unlike the double toll_standard of CarportInfoBean.
     * Parse them before summing, since "1.5" + "2" concatenates to "1.52".
     */
    private String amount;
    /**
     * status and is_pay are bare ints with no values named here; both read 0 when absent.
     */
    private int status;
    private int is_pay;
    private String address;
    /**
     * ownerName, ownerPhone, userName and userPhone are camelCase while the other fields are
     * snake_case, so a name-based JSON mapper such as Gson would expect keys spelled exactly so.
     */
    private String ownerName;
    private String ownerPhone;
    private String toll_standard;
    private String userName;
    private String userPhone;
    private String parking_time;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getToll_standard() {
        return toll_standard;
    }

    public void setToll_standard(String toll_standard) {
        this.toll_standard = toll_standard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getParking_time() {
        return parking_time;
    }

    public void setParking_time(String parking_time) {
        this.parking_time = parking_time;
    }
}
