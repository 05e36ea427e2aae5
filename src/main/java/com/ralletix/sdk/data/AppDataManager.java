/*
 * Acts as the single data access point for the SDK: a lazily created shared instance is wired by
 * init with a server API implementation, a preference helper, the game SDK instance and a Room
 * database named "vgp". Server calls are forwarded unchanged as RxJava Singles, and preference and
 * cached-purchase calls go straight to their helpers. The signed-in user, server config and
 * payment config are also held in memory, and the user and payment config are loaded from
 * preferences on first read when empty. Resource-backed string arrays are also parsed here into
 * level tables.
 */
package com.ralletix.sdk.data;

import android.app.Application;

import androidx.room.Room;

import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.local.db.AppDatabase;
import com.ralletix.sdk.data.local.db.AppDbHelper;
import com.ralletix.sdk.data.local.db.DbHelper;
import com.ralletix.sdk.data.local.prefs.AppPreferenceHelper;
import com.ralletix.sdk.data.local.prefs.PreferenceHelper;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.data.model.api.response.IAPResponse;
import com.ralletix.sdk.data.model.api.response.LoginResponse;
import com.ralletix.sdk.data.model.api.response.PaymentSettingResponse;
import com.ralletix.sdk.data.model.api.response.ServerInfoResponse;
import com.ralletix.sdk.data.model.api.response.ServerSettingResponse;
import com.ralletix.sdk.data.model.api.response.classes.PaymentConfig;
import com.ralletix.sdk.data.model.api.response.classes.ServerConfig;
import com.ralletix.sdk.data.model.db.IAPCachedInfo;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;
import com.ralletix.sdk.data.remote.api.ServerAPI;
import com.ralletix.sdk.data.remote.implement.ServerAPIImpl;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.interfaces.IVGPGameSDK;
import com.ralletix.sdk.ui.vgpsdkactivity.billing.VGPBillingRepository;
import com.ralletix.sdk.utils.Utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class AppDataManager implements DataManager {
    private Application context;
    private IVGPGameSDK ivgpGameSDK;
    private User user;
    private ServerConfig serverConfig;
    private PaymentConfig paymentConfig;
    private PreferenceHelper preferenceHelper;
    private DbHelper dbHelper;
    private ServerAPI serverAPI;

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AppDataManager instance = null;

    public static AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /**
     * Replaces every collaborator each time it runs. The preference helper, database helper,
     * server API and SDK fields stay null until it has run once, so the methods that use them
     * depend on it.
     */
    public void init(Application ctx) {
        context = ctx;
        serverAPI = new ServerAPIImpl();
        preferenceHelper = new AppPreferenceHelper(ctx);
        ivgpGameSDK = VGPGameSDK.getInstance();

        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so cached purchase rows are lost instead of the
        // open failing.
        AppDatabase appDatabase = Room.databaseBuilder(ctx, AppDatabase.class, "vgp")
                .fallbackToDestructiveMigration()
                .build();

        // Every purchase-cache method below goes through this helper.
        dbHelper = new AppDbHelper(appDatabase);
    }

    @Override
    public Application getContext() {
        // Falls back to the application held by VGPInit when init has not stored one, and keeps it
        // for later calls.
        if (context == null) {
            context = VGPInit.getApplication();
        }
        return context;
    }

    @Override
    public User getUser() {
        // Resolution order: the in-memory user first, then the auth info saved in preferences,
        // then the stored login mode. For example, if the stored mode is 2 (Facebook) but no auth
        // info is saved, the SDK is logged out and null is returned.
        if (this.user != null) {
            return this.user;
        } else {
            if (preferenceHelper.getUserAuthInfo() != null) {
                this.user = preferenceHelper.getUserAuthInfo();
            } else {
                // A stored mode of 0 means the user already logged out, so null is returned
                // without calling logout again.
                if (getCurrentUserLoggedInMode() == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()) {
                    this.user = null;
                } else {
                    //logout
                    ivgpGameSDK.logout();
                    this.user = null;
                }
            }
        }
        return this.user;
    }

    @Override
    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    @Override
    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    public PaymentConfig getPaymentConfig() {
        if (this.paymentConfig == null) {
            // Reads the "payment_config" preference entry. If nothing is stored, the field stays
            // null and the next call reads preferences again.
            this.paymentConfig = getData("payment_config", PaymentConfig.class);
        }
        return paymentConfig;
    }

    @Override
    public void setPaymentConfig(PaymentConfig paymentConfig) {
        this.paymentConfig = paymentConfig;
        // Both SKU lists receive the same IAP array, so each in-app product is also placed on the
        // auto-consume list.
        VGPBillingRepository.setAutoConsumeSkus(paymentConfig.getArrayIAP());
        VGPBillingRepository.setInappSkus(paymentConfig.getArrayIAP());
        // A new AppContainer is installed only after both SKU lists have been set.
        VGPInit.setAppContainer(new VGPInit.AppContainer());
    }

    @Override
    public void updateUserInfo(User user) {
        // Passes a null mode, so the stored login mode stays as it was and only the user is
        // replaced.
        updateUserLoginInfo(user, null);
    }

    @Override
    public void updateUserLoginInfo(User user, LoggedInMode lastLoggedInMode) {
        // The memory copy and the stored copy are written together, so getUser and getUserAuthInfo
        // agree after this call.
        this.user = user;

        storeUserAuthInfo(user);

        if (lastLoggedInMode != null) {
            setCurrentUserLoggedInMode(lastLoggedInMode);
        }
    }

    @Override
    public boolean isSignedIn() {
        // Sign-in state is read from the SDK, not from the user field kept here.
        return ivgpGameSDK.isSignedIn();
    }

    @Override
    public void onLoginSuccess() {
        // Passes whatever getUser resolves, which can be null and may itself trigger a logout.
        ivgpGameSDK.onLoginSuccess(getUser());
    }

    @Override
    public void logout() {
        ivgpGameSDK.logout();
    }

    @Override
    public void onPaymentFinished() {
        ivgpGameSDK.onPaymentFinished();
    }

    @Override
    public void onPaymentSuccess() {
        ivgpGameSDK.onPaymentSuccess();
    }

    @Override
    public String getResourceString(int stringID, Object... args) {
        // Uses getContext, so the string is formatted even before init has stored a context.
        return Utils.getStringByLocal(getContext(), stringID, args);
    }

    // SERVER API
    @Override
    public Single<ServerInfoResponse> getServerInfo(String url) {
        // Each server method passes its arguments in the same order to ServerAPIImpl and returns
        // its Single as is. No response is cached or stored here, so for example a LoginResponse
        // does not update the user field.
        return serverAPI.getServerInfo(url);
    }

    @Override
    public Single<LoginResponse> login(String username, String password, String device,
                                       String agency, String campaign, String mediaSource, String afid) {
        return this.serverAPI.login(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> tokenLogin(String token, String device, String agency,
                                            String campaign, String mediaSource, String afid) {
        return this.serverAPI.tokenLogin(token, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginGoogle(String username, String password, String device, String agency,
                                             String campaign, String mediaSource, String afid) {
        return this.serverAPI.loginGoogle(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginFacebook(String username, String password, String device, String agency,
                                               String campaign, String mediaSource, String afid) {
        return this.serverAPI.loginFacebook(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> loginQuickPlay(String username, String device, String agency,
                                                String campaign, String mediaSource, String afid) {
        return this.serverAPI.loginQuickPlay(username, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> register(String username, String password, String device,
                                          String agency, String campaign, String mediaSource, String afid) {
        return this.serverAPI.register(username, password, device, agency, campaign, mediaSource, afid);
    }

    @Override
    public Single<LoginResponse> getUserInfo(String token) {
        return this.serverAPI.getUserInfo(token);
    }

    @Override
    public Single<LoginResponse> updateUserInfo(String token, String personalIdentity, String name, String gender,
                                                String birthday, String placeOfIssue, String dateOfIssue, String address) {
        return this.serverAPI.updateUserInfo(token, personalIdentity, name, gender, birthday,
                placeOfIssue, dateOfIssue, address);
    }

    @Override
    public Single<APIResponse> updatePhone(String token, String phone) {
        return this.serverAPI.updatePhone(token, phone);
    }

    @Override
    public Single<APIResponse> retryPhone(String token) {
        return this.serverAPI.retryPhone(token);
    }

    @Override
    public Single<APIResponse> verifyPhone(String token, String vCode, String deviceId) {
        return this.serverAPI.verifyPhone(token, vCode, deviceId);
    }

    @Override
    public Single<APIResponse> updatePassword(String token, String oldPwd, String newPwd, String deviceId) {
        return this.serverAPI.updatePassword(token, oldPwd, newPwd, deviceId);
    }

    @Override
    public Single<APIResponse> resetPassword(String email, long timeStamp, String signature) {
        // The timestamp and signature come from the caller; nothing is added or checked at this
        // layer.
        return this.serverAPI.resetPassword(email, timeStamp, signature);
    }

    @Override
    public Single<APIResponse> regEmail(String email, String token) {
        return this.serverAPI.regEmail(email, token);
    }

    @Override
    public Single<APIResponse> linkQuickPlay(String token, String androidId) {
        return this.serverAPI.linkQuickPlay(token, androidId);
    }

    @Override
    public Single<APIResponse> unLinkQuickPlay(String token, String androidId) {
        return this.serverAPI.unLinkQuickPlay(token, androidId);
    }

    @Override
    public Single<APIResponse> linkFacebook(String token, String facebookId, String facebookToken) {
        return this.serverAPI.linkFacebook(token, facebookId, facebookToken);
    }

    @Override
    public Single<APIResponse> unLinkFacebook(String token, String facebookId, String facebookToken, String deviceId) {
        return this.serverAPI.unLinkFacebook(token, facebookId, facebookToken, deviceId);
    }

    @Override
    public Single<APIResponse> linkGoogle(String token, String email, String idToken) {
        return this.serverAPI.linkGoogle(token, email, idToken);
    }

    @Override
    public Single<APIResponse> unLinkGoogle(String token, String email, String idToken, String deviceId) {
        return this.serverAPI.unLinkGoogle(token, email, idToken, deviceId);
    }

    @Override
    public Single<APIResponse> protectAccount(String token, String password, String username) {
        return this.serverAPI.protectAccount(token, password, username);
    }

    @Override
    public Single<PaymentSettingResponse> getPaymentSetting() {
        return this.serverAPI.getPaymentSetting();
    }

    @Override
    public Single<ServerSettingResponse> getServerSetting() {
        return this.serverAPI.getServerSetting();
    }

    @Override
    public Single<APIResponse> payByIAP(String token, String serverId, String accountId, String orderId, String productId, int currenyId, String data) {
        // The currency id is passed as an int, unchanged, beside the string ids.
        return this.serverAPI.payByIAP(token, serverId, accountId, orderId, productId, currenyId, data);
    }

    @Override
    public Single<IAPResponse> payByWallet(String token, String serverCode, String accountId, String orderId, String productId) {
        return this.serverAPI.payByWallet(token, serverCode, accountId, orderId, productId);
    }

    @Override
    public Single<APIResponse> deleteAccount(String device, String token) {
        return this.serverAPI.deleteAccount(device, token);
    }

    @Override
    public Single<ReferrerDetail> decoderInstallReferrer(String gameId, String installReferrer) {
        return this.serverAPI.decoderInstallReferrer(gameId, installReferrer);
    }

    @Override
    public String getString(String key) {
        // Returns whatever the preference helper returns for a missing key.
        return preferenceHelper.getString(key);
    }

    @Override
    public void storeString(String key, String value) {
        // When init has not run yet, the value is dropped with a log line instead of being stored.
        if (preferenceHelper == null) {
            Utils.log("PreferenceHelper : null");
            return;
        }
        preferenceHelper.storeString(key, value);
    }

    @Override
    public void storeInteger(String key, int value) {
        preferenceHelper.storeInteger(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return preferenceHelper.getBoolean(key, defVal);
    }

    @Override
    public void storeBoolean(String key, boolean value) {
        preferenceHelper.storeBoolean(key, value);
    }

    @Override
    public void storeUserAuthInfo(User user) {
        // Writes only the stored copy; the in-memory user is left as it is, so getUser keeps
        // returning the older cached user until updateUserLoginInfo replaces it.
        preferenceHelper.storeUserAuthInfo(user);
    }

    @Override
    public User getUserAuthInfo() {
        return preferenceHelper.getUserAuthInfo();
    }

    @Override
    public void deleteUserAuthInfo() {
        // Removes only the stored copy; a user already cached in memory is still returned by
        // getUser.
        preferenceHelper.deleteUserAuthInfo();
    }

    @Override
    public int getCurrentUserLoggedInMode() {
        // Returns the int type of a LoggedInMode, which getUser compares with
        // LOGGED_IN_MODE_LOGGED_OUT.getType().
        return preferenceHelper.getCurrentUserLoggedInMode();
    }

    @Override
    public void setCurrentUserLoggedInMode(LoggedInMode loggedInMode) {
        preferenceHelper.setCurrentUserLoggedInMode(loggedInMode);
    }

    @Override
    public <T> void saveData(String key, T data) {
        // Serialization of the object is left to the preference helper; getPaymentConfig reads
        // back through getData with the class it needs.
        preferenceHelper.saveData(key, data);
    }

    @Override
    public void removeData(String key) {
        preferenceHelper.removeData(key);
    }

    @Override
    public <T> T getData(String key, Class<T> objectClass) {
        return preferenceHelper.getData(key, objectClass);
    }

    @Override
    public Observable<IAPCachedInfo> getIAPCachedInfoId(Long purchaseCacheId) {
        // The database calls return the helper's Observables directly; any threading is decided by
        // the helper or the subscriber.
        return dbHelper.getIAPCachedInfoId(purchaseCacheId);
    }

    @Override
    public Observable<Long> saveIAPCachedInfo(IAPCachedInfo purchaseInfo) {
        return dbHelper.saveIAPCachedInfo(purchaseInfo);
    }

    @Override
    public Observable<List<IAPCachedInfo>> getIAPCachedInfoPurchasedSuccess() {
        return dbHelper.getIAPCachedInfoPurchasedSuccess();
    }

    @Override
    public Observable<Boolean> deleteIAPCachedInfo(IAPCachedInfo purchaseInfo) {
        return dbHelper.deleteIAPCachedInfo(purchaseInfo);
    }

    @Override
    public Observable<Boolean> clearOldIAPCachedInfo() {
        return dbHelper.clearOldIAPCachedInfo();
    }

    /**
     * Adjust
     **/
    public String[] getArrayString(int id) {
        // Reads a string-array resource through getContext, so it works before init.
        return getContext().getResources().getStringArray(id);
    }

    /**
     * Builds a map from level to token. Each entry is one level and one token separated by
     * whitespace. For example, "10   abc" gives 10 -> "abc". Blank entries are skipped, malformed
     * ones are logged and skipped, and a repeated level keeps the last token.
     */
    public Map<Long, String> parseLevel(int id) {
        HashMap<Long, String> levelTokenArrays = new HashMap<>();
        String[] arrayString = getArrayString(id);
        // An empty array yields an empty map after one log line.
        if (isArrayEmpty(arrayString)) {
            Utils.log("Adjust log", " null or empty level up info", null);
            return levelTokenArrays;
        }

        for (String text : arrayString) {
            // Trimming here means the whitespace split in processLevelText never yields an empty
            // leading token.
            text = text.trim();
            // Continue to next item if text is empty.
            if (text.isEmpty()) {
                continue;
            }

            processLevelText(levelTokenArrays, text);
        }
        return levelTokenArrays;
    }

    /**
     * Converts each entry to an int at the same position. An entry that does not parse becomes -1,
     * so {"5", "x", "99999999999"} gives {5, -1, -1}. Entries are not trimmed, so " 7" also
     * becomes -1.
     */
    public int[] tiktokParseLevel(int id) {
        String[] arrayString = getArrayString(id);
        int[] ints = new int[arrayString.length];
        for (int i = 0; i < arrayString.length; i++) {
            try {
                ints[i] = Integer.parseInt(arrayString[i]);
            } catch (NumberFormatException nfe) {
                ints[i] = -1;
            }
        }
        return ints;
    }

    private boolean isArrayEmpty(String[] arrayList) {
        return (arrayList == null || arrayList.length == 0);
    }

    private void processLevelText(HashMap<Long, String> levelTokenArrays, String text) {
        String[] info = text.split("\\s+");
        try {
            // Any token count other than two is rejected by throwing, so it ends in the same catch
            // as a bad number.
            if (!isValidLevelInfo(info)) {
                throw new IllegalArgumentException();
            }
            // A non-numeric level such as "ten abc" makes parseLong throw, and the entry is logged
            // and left out of the map.
            Long level = Long.parseLong(info[0]);
            String token = info[1];
            levelTokenArrays.put(level, token);
        } catch (Exception e) {
            Utils.log("Adjust log", " invalid levelup info. text: ", text);
        }
    }

    /* Check the information.
        Only accept two parameters, the first as level, the second as AdjustToken
     */
    private boolean isValidLevelInfo(String[] arr) {
        return arr.length == 2;
    }

    public boolean getResourceBoolean(int id) {
        return getContext().getResources().getBoolean(id);
    }

    /**
     * A true boolean resource selects "sandbox"; false selects "production".
     */
    public String getAdjustEnvironment(int id) {
        boolean isSandbox = getResourceBoolean(id);
        if (isSandbox) {
            return "sandbox";
        } else {
            return "production";
        }
    }
}
