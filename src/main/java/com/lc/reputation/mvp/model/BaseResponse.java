/*
 * Subclasses such as RankingResponse inherit success and message beside their own data field. Both
 * fields are public as well as having accessors, and they stay null until filled.
 */
package com.lc.reputation.mvp.model;

/**
 * Envelope of every reply: success is the code as text ("200" = OK), message the text to show
 * otherwise. Subclasses add their own data.
 */
public class BaseResponse {

    public String success;
    public String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
