package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a game state reply: date is "1" open, "2" close side only, "0" closed, "3" holiday.
 */
public class TimesNowKg {

    @SerializedName("status")                 public String status;
    @SerializedName("message")                public String message;
    /**
     * Despite its name, "date" carries the state code, not a calendar date.
     */
    @SerializedName("date")                   public String date;

    /**
     * Gson does not call this constructor.
     */
    public TimesNowKg(String status, String message, String date) {
        this.status = status;
        this.message = message;
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
