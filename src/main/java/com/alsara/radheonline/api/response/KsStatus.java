/*
 * getKsStatus decodes into this model, and both values stay Strings, so code reading starstatus
 * compares text. The closedStarlineKeepsTheUserOnAndarBahar test sets the state to "0" before the
 * screen loads.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Starline state: starstatus "1" open, "0" closed.
 */
public class KsStatus {

    @SerializedName("status")                 public String status;
    @SerializedName("starstatus")             public String starstatus;

    public KsStatus(String status, String starstatus) {
        this.status = status;
        this.starstatus = starstatus;
    }

    public String getStatus() {
        return status;
    }

    public String getStarstatus() {
        return starstatus;
    }
}
