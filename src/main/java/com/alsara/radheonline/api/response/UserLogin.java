/*
 * One model serves login, getWallet and getWallets, so whichever keys a reply omits stay null.
 * login is the only call whose model has a usessid field, and several calls post a field of that
 * name back to the server.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a login and wallet reply.
 */
public class UserLogin {

    @SerializedName("status")                 public String status;
    @SerializedName("message")                public String message;
    @SerializedName("wallet")                 public String wallet;
    @SerializedName("usessid")                public String usessid;

    public UserLogin(String status, String message, String wallet, String usessid) {
        this.status = status;
        this.message = message;
        this.wallet = wallet;
        this.usessid = usessid;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getWallet() {
        return wallet;
    }

    public String getUsessid() {
        return usessid;
    }
}
