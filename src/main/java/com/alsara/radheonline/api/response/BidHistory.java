/*
 * Decoded once per element of the array that getBidHis returns. Every value, amounts and wallet
 * figures included, arrives as a String, so screens must parse numbers themselves. A key absent
 * from the JSON leaves its field null.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a bid-history row.
 */
public class BidHistory {

    @SerializedName("status")                 public String status;
    @SerializedName("amount")                 public String amount;
    @SerializedName("dates")                  public String dates;
    @SerializedName("gtime")                  public String gtime;
    @SerializedName("gmid")                   public String gmid;
    @SerializedName("gmselect")               public String gmselect;
    @SerializedName("gtype")                  public String gtype;
    @SerializedName("uwallet")                public String uwallet;
    @SerializedName("cwallet")                public String cwallet;

    /**
     * Only code that builds rows by hand uses this constructor. Gson finds no no-argument
     * constructor, so it creates instances without calling this one, and decoded data never passes
     * through it.
     */
    public BidHistory(String status, String amount, String dates, String gtime, String gmid, String gmselect, String gtype, String uwallet, String cwallet) {
        this.status = status;
        this.amount = amount;
        this.dates = dates;
        this.gtime = gtime;
        this.gmid = gmid;
        this.gmselect = gmselect;
        this.gtype = gtype;
        this.uwallet = uwallet;
        this.cwallet = cwallet;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDates() {
        return dates;
    }

    public String getGtime() {
        return gtime;
    }

    public String getGmid() {
        return gmid;
    }

    public String getGmselect() {
        return gmselect;
    }

    public String getGtype() {
        return gtype;
    }

    public String getUwallet() {
        return uwallet;
    }

    public String getCwallet() {
        return cwallet;
    }
}
