/*
 * getKgGames and getkgRates both decode arrays into this one model, so each list uses the fields
 * in its own way. Keys absent from a reply stay null. Times and results arrive as Strings and are
 * not parsed here.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a game of the day with its open and close times and results; the rate list reuses gotym for the rate.
 */
public class KgGames {

    @SerializedName("id")                     public String id;
    @SerializedName("gmnm")                   public String gmnm;
    @SerializedName("gotym")                  public String gotym;
    @SerializedName("gctym")                  public String gctym;
    @SerializedName("opan")                   public String opan;
    @SerializedName("odigi")                  public String odigi;
    @SerializedName("cpan")                   public String cpan;
    @SerializedName("cdigi")                  public String cdigi;

    /**
     * The argument order follows the field order. Gson bypasses this constructor, so only code
     * that builds a game by hand relies on it.
     */
    public KgGames(String id, String gmnm, String gotym, String gctym, String opan, String odigi, String cpan, String cdigi) {
        this.id = id;
        this.gmnm = gmnm;
        this.gotym = gotym;
        this.gctym = gctym;
        this.opan = opan;
        this.odigi = odigi;
        this.cpan = cpan;
        this.cdigi = cdigi;
    }

    public String getId() {
        return id;
    }

    public String getGmnm() {
        return gmnm;
    }

    public String getGotym() {
        return gotym;
    }

    public String getGctym() {
        return gctym;
    }

    public String getOpan() {
        return opan;
    }

    public String getOdigi() {
        return odigi;
    }

    public String getCpan() {
        return cpan;
    }

    public String getCdigi() {
        return cdigi;
    }
}
