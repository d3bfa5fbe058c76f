/*
 * Holds one winner record that Gson fills from the server's JSON, with every field kept as a
 * String. Each field takes its JSON key from @SerializedName, and the constructor and getters only
 * store and return those values.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

public class Winners {

    @SerializedName("status")                 public String status;
    @SerializedName("message")                public String message;
    @SerializedName("winamt")                 public String winamt;
    @SerializedName("cbal")                   public String cbal;
    @SerializedName("wbal")                   public String wbal;
    @SerializedName("wdate")                   public String wdate;
    @SerializedName("wtime")                   public String wtime;
    @SerializedName("wgmid")                   public String wgmid;
    /**
     * The JSON key "gmselect" fills the field gmselected, so renaming the field is safe but
     * changing the annotation breaks parsing.
     */
    @SerializedName("gmselect")                   public String gmselected;
    /**
     * The JSON key "gtype" fills the field gametype, so the field name and the wire name differ
     * here too.
     */
    @SerializedName("gtype")                   public String gametype;

    /**
     * The arguments must follow this exact order because all ten are Strings, so a swapped pair
     * still compiles and quietly stores values in the wrong fields.
     */
    public Winners(String status, String message, String winamt, String cbal, String wbal, String wdate, String wtime, String wgmid, String gmselected, String gametype) {
        this.status = status;
        this.message = message;
        this.winamt = winamt;
        this.cbal = cbal;
        this.wbal = wbal;
        this.wdate = wdate;
        this.wtime = wtime;
        this.wgmid = wgmid;
        this.gmselected = gmselected;
        this.gametype = gametype;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getWinamt() {
        return winamt;
    }

    public String getCbal() {
        return cbal;
    }

    public String getWbal() {
        return wbal;
    }

    public String getWdate() {
        return wdate;
    }

    public String getWtime() {
        return wtime;
    }

    public String getWgmid() {
        return wgmid;
    }

    public String getGmselected() {
        return gmselected;
    }

    public String getGametype() {
        return gametype;
    }
}
