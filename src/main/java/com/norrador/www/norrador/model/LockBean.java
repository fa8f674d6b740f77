/*
 * Holds one lock application with its status and address. The no-argument constructor leaves every
 * field at its default for setters to fill; the other constructor sets all fields but hotline.
 */
package com.norrador.www.norrador.model;

/**
 * A parking lock the owner applied for and its installation status.
 */
public class LockBean {
    private int lockId;
    private int status;
    private String address;
    /**
     * is_pay has no setter, so in code it is set only through the four-argument constructor;
     * otherwise it reads 0.
     */
    private int is_pay;
    private String hotline;

    public LockBean() {
    }

    public LockBean(int lockId, int status, String address, int is_pay) {
        this.lockId = lockId;
        this.status = status;
        this.address = address;
        this.is_pay = is_pay;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }
}
