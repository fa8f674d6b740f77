/*
 * Holds the logged-in user's account, profile and usage counts as plain fields with getters and
 * setters. It is Serializable with no serialVersionUID, so Java derives one from the class shape.
 * Adding or removing a field therefore makes copies serialized earlier fail to load.
 */
package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * The logged-in user, kept by LoginUtil across restarts; null there while nobody is logged in.
 */
public class UserInfoBean implements Serializable {
    /**
     * user_id is an int here but a String in HomeCarportBean; convert before comparing the two.
     */
    private int user_id;
    private String token;
    /**
     * userPhone and mobile are separate fields, and setting one leaves the other unchanged.
     */
    private String userPhone;
    private String userPwd;
    /**
     * is_deposit, is_real_name and is_new are bare ints with no values named here; each reads 0
     * when absent.
     */
    private int is_deposit;
    private int is_real_name;
    private int is_new;
    private String nickname;
    private String head_pic;
    private String mobile;
    /**
     * used_parking_space, credit and used_time are ints, so a missing value reads as 0, not as
     * unknown.
     */
    private int used_parking_space;
    private int credit;
    private int used_time;
    /**
     * amount is text; parse it before arithmetic, since "1.5" + "2" as strings gives "1.52".
     */
    private String amount;
    /**
     * sex is an int without named values here; it reads 0 when absent.
     */
    private int sex;
    private String real_name;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(int is_deposit) {
        this.is_deposit = is_deposit;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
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

    public int getUsed_parking_space() {
        return used_parking_space;
    }

    public void setUsed_parking_space(int used_parking_space) {
        this.used_parking_space = used_parking_space;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getUsed_time() {
        return used_time;
    }

    public void setUsed_time(int used_time) {
        this.used_time = used_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
