/*
 * Wraps Google Sign-In to obtain the account email and ID token, keeping all of its state in
 * static fields. initialize must run first; it builds the client, requesting an ID token for
 * Constants.GOOGLE_SERVICE_AUTH and the email. signIn then signs out and launches the sign-in
 * intent from the given activity with request code 9001. The activity must pass the returned
 * Intent to handleSignInResult, which reports to the listener saved by signIn. checkSignedIn
 * reuses the last signed-in account when one exists and otherwise starts signIn.
 */
package com.ralletix.sdk.partner.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ralletix.sdk.ui.base.BaseActivity;
import com.ralletix.sdk.utils.Constants;

public class GoogleSignInHelper {
    private static final String TAG = "GoogleSignInHelper";
    /**
     * Request code passed to startActivityForResult in signIn; results carrying it belong to this
     * sign-in flow.
     */
    public static final int GOOGLE_REQUEST_CODE = 9001;
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by signIn and read by handleSignInResult, so handleSignInResult needs a prior signIn
     * call.
     */
    private static SignInListener listener;

    /**
     * Phương thức khởi tạo GoogleSignInClient, cần được gọi trước khi sử dụng các chức năng khác
     */
    public static void initialize(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(Constants.GOOGLE_SERVICE_AUTH)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Bắt đầu quá trình đăng nhập với Google
     */
    public static void signIn(BaseActivity<?, ?> baseActivity, @NonNull SignInListener listener) {
        GoogleSignInHelper.listener = listener;
        // Clearing the previous account makes Google show the account picker again; signOut
        // returns at once and finishes in the background.
        signOut();
        // The listener is stored before this check, so the failure still reaches the caller's
        // listener.
        if (mGoogleSignInClient == null) {
            listener.onSignInFailure("GoogleSignInClient chưa được khởi tạo. Gọi initialize() trước.");
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        baseActivity.startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE);
    }

    /**
     * Xử lý kết quả từ Intent đăng nhập
     */
    public static void handleSignInResult(Intent data) {
        // A null Intent, for example when the activity returns no data, is reported as a failure
        // without calling Google APIs.
        if (data != null) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException for a failed or cancelled sign-in; its status code
                // and message go into both the log and the listener's failure text.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String email = account.getEmail();
                String idToken = account.getIdToken();
                listener.onSignInSuccess(email, idToken);
            } catch (ApiException e) {
                Log.e(TAG, "Đăng nhập thất bại, mã lỗi: " + e.getStatusCode() + ", message: " + e.getMessage(), e);
                listener.onSignInFailure("Đăng nhập thất bại: " + e.getStatusCode() + ", " + e.getMessage());
            }
        } else {
            Log.e(TAG, "Không nhận được dữ liệu đăng nhập");
            listener.onSignInFailure("Không nhận được dữ liệu đăng nhập");
        }
    }

    /**
     * Đăng xuất người dùng
     */
    public static void signOut() {
        // Does nothing before initialize; the sign-out outcome is only logged and never reported
        // to a listener.
        if (mGoogleSignInClient == null) return;
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Đăng xuất thành công");
                    } else {
                        Log.e(TAG, "Lỗi đăng xuất: " + task.getException(), task.getException());
                    }
                });
    }

    /**
     * Kiểm tra người dùng hiện tại đã đăng nhập chưa
     */
    public static void checkSignedIn(BaseActivity<?, ?> baseActivity, SignInListener listener) {
        // A cached account is reported at once without launching any intent; unlike signIn, this
        // path does not store the listener.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(baseActivity);
        if (account != null) {
            listener.onSignInSuccess(account.getEmail(), account.getIdToken());
        } else signIn(baseActivity, listener);
    }

    /**
     * Interface để trả về các sự kiện đăng nhập (thành công, thất bại)
     */
    public interface SignInListener {
        void onSignInSuccess(String email, String idToken);
        void onSignInFailure(String error);
    }
}
