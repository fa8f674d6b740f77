/*
 * Holds one message as two int ids, its text and a send-time string; the class is not
 * Serializable, so it cannot ride in an Intent as a Serializable extra.
 */
package com.norrador.www.norrador.model;

/**
 * A message to the user.
 */
public class MessageBean {
    private int rec_id;
    private int message_id;
    private String message;
    private String send_time;

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
