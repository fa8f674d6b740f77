package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * Share dates (yyyy-MM-dd); Gson writes it as {"start_day","end_day"}.
 */
public class ShareDaysBean implements Serializable {
    /**
     * Gson writes fields in declaration order, so moving these changes the JSON order.
     */
    private String start_day;
    private String end_day;

    // the end comes first, as the callers pass it
    public ShareDaysBean(String end_day, String start_day) {
        // There are no setters, so the range is fixed once built.
        this.end_day = end_day;
        this.start_day = start_day;
    }

    public String getStart_day() {
        return start_day;
    }

    public String getEnd_day() {
        return end_day;
    }
}
