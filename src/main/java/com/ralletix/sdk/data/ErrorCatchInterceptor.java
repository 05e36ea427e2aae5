/*
 * Intercepts every OkHttp call. It appends the app_token, os and lang query parameters to the
 * request, sends it on, and then reacts to the status code while the app is running. On 200 it
 * parses the body as an APIResponse to find a 401 code inside it. On an HTTP 401 it logs the SDK
 * out, and on 500 or any other code it shows a toast.
 */
package com.ralletix.sdk.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralletix.sdk.R;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.ToastUtils;
import com.ralletix.sdk.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ErrorCatchInterceptor implements Interceptor {

    private final Context mContext;
    private final Gson gson = new Gson();

    public ErrorCatchInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Offline state only shows a toast; the request still goes ahead.
        if(!Utils.isNetworkConnected(mContext))
            ToastUtils.backgroundThreadShortToast(mContext, Utils.getStringByLocal(mContext, R.string.com_ralletix_network_not_available));

        Request request = chain.request();
        // addQueryParameter appends, so a request that already carries one of these parameters
        // ends up with both values.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("app_token", Constants.APP_TOKEN)
                .addQueryParameter("os", "Android")
                .addQueryParameter("lang", Constants.LANG)
                .build();
        request = request.newBuilder().url(url).build();

        Response response = chain.proceed(request);
        // When the app is not running, the response is returned untouched, with no toast and no
        // logout, even for a 401.
        if(Utils.isAppRunning(this.mContext)){
            // Only 200, 401 and 500 have their own handling. Every other code, including other 2xx
            // codes such as 204, falls to the default toast; for example, a 404 shows the
            // unknown-code message formatted with 404.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // The body can only be read once, so the response is rebuilt from the read string below
                    ResponseBody body = response.body();
                    String bodyString = response.body().string();
                    MediaType contentType = body.contentType();
                    APIResponse apiResponse = null;

                    try {
                        apiResponse = gson.fromJson(bodyString, APIResponse.class);
                        // The server can report 401 inside a 200 body. This gets the same logout
                        // as an HTTP 401, plus a session-ended toast. An empty or JSON null body
                        // parses to null and is passed on as it is.
                        if(apiResponse != null && apiResponse.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                            ToastUtils.backgroundThreadShortToast(mContext, Utils.getStringByLocal(mContext, R.string.com_ralletix_session_end));
                            VGPGameSDK.getInstance().logout();
                        }

                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        // A body that is not valid JSON is only logged with the request URL, and
                        // the caller still gets the same body text.
                        Utils.log(url.toString(), exception.getMessage());
                    }

                    // When contentType has no charset, OkHttp encodes the string as UTF-8.
                    response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // An HTTP 401 logs out without a toast, unlike the 401 found inside a 200
                    // body, and the response is still passed on.
                    VGPGameSDK.getInstance().logout();

                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    ToastUtils.backgroundThreadShortToast(mContext, Utils.getStringByLocal(mContext, R.string.com_ralletix_network_500_error));
                    break;
                default:
                    // The status code fills the placeholder in the unknown-code message.
                    ToastUtils.backgroundThreadShortToast(mContext, Utils.getStringByLocal(mContext, R.string.com_ralletix_network_unknown_code_error, response.code()));
                    break;
            }
        }
        return response;
    }
}
