/*
 * Declares a Retrofit interface for the game backend. Each method is a GET on a path under
 * cashflowGame/api, and its arguments become query parameters. Each method returns a Call, which
 * does nothing until the caller executes or enqueues it. Replies are converted into the json*
 * classes by whichever converter the Retrofit instance uses.
 */
package org.evvidex.cashflow.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EvvidexApi {

    /**
     * Base URL for the Retrofit builder; each relative path below is resolved against it.
     */
    String ENDPOINT = "https://game-backend.example";

    @GET("cashflowGame/api/register")
    Call<jsonSampleValue> register(
            @Query("token") String token,
            @Query("deviceid") String deviceId,
            @Query("devicename") String deviceName,
            @Query("version") String version,
            @Query("versiontype") String versionType
    );

    @GET("cashflowGame/api/customerupdate")
    Call<jsonSampleValue> customerupdate(
            @Query("token") String token,
            @Query("id") String id,
            @Query("name") String name,
            @Query("num") String num
    );

    /**
     * getUpdate and getRecords take no parameters, so these requests carry no token.
     */
    @GET("cashflowGame/api/lastupdate")
    Call<jsonUpdate> getUpdate(
    );
    @GET("cashflowGame/api/getRecords")
    Call<jsonRecordList> getRecords(
    );
    @GET("cashflowGame/api/updatever")
    Call<jsonSampleValue> updatever(
            @Query("token") String token,
            @Query("id") String id,
            @Query("ver") String ver
    );
    @GET("cashflowGame/api/rating")
    Call<jsonSampleValue> rating(
            @Query("token") String token,
            @Query("id") String id,
            @Query("score") String score,
            @Query("comment") String comment
    );
    @GET("cashflowGame/api/validation20")
    Call<jsonSampleValue> validation(
            @Query("token") String token,
            @Query("deviceid") String deviceId,
            @Query("devicename") String deviceName);

    /**
     * Here id is an int, while customerupdate, updatever and rating pass it as a String. Retrofit
     * writes either form as text in the query string.
     */
    @GET("cashflowGame/api/getme20")
    Call<jsonMe> getme(
            @Query("token") String token,
            @Query("id") int id
            );

    @GET("cashflowGame/api/makeidpay20")
    Call<jsonIdPayBulid> makeIdPay(
            @Query("token") String token,
            @Query("id") int id,
            @Query("phone") String phone
    );

    /**
     * Retrofit leaves out a query parameter whose argument is null. A null gamername or age
     * therefore drops that key from the request instead of sending an empty value.
     */
    @GET("cashflowGame/api/addRecord")
    Call<jsonSampleValue>addRecord(
            @Query("token") String token,
            @Query("deviceid") String deviceId,
            @Query("gamername") String gamername,
            @Query("totalWealth") int totalWealth,
            @Query("age") String age,
            @Query("dreamid") int dreamId
    );
}
