/*
 * Holds one carport record as plain fields with getters and setters, including the nested
 * ShareTimeBean and ShareDaysBean. Being Serializable, it can be passed whole in a Bundle or
 * Intent extra. Unset numbers read as 0, and unset strings and nested beans as null.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * One of the owner's carports, with its share time and share days.
 */
public class CarportInfoBean implements Serializable {
    private int id;
    private String lock_no;
    /**
     * type, apply_for_repairs and share_status are bare ints with no named values here; an absent
     * value reads as 0.
     */
    private int type;
    private String parking_space_name;
    /**
     * Unlike the String toll_standard in HomeCarportBean and OrderInfoBean, this one is a double,
     * so an unset value is 0.0 rather than null.
     */
    private double toll_standard;
    private String often_use_plate_no;
    private String linkman;
    private String mobile;
    private int apply_for_repairs;
    private int share_status;
    /**
     * ShareTimeBean and ShareDaysBean must stay Serializable, or writing this bean throws
     * NotSerializableException. Both may be null when no share has been set.
     */
    private ShareTimeBean share_time;
    private ShareDaysBean share_days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLock_no() {
        return lock_no;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParking_space_name() {
        return parking_space_name;
    }

    public void setParking_space_name(String parking_space_name) {
        this.parking_space_name = parking_space_name;
    }

    public double getToll_standard() {
        return toll_standard;
    }

    public void setToll_standard(double toll_standard) {
        this.toll_standard = toll_standard;
    }

    public String getOften_use_plate_no() {
        return often_use_plate_no;
    }

    public void setOften_use_plate_no(String often_use_plate_no) {
        this.often_use_plate_no = often_use_plate_no;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setApply_for_repairs(int apply_for_repairs) {
        this.apply_for_repairs = apply_for_repairs;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public ShareTimeBean getShare_time() {
        return share_time;
    }

    public void setShare_time(ShareTimeBean share_time) {
        this.share_time = share_time;
    }

    public ShareDaysBean getShare_days() {
        return share_days;
    }

    public void setShare_days(ShareDaysBean share_days) {
        this.share_days = share_days;
    }
}
