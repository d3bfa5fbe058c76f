/*
 * Read from the reply to playGames, the call that posts a whole set of bids at once. Both fields
 * are Strings.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply to posted bids.
 */
public class PlayKgGames {

    @SerializedName("status")                 public String status;
    @SerializedName("message")                public String message;

    public PlayKgGames(String status, String message) {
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
