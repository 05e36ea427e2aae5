/*
 * Implements ServerAPI by forwarding each call to a Retrofit proxy held in static fields, so
 * callers can hold a ServerAPI instance while the HTTP client is shared. Every method except
 * decoderInstallReferrer goes through getResponseAPI, which builds the Retrofit instance on first
 * use and rebuilds it whenever Constants.API_URL no longer matches the cached base URL, so a
 * changed URL takes effect on the next call. decoderInstallReferrer uses a second proxy, built
 * once against Constants.REFERRER_META_URL with its own client. Both proxies decode JSON with Gson
 * and adapt calls to RxJava Singles.
 */
package com.ralletix.sdk.data.remote.implement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.ErrorCatchInterceptor;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.data.model.api.response.IAPResponse;
import com.ralletix.sdk.data.model.api.response.LoginResponse;
import com.ralletix.sdk.data.model.api.response.PaymentSettingResponse;
import com.ralletix.sdk.data.model.api.response.ServerInfoResponse;
import com.ralletix.sdk.data.model.api.response.ServerSettingResponse;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;
import com.ralletix.sdk.data.remote.api.ServerAPI;
import com.ralletix.sdk.utils.Constants;

import io.reactivex.rxjava3.core.Single;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerAPIImpl implements ServerAPI {
    /**
     * responseAPI and retrofit are always replaced together in getResponseAPI, while
     * responseDecodeAPI is set once and never rebuilt.
     */
    private static ServerAPI responseAPI;
    private static ServerAPI responseDecodeAPI;
    private static Retrofit retrofit;

    public static ServerAPI getResponseAPI() {
        // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings; it is built on every call but used only when a new instance is
        // built.
        Gson gson = new GsonBuilder().setStrictness(Strictness.LENIENT).create();

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(Constants.API_URL).client(getOkHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());

            retrofit = builder.build();
            responseAPI = retrofit.create(ServerAPI.class);
        } else if (!retrofit.baseUrl().toString().equals(Constants.API_URL)) {
            // Rebuild when the configured API URL has changed
            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(Constants.API_URL).client(getOkHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());

            retrofit = builder.build();
            // A Single created before the rebuild but not yet subscribed still targets the old
            // base URL.
            responseAPI = retrofit.create(ServerAPI.class);
        }

        return responseAPI;
    }

    public static ServerAPI getDecodeResponseAPI() {
        // A new interceptor and builder are made on every call, but they are used only while
        // responseDecodeAPI is still null.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        if (responseDecodeAPI == null) {
            // This client carries only the logging interceptor, so ErrorCatchInterceptor does not
            // run for referrer decoding, and the Gson here is the default, non-lenient one.
            responseDecodeAPI = new Retrofit.Builder()
                    .baseUrl(Constants.REFERRER_META_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(httpClient.build())
                    .build()
                    .create(ServerAPI.class);
        }

        return responseDecodeAPI;
    }

    /**
     * Interceptors run in the order added, so ErrorCatchInterceptor sees each request first and
     * each response last; the logging interceptor keeps its default NONE level and writes nothing.
     */
    public static OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // AppDataManager must already hold a context whenever the client is built, which happens
        // on the first call and after each URL change.
        httpClient.addInterceptor(new ErrorCatchInterceptor(AppDataManager.getInstance().getContext()));
        httpClient.addInterceptor(logging);

        return httpClient.build();
    }

    @Override
    public Single<ServerInfoResponse> getServerInfo(String url) {
        // An absolute @Url bypasses the base URL, but this call still goes through getResponseAPI
        // and may trigger a rebuild.
        return getResponseAPI().getServerInfo(url);
    }

    @Override
    public Single<LoginResponse> login(String username, String password, String device, String agency, String campaign, String mediaSource, String afid) {
        // Each forwarding method passes its arguments unchanged and in the same order to a proxy
        // fetched fresh on every call.
        return getResponseAPI().login(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> tokenLogin(String token, String device, String agency, String campaign, String mediaSource, String afid) {
        return getResponseAPI().tokenLogin(token, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginGoogle(String username, String password, String device, String agency, String campaign, String mediaSource, String afid) {
        return getResponseAPI().loginGoogle(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginFacebook(String username, String password, String device, String agency, String campaign, String mediaSource, String afid) {
        return getResponseAPI().loginFacebook(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginQuickPlay(String username, String device, String agency, String campaign, String mediaSource, String afid) {
        return getResponseAPI().loginQuickPlay(username, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> register(String username, String password, String device, String agency, String campaign, String mediaSource, String afid) {
        return getResponseAPI().register(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> getUserInfo(String userToken) {
        return getResponseAPI().getUserInfo(userToken);
    }

    @Override
    public Single<LoginResponse> updateUserInfo(String userToken, String personalIdentity, String name, String gender, String birthday, String placeOfIssue, String dateOfIssue, String address) {
        return getResponseAPI().updateUserInfo(userToken, personalIdentity, name, gender, birthday, placeOfIssue, dateOfIssue, address);
    }

    @Override
    public Single<APIResponse> updatePhone(String userToken, String phone) {
        return getResponseAPI().updatePhone(userToken, phone);
    }

    @Override
    public Single<APIResponse> retryPhone(String userToken) {
        return getResponseAPI().retryPhone(userToken);
    }

    @Override
    public Single<APIResponse> verifyPhone(String userToken, String code, String deviceId) {
        // The parameter named deviceId fills the device form field.
        return getResponseAPI().verifyPhone(userToken, code, deviceId);
    }

    @Override
    public Single<APIResponse> updatePassword(String userToken, String oldPassword, String newPassword, String device) {
        return getResponseAPI().updatePassword(userToken, oldPassword, newPassword, device);
    }

    @Override
    public Single<APIResponse> resetPassword(String email, long t, String hash) {
        return getResponseAPI().resetPassword(email, t, hash);
    }

    @Override
    public Single<APIResponse> regEmail(String email, String userToken) {
        return getResponseAPI().regEmail(email, userToken);
    }

    @Override
    public Single<APIResponse> linkQuickPlay(String userToken, String username) {
        return getResponseAPI().linkQuickPlay(userToken, username);
    }

    @Override
    public Single<APIResponse> unLinkQuickPlay(String userToken, String username) {
        return getResponseAPI().unLinkQuickPlay(userToken, username);
    }

    @Override
    public Single<APIResponse> linkFacebook(String userToken, String username, String password) {
        return getResponseAPI().linkFacebook(userToken, username, password);
    }

    @Override
    public Single<APIResponse> unLinkFacebook(String userToken, String facebookUserID, String facebookToken, String device) {
        return getResponseAPI().unLinkFacebook(userToken, facebookUserID, facebookToken, device);
    }

    @Override
    public Single<APIResponse> linkGoogle(String userToken, String username, String password) {
        return getResponseAPI().linkGoogle(userToken, username, password);
    }

    @Override
    public Single<APIResponse> unLinkGoogle(String userToken, String username, String password, String device) {
        return getResponseAPI().unLinkGoogle(userToken, username, password, device);
    }

    @Override
    public Single<APIResponse> protectAccount(String userToken, String password, String username) {
        return getResponseAPI().protectAccount(userToken, password, username);
    }

    @Override
    public Single<PaymentSettingResponse> getPaymentSetting() {
        return getResponseAPI().getPaymentSetting();
    }

    @Override
    public Single<ServerSettingResponse> getServerSetting() {
        return getResponseAPI().getServerSetting();
    }

    @Override
    public Single<APIResponse> payByIAP(String userToken, String serverId, String characterId, String partnerToken, String itemId, int receiptType, String order) {
        // The last parameter, named order here, is sent as receipt_data.
        return getResponseAPI().payByIAP(userToken, serverId, characterId, partnerToken, itemId, receiptType, order);
    }

    @Override
    public Single<IAPResponse> payByWallet(String userToken, String serverId, String characterId, String partnerToken, String itemId) {
        return getResponseAPI().payByWallet(userToken, serverId, characterId, partnerToken, itemId);
    }

    @Override
    public Single<APIResponse> deleteAccount(String device, String token) {
        // The device comes first and the token second, matching the interface order.
        return getResponseAPI().deleteAccount(device, token);
    }

    @Override
    public Single<ReferrerDetail> decoderInstallReferrer(String gameId, String installReferrer) {
        // Only this method uses the separate referrer proxy, so Constants.API_URL has no effect on
        // it.
        return getDecodeResponseAPI().decoderInstallReferrer(gameId, installReferrer);
    }

}
