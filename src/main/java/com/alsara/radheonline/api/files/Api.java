/*
 * Declares each endpoint the app talks to as a Retrofit method. UrlFile builds the single
 * implementation, and callers enqueue the returned Call so the Gson-decoded model reaches them.
 * Paths are relative to the base URL, so each string here must match a server route exactly,
 * spelling included. Endpoints that answer with a JSON array are typed as a List of a model, with
 * one object per element. Calls tied to a user send the mobile number, and several also send the
 * usessid field that only the login model carries.
 */
package com.alsara.radheonline.api.files;

import com.alsara.radheonline.api.response.AddMoney;
import com.alsara.radheonline.api.response.Admin;
import com.alsara.radheonline.api.response.BidHistory;
import com.alsara.radheonline.api.response.Games;
import com.alsara.radheonline.api.response.GetUPI;
import com.alsara.radheonline.api.response.KgGames;
import com.alsara.radheonline.api.response.KsStatus;
import com.alsara.radheonline.api.response.Notice;
import com.alsara.radheonline.api.response.PlayKgGames;
import com.alsara.radheonline.api.response.Services;
import com.alsara.radheonline.api.response.TimesNowKg;
import com.alsara.radheonline.api.response.Transactions;
import com.alsara.radheonline.api.response.UserLogin;
import com.alsara.radheonline.api.response.Winners;
import com.alsara.radheonline.api.response.WithLimit;
import com.alsara.radheonline.api.response.Withdraw;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's calls. Calls with arguments post them as form fields.
 */
public interface Api {

    /**
     * Takes no arguments, and the reply is read into GetUPI.
     */
    @GET("getVer")
    Call<GetUPI> getVer();

    @FormUrlEncoded
    @POST("login")
    Call<UserLogin> login(@Field("mob") String mob, @Field("pass") String pass);

    /**
     * Posts to the dcreateKey route even though the method is named verifyKey. The reply uses the
     * two-field status model.
     */
    @FormUrlEncoded
    @POST("dcreateKey")
    Call<AddMoney> verifyKey(@Field("mob") String mob, @Field("skey") String skey);

    @FormUrlEncoded
    @POST("changePassword")
    Call<AddMoney> changePassword(@Field("mob") String mob, @Field("pass") String pass);

    /**
     * Sends only the date string and no user fields. The reply carries just a status.
     */
    @FormUrlEncoded
    @POST("getUserData")
    Call<Services> getUserData(@Field("tdate") String tdate);

    @FormUrlEncoded
    @POST("getWallet")
    Call<UserLogin> getWallet(@Field("mob") String mob);

    /**
     * Differs from getWallet only by also sending usessid.
     */
    @FormUrlEncoded
    @POST("getWallets")
    Call<UserLogin> getWallets(@Field("mob") String mob, @Field("usessid") String usessid);

    @GET("getAdmin")
    Call<Admin> getAdmin();

    @GET("getKsStaus")
    Call<KsStatus> getKsStatus();

    @GET("getKgGames")
    Call<List<KgGames>> getKgGames();

    @GET("getGamesNames")
    Call<List<Games>> getGamesNames();

    @GET("getGamesStar")
    Call<List<Games>> getGamesStar();

    @FormUrlEncoded
    @POST("timesNowKg")
    Call<TimesNowKg> timesNowKg(@Field("id") String id);

    /**
     * All bids of one submission travel as a single form field named data, on the gamesDelete
     * route.
     */
    @FormUrlEncoded
    @POST("gamesDelete")
    Call<PlayKgGames> playGames(@Field("data") String data);

    @GET("getNotices")
    Call<List<Notice>> getNotices();

    /**
     * This call and the next two send the same mobile number and session pair. Each returns one
     * row per array element.
     */
    @FormUrlEncoded
    @POST("getBidHis")
    Call<List<BidHistory>> getBidHis(@Field("mob") String mob, @Field("usessid") String usessid);

    @FormUrlEncoded
    @POST("getWinns")
    Call<List<Winners>> getWinns(@Field("mob") String mob, @Field("usessid") String usessid);

    @FormUrlEncoded
    @POST("getTransHis")
    Call<List<Transactions>> getTransHis(@Field("mob") String mob, @Field("usessid") String usessid);

    /**
     * Shares the two-field Withdraw model with sendReq.
     */
    @GET("getRate")
    Call<Withdraw> getRate();

    @GET("getkgRates")
    Call<List<KgGames>> getkgRates();

    @GET("withLimit")
    Call<WithLimit> withLimit();

    /**
     * Sends only a type string, and the status reply reuses AddMoney.
     */
    @FormUrlEncoded
    @POST("checkMoneyTime")
    Call<AddMoney> checkMoneyTime(@Field("type") String type);

    /**
     * Every value, the amount included, is sent as text, so the caller formats it.
     */
    @FormUrlEncoded
    @POST("sendReq")
    Call<Withdraw> sendReq(@Field("mob") String mob, @Field("name") String name, @Field("accno") String accno,
                           @Field("ifsc") String ifsc, @Field("usessid") String usessid,
                           @Field("amount") String amount, @Field("upi") String upi);
}
