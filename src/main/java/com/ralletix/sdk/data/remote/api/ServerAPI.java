/*
 * Declares the Retrofit service contract for the SDK's sign-in, account, phone, email, account
 * linking, payment, settings and install-referrer HTTP calls. Each method returns an RxJava Single
 * that emits one decoded response or one error. Relative paths resolve against the base URL of
 * whichever Retrofit instance created the proxy. Every POST here is form-encoded, so each @Field
 * becomes one name=value pair in the body, while GET arguments travel as query parameters.
 * ServerAPIImpl in this document creates proxies of this interface and forwards each call to them.
 */
package com.ralletix.sdk.data.remote.api;

import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.data.model.api.response.IAPResponse;
import com.ralletix.sdk.data.model.api.response.LoginResponse;
import com.ralletix.sdk.data.model.api.response.PaymentSettingResponse;
import com.ralletix.sdk.data.model.api.response.ServerInfoResponse;
import com.ralletix.sdk.data.model.api.response.ServerSettingResponse;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServerAPI {

    @GET
    Single<ServerInfoResponse> getServerInfo(
            @Url String url);

    /**
     * This call and the other sign-in and sign-up calls send the same device, agency, campaign,
     * media_source and afid fields, and Retrofit leaves a form field out when its argument is
     * null.
     */
    @POST("account/signin")
    @FormUrlEncoded
    Single<LoginResponse> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    /**
     * The token travels under the form name password and no username is sent, so only the path
     * separates this from a password sign-in.
     */
    @POST("account/token")
    @FormUrlEncoded
    Single<LoginResponse> tokenLogin(
            @Field("password") String token,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    @POST("account/google")
    @FormUrlEncoded
    Single<LoginResponse> loginGoogle(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    /**
     * This call posts to account/social rather than a path carrying the method's name, so renaming
     * the method must keep this path.
     */
    @POST("account/social")
    @FormUrlEncoded
    Single<LoginResponse> loginFacebook(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    /**
     * Quick play is the only sign-in call that sends no password field.
     */
    @POST("account/quick_play")
    @FormUrlEncoded
    Single<LoginResponse> loginQuickPlay(
            @Field("username") String username,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    @POST("account/signup")
    @FormUrlEncoded
    Single<LoginResponse> register(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device,
            @Field("agency") String agency,
            @Field("campaign") String campaign,
            @Field("media_source") String mediaSource,
            @Field("afid") String afid
    );

    /**
     * The user token goes in the query string here, while the POST to the same path sends it in
     * the form body.
     */
    @GET("account/user")
    Single<LoginResponse> getUserInfo(
            @Query("user_token") String userToken
    );

    /**
     * Unlike the other account/user updates, this one returns a LoginResponse rather than a plain
     * APIResponse.
     */
    @POST("account/user")
    @FormUrlEncoded
    Single<LoginResponse> updateUserInfo(
            @Field("user_token") String userToken,
            @Field("personal_identity") String personalIdentity,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("birthday") String birthday,
            @Field("place_of_issue") String placeOfIssue,
            @Field("date_of_issue") String dateOfIssue,
            @Field("address") String address
    );

    @POST("account/user/phone")
    @FormUrlEncoded
    Single<APIResponse> updatePhone(
            @Field("user_token") String userToken,
            @Field("phone") String phone
    );

    @POST("account/user/retry_phone")
    @FormUrlEncoded
    Single<APIResponse> retryPhone(
            @Field("user_token") String userToken
    );

    @POST("account/verify/phone")
    @FormUrlEncoded
    Single<APIResponse> verifyPhone(
            @Field("user_token") String userToken,
            @Field("code") String code,
            @Field("device") String device
    );

    /**
     * Retrofit reads the annotations regardless of their order, so the reversed order from here on
     * changes nothing.
     */
    @FormUrlEncoded
    @POST("account/user/update_password")
    Single<APIResponse> updatePassword(
            @Field("user_token") String userToken,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword,
            @Field("device") String device
    );

    @FormUrlEncoded
    @POST("account/user/protect_account")
    Single<APIResponse> protectAccount(
            @Field("user_token") String userToken,
            @Field("password") String password,
            @Field("username") String username
    );

    /**
     * The long t is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("account/email/forgot")
    Single<APIResponse> resetPassword(
            @Field("email") String email,
            @Field("t") long t,
            @Field("hash") String hash
    );

    @FormUrlEncoded
    @POST("account/user/email")
    Single<APIResponse> regEmail(
            @Field("email") String email,
            @Field("user_token") String userToken
    );

    @FormUrlEncoded
    @POST("account/user/connect_quickplay")
    Single<APIResponse> linkQuickPlay(
            @Field("user_token") String userToken,
            @Field("username") String username
    );

    @FormUrlEncoded
    @POST("account/user/disconnect_quickplay")
    Single<APIResponse> unLinkQuickPlay(
            @Field("user_token") String userToken,
            @Field("username") String username
    );

    @FormUrlEncoded
    @POST("account/user/connect_social")
    Single<APIResponse> linkFacebook(
            @Field("user_token") String userToken,
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * The parameters named facebookUserID and facebookToken fill the username and password fields,
     * the same names the connect call uses, and the disconnect calls add a device field that the
     * connect calls do not send.
     */
    @FormUrlEncoded
    @POST("account/user/disconnect_social")
    Single<APIResponse> unLinkFacebook(
            @Field("user_token") String userToken,
            @Field("username") String facebookUserID,
            @Field("password") String facebookToken,
            @Field("device") String device
    );

    @FormUrlEncoded
    @POST("account/user/connect_google")
    Single<APIResponse> linkGoogle(
            @Field("user_token") String userToken,
            @Field("username") String username,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("account/user/disconnect_google")
    Single<APIResponse> unLinkGoogle(
            @Field("user_token") String userToken,
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device
    );

    /**
     * Neither settings call takes arguments, so both go to a fixed path on the base URL.
     */
    @GET("payment/settings")
    Single<PaymentSettingResponse> getPaymentSetting();

    @GET("account/sdk/settings")
    Single<ServerSettingResponse> getServerSetting();

    /**
     * Wallet payment decodes into IAPResponse, while the in-app call below decodes into
     * APIResponse, and its int receiptType is sent as decimal text.
     */
    @POST("payment/direct")
    @FormUrlEncoded
    Single<IAPResponse> payByWallet(
            @Field("user_token") String userToken,
            @Field("server_id") String serverId,
            @Field("character_id") String characterId,
            @Field("partner_token") String partnerToken,
            @Field("item_id") String itemId
    );

    @POST("payment/in-app")
    @FormUrlEncoded
    Single<APIResponse> payByIAP(
            @Field("user_token") String userToken,
            @Field("server_id") String serverId,
            @Field("character_id") String characterId,
            @Field("partner_token") String partnerToken,
            @Field("item_id") String itemId,
            @Field("receipt_type") int receiptType,
            @Field("receipt_data") String receiptData
    );

    /**
     * The device comes before the token here, the reverse of the order most other calls use.
     */
    @POST("account/removal/initiate")
    @FormUrlEncoded
    Single<APIResponse> deleteAccount(
            @Field("device") String device,
            @Field("user_token") String token
    );

    /**
     * ServerAPIImpl sends this call through a separate Retrofit instance with its own base URL,
     * even though it is declared on this same interface.
     */
    @GET("decode/meta")
    Single<ReferrerDetail> decoderInstallReferrer(
            @Query("game_id") String gameId,
            @Query("install_referrer") String installReferrer
    );

}
