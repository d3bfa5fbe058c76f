package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a device-date check reply.
 */
public class Services {

    /**
     * The only field read. A missing key leaves null.
     */
    @SerializedName("status")                 public String status;

    public Services(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
