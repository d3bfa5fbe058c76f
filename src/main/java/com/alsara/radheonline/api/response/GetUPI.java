package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a version reply: message is the version code, api_sts the update type, api_limit the file's address.
 */
public class GetUPI {

    @SerializedName("status")                 public String status;
    /**
     * The version code comes as a string. Parse it before comparing, because "10" sorts before "9"
     * as text.
     */
    @SerializedName("message")                public String message;
    @SerializedName("api_sts")                public String api_sts;
    @SerializedName("api_limit")              public String api_limit;

    /**
     * Gson does not call this constructor. Absent keys stay null.
     */
    public GetUPI(String status, String message, String api_sts, String api_limit) {
        this.status = status;
        this.message = message;
        this.api_sts = api_sts;
        this.api_limit = api_limit;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApi_sts() {
        return api_sts;
    }

    public String getApi_limit() {
        return api_limit;
    }
}
