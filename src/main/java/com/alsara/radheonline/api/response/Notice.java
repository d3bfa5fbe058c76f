/*
 * getNotices returns one of these per array element. All four values, the date and time included,
 * are plain Strings. Nothing here parses or orders them, so any sorting falls to the caller.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a notice row.
 */
public class Notice {

    @SerializedName("id")                     public String id;
    @SerializedName("msg")                    public String msg;
    @SerializedName("dates")                  public String dates;
    @SerializedName("times")                  public String times;

    /**
     * Gson skips this constructor when decoding.
     */
    public Notice(String id, String msg, String dates, String times) {
        this.id = id;
        this.msg = msg;
        this.dates = dates;
        this.times = times;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getDates() {
        return dates;
    }

    public String getTimes() {
        return times;
    }
}
