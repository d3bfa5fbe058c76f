/*
 * getGamesNames and getGamesStar both decode a JSON array into a list of these, one per game.
 * Every field is a String, tymstatus included, so checks against it compare text rather than
 * numbers.
 */
package com.alsara.radheonline.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Andar Bahar or Starline game; tymstatus is "1" while it takes bids and "0" after.
 */
public class Games {

    @SerializedName("id")                     public String id;
    @SerializedName("gmnm")                   public String gmnm;
    @SerializedName("gtym")                   public String gtym;
    @SerializedName("oid")                    public String oid;
    @SerializedName("tymstatus")              public String tymstatus;

    /**
     * Gson does not call this constructor when decoding. It exists for building a game by hand.
     */
    public Games(String id, String gmnm, String gtym, String oid, String tymstatus) {
        this.id = id;
        this.gmnm = gmnm;
        this.gtym = gtym;
        this.oid = oid;
        this.tymstatus = tymstatus;
    }

    public String getId() {
        return id;
    }

    public String getGmnm() {
        return gmnm;
    }

    public String getGtym() {
        return gtym;
    }

    public String getOid() {
        return oid;
    }

    public String getTymstatus() {
        return tymstatus;
    }
}
