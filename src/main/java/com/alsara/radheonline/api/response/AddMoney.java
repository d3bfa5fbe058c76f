/*
 * Holds the status and message returned for several form posts, among them the key check, the
 * password change and the money-time check. Gson fills the public fields by their JSON keys.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a status reply with a message.
 */
public class AddMoney {

    @SerializedName("status")                 public String status;
    @SerializedName("message")                public String message;

    public AddMoney(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
