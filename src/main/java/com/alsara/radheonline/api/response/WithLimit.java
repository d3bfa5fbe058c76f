/*
 * Holds a withdrawal-limit reply that Gson fills from JSON: the limit value plus the status and
 * message strings.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

public class WithLimit {

    /**
     * The limit arrives as a String, so callers must parse it themselves before using it as a
     * number.
     */
    @SerializedName("w_limit")                  public String w_limit;
    @SerializedName("status")                   public String status;
    @SerializedName("message")                  public String message;


    public WithLimit(String w_limit, String status, String message) {
        this.w_limit = w_limit;
        this.status = status;
        this.message = message;
    }

    public String getW_limit() {
        return w_limit;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
