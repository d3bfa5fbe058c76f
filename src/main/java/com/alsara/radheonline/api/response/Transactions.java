/*
 * getTransHis decodes its array into a list of these, one per row. As in the other history models,
 * every value is a String, so balances and amounts need parsing before any arithmetic. A missing
 * key leaves its field null rather than failing the decode.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a transaction row.
 */
public class Transactions {

    @SerializedName("status")                 public String status;
    @SerializedName("winamt")                 public String winamt;
    @SerializedName("cbal")                   public String cbal;
    @SerializedName("wbal")                   public String wbal;
    @SerializedName("wdate")                  public String wdate;
    @SerializedName("wtime")                  public String wtime;
    @SerializedName("wgmid")                  public String wgmid;
    @SerializedName("ttype")                  public String ttype;
    @SerializedName("flag")                   public String flag;

    /**
     * Parameters follow the field order. With nine Strings in a row, swapping two still compiles
     * without warning. This matters only where rows are built by hand, since Gson does not call
     * this constructor.
     */
    public Transactions(String status, String winamt, String cbal, String wbal, String wdate, String wtime, String wgmid, String ttype, String flag) {
        this.status = status;
        this.winamt = winamt;
        this.cbal = cbal;
        this.wbal = wbal;
        this.wdate = wdate;
        this.wtime = wtime;
        this.wgmid = wgmid;
        this.ttype = ttype;
        this.flag = flag;
    }

    public String getStatus() {
        return status;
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

    public String getTtype() {
        return ttype;
    }

    public String getFlag() {
        return flag;
    }
}
