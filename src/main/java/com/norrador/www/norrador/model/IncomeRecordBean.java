/*
 * Holds one income entry as three Strings: a pay time, a lock number and an after-tax amount; it
 * is not Serializable.
 */
package com.norrador.www.norrador.model;

/**
 * One income of an owner's carport.
 */
public class IncomeRecordBean {
    private String pay_time;
    private String lock_no;
    /**
     * Parse the amount before adding, since "1.5" + "2" as strings gives "1.52".
     */
    private String after_tax_amount;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getLock_no() {
        return lock_no;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public String getAfter_tax_amount() {
        return after_tax_amount;
    }

    public void setAfter_tax_amount(String after_tax_amount) {
        this.after_tax_amount = after_tax_amount;
    }
}
