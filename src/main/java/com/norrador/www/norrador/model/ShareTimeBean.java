package com.norrador.www.norrador.model;

import java.io.Serializable;

/**
 * Daily share hours (HH:mm); Gson writes it as {"start_time","end_time"}.
 */
public class ShareTimeBean implements Serializable {
    /**
     * Declaration order sets Gson's output order; keep start before end.
     */
    private String start_time;
    private String end_time;

    /**
     * Both fields stay null until set or deserialized.
     */
    public ShareTimeBean() {
    }

    // the end comes first, as the callers pass it
    public ShareTimeBean(String end_time, String start_time) {
        this.end_time = end_time;
        this.start_time = start_time;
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
}
