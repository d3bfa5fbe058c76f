/*
 * Carries a status plus the admin contact values that getAdmin returns. Gson matches each field by
 * the string in its SerializedName. Renaming a field in Java is harmless, but editing that string
 * breaks decoding.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a admin's UPI id and WhatsApp number.
 */
public class Admin {

    @SerializedName("status")                 public String status;
    @SerializedName("upiid")                  public String upiid;
    @SerializedName("wapp")                   public String wapp;

    public Admin(String status, String upiid, String wapp) {
        this.status = status;
        this.upiid = upiid;
        this.wapp = wapp;
    }

    public String getStatus() {
        return status;
    }

    public String getUpiid() {
        return upiid;
    }

    public String getWapp() {
        return wapp;
    }
}
