/*
 * Shared ViewModel base for the SDK's login screens: it holds a weakly referenced navigator, a
 * DataManager, a scheduler provider and one CompositeDisposable, and runs Google, Facebook and
 * quick-play logins through getServerData. Each request subscribes on the io scheduler and
 * delivers on the ui scheduler. A success goes to handleResponse, which casts the result to
 * LoginResponse and branches on its code to store the user and login mode, log tracking events,
 * save remembered credentials or show a confirm fragment. The loading flag is raised before a
 * request and cleared on success or error. setNavigator must be called before any method that
 * reads mNavigator, and many of those cast it to BaseFragment.
 */
package com.ralletix.sdk.ui.base;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.api.response.LoginResponse;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.interfaces.FacebookLoginCallback;
import com.ralletix.sdk.interfaces.OnSuccessAction;
import com.ralletix.sdk.partner.helper.FacebookSignInHelper;
import com.ralletix.sdk.partner.helper.GoogleSignInHelper;
import com.ralletix.sdk.tracking.VGPTracking;
import com.ralletix.sdk.ui.dialog.confirm.FragmentConfirm;
import com.ralletix.sdk.ui.webview.WebViewFragment;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.ToastUtils;
import com.ralletix.sdk.utils.Utils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.Objects;

public abstract class BaseViewModel<N> extends ViewModel {
    /**
     * Bound loading indicator; getServerData sets it true, and both the success path and
     * handleError set it back to false.
     */
    private final ObservableBoolean mIsLoading = new ObservableBoolean();
    private DataManager mDataManager;
    private final SchedulerProvider mSchedulerProvider;
    /**
     * Owns every subscription made by getServerData; onCleared disposes it so pending requests
     * stop delivering once the ViewModel is cleared.
     */
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Held weakly so the ViewModel does not keep the screen alive; get() may return null once the
     * screen is collected, and the field itself is null until setNavigator runs.
     */
    private WeakReference<N> mNavigator;
    public final MutableLiveData<String> urlTermsOfUse = new MutableLiveData<>();
    public final MutableLiveData<String> urlForgotPassword = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Read only on a successful "vgp" login, expecting the username at index 0 and the password at
     * index 1; with no value or fewer than two entries, empty strings are saved instead.
     */
    public final MutableLiveData<String[]> remember = new MutableLiveData<>();
    /**
     * Not final: setUserLiveData swaps the whole instance, so getUserLiveData and getUserId read
     * whichever instance was set last.
     */
    private MutableLiveData<User> userLiveData = new MutableLiveData<>();

    /**
     * dataManager may be null here; getDataManager then falls back to the AppDataManager singleton
     * on first use.
     */
    protected BaseViewModel(DataManager dataManager,
                            SchedulerProvider schedulerProvider) {
        super();
        this.mDataManager = dataManager;
        this.mSchedulerProvider = schedulerProvider;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Accounts that need identity info or are under age are stopped at the confirm-account
     * fragment; only otherwise is the data manager told the login succeeded.
     */
    public void handleDialog(User user, BaseActivity<?, ?> act) {
        if (user.isRequireIdentifyInfo() || user.isUnderAge()) {
            act.showFragment(FragmentConfirm.TAG, FragmentConfirm.NOTIFY_CONFIRM_ACCOUNT, false);
        } else {
            getDataManager().onLoginSuccess();
        }
    }

    /**
     * Loads the terms text from resources and, when urlTermsOfUse is non-empty, makes characters
     * from index 11 to the end an underlined link that opens WebViewFragment with that URL. It
     * also writes the result into the fragment's tv_policy view, so the navigator must be a
     * BaseFragment whose view exists, or requireView throws.
     */
    public SpannableString getText(String urlTermsOfUse) {
        String text = ((BaseFragment) mNavigator.get()).getResources().getString(R.string.com_ralletix_terms_and_policy);
        SpannableString spannableString = new SpannableString(text);
        if (urlTermsOfUse != null && !urlTermsOfUse.isEmpty()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    onShowNav(WebViewFragment.TAG, urlTermsOfUse, true);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, 11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView textview = ((BaseFragment) mNavigator.get()).requireView().findViewById(R.id.tv_policy);
        textview.setText(spannableString, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text would
        // be underlined but would not react.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }

    public String getVersionSdk() {
        return "Version 5.0.8";
    }

    /**
     * Navigation goes through the fragment's callback, so this only works while the navigator is a
     * BaseFragment.
     */
    public void onShowNav(String tag, Object extra, boolean isBack) {
        ((BaseFragment) mNavigator.get()).getCallback().showFragment(tag, extra, isBack);
    }


    @Override
    protected void onCleared() {
        // Disposing before super.onCleared stops any in-flight request from calling back into a
        // cleared ViewModel.
        mCompositeDisposable.dispose();
        super.onCleared();
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Lazily falls back to the singleton, so callers never receive null even when the constructor
     * was given null.
     */
    public DataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = AppDataManager.getInstance();
        }
        return mDataManager;
    }

    public ObservableBoolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading.set(isLoading);
    }

    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    /**
     * Throws NullPointerException when the LiveData has no user yet; for a user with id 42 it
     * returns "ID 42".
     */
    public String getUserId() {
        return "ID " + Objects.requireNonNull(userLiveData.getValue()).getId();
    }

    public void setUserLiveData(MutableLiveData<User> userLiveData) {
        this.userLiveData = userLiveData;
    }

    public N getNavigator() {
        return mNavigator.get();
    }

    public void setNavigator(N navigator) {
        this.mNavigator = new WeakReference<>(navigator);
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    /**
     * A fragment navigator finishes its hosting activity and an activity navigator finishes
     * itself; any other navigator, or a collected one, is ignored.
     */
    public void onCloseClicked() {
        if (mNavigator.get() instanceof BaseFragment) {
            ((BaseFragment) mNavigator.get()).getBaseActivity().finish();
        } else if (mNavigator.get() instanceof BaseActivity) {
            ((BaseActivity) mNavigator.get()).finish();
        }
    }

    /**
     * Only fragment navigators are handled; the back press is sent through the activity's
     * OnBackPressedDispatcher so registered callbacks still run.
     */
    public void onBackClicked() {
        if (mNavigator.get() instanceof BaseFragment) {
            ((BaseFragment) mNavigator.get()).requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Empty here; subclasses override it to link a Google account instead of logging in.
     */
    protected void toggleGoogleLink(String userName, String googleToken) {
    }

    /**
     * isLogin true sends a Google login request with the device id and campaign constants; false
     * hands the name and token to toggleGoogleLink. Failures show the error message as a toast.
     */
    public void onGoogleSign(boolean isLogin) {
        GoogleSignInHelper.signIn(((BaseFragment) mNavigator.get()).getBaseActivity(),
                new GoogleSignInHelper.SignInListener() {
                    @Override
                    public void onSignInSuccess(String userName, String googleToken) {
                        if (isLogin) {
                            getServerData(getDataManager()
                                            .loginGoogle(userName,
                                                    googleToken,
                                                    DeviceUtils.getDeviceId(getDataManager().getContext()),
                                                    "VGP",
                                                    Constants.CAMPAIGN,
                                                    Constants.MEDIA_SOURCE,
                                                    Constants.APPSFLYER_ID),
                                    response -> handleResponse(response, "google"));
                        } else {
                            toggleGoogleLink(userName, googleToken);
                        }
                    }

                    @Override
                    public void onSignInFailure(String errorMessage) {
                        ToastUtils.showToast(((BaseFragment) mNavigator.get()).getContext(), errorMessage);
                    }
                });
    }

    /**
     * isLink true routes the Facebook result to toggleFacebookLink, otherwise to fbLogin; cancel
     * and error are only logged.
     */
    public void onFacebookLogin(Fragment fragment, boolean isLink) {
        FacebookSignInHelper.getInstance().logInWithFacebook(fragment, new FacebookLoginCallback() {
            @Override
            public void onFacebookLoginSuccess(String facebookUserID, String facebookToken) {
                Utils.log(facebookUserID);
                if (isLink) {
                    toggleFacebookLink(facebookUserID, facebookToken);
                } else {
                    fbLogin(facebookUserID, facebookToken);
                }
            }

            @Override
            public void onCancel() {
                Utils.log();
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.log(throwable.getMessage());
            }
        });
    }

    protected void fbLogin(String facebookUserID, String facebookToken) {
        setIsLoading(true);
        getServerData(getDataManager().loginFacebook(
                        facebookUserID,
                        facebookToken,
                        DeviceUtils.getDeviceId(getDataManager().getContext()),
                        "VGP",
                        Constants.CAMPAIGN,
                        Constants.MEDIA_SOURCE,
                        Constants.APPSFLYER_ID),
                response -> handleResponse(response, "facebook"));
    }

    /**
     * Empty here; subclasses override it to link a Facebook account.
     */
    protected void toggleFacebookLink(String facebookUserID, String facebookToken) {
    }

    /**
     * Quick play identifies the player by both the VGP device id and the plain device id rather
     * than by a third-party token.
     */
    public void onQuickLogin() {
        Utils.log(DeviceUtils.getDeviceIdVGP(getDataManager().getContext()));
        Utils.log(DeviceUtils.getDeviceId(getDataManager().getContext()));
        setIsLoading(true);
        getServerData(getDataManager().loginQuickPlay(
                        DeviceUtils.getDeviceIdVGP(getDataManager().getContext()),
                        DeviceUtils.getDeviceId(getDataManager().getContext()),
                        "VGP",
                        Constants.CAMPAIGN,
                        Constants.MEDIA_SOURCE,
                        Constants.APPSFLYER_ID),
                response -> handleResponse(response, "quickplay"));
    }

    /**
     * Shared request pipeline: raises the loading flag, adds the subscription to the composite so
     * onCleared can cancel it, and runs onSuccessAction before clearing the flag; errors skip the
     * action and go to handleError.
     */
    protected <T> void getServerData(Single<T> serverResponse, OnSuccessAction<T> onSuccessAction) {
        setIsLoading(true);
        getCompositeDisposable().add(serverResponse
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    onSuccessAction.call(response);
                    setIsLoading(false);
                }, this::handleError));
    }

    /**
     * type is the tracking name of the login path ("google", "facebook", "quickplay"), later used
     * to choose the logged-in mode.
     */
    protected <T> void handleResponse(T response, String type) {
        if (type != null || response != null) {
            try {
                // A response of another type is logged and dropped, so the loading flag already
                // cleared by getServerData stays off and no screen change happens.
                handleResponseStatus((LoginResponse) response, type);
            } catch (ClassCastException e) {
                Utils.log("Invalid response type: ", e.getMessage());
            }
        } else {
            Utils.log("Login response or method is null");
        }
    }

    /**
     * Code 200 completes the login, 201 shows the duplicate-username message, 403 and any other
     * code show a confirm fragment with a message.
     */
    private void handleResponseStatus(LoginResponse loginResponse, String type) {
        switch (loginResponse.getCode()) {
            case 200: {
                User user = loginResponse.getUser();
                // Records the user's id for server-side logging before any tracking event is sent.
                LogServerImpl.Params.vgpId(String.valueOf(user.getId()));

                // New accounts log a sign-up event in addition to the login event below.
                if (user.getNew()) {
                    VGPTracking.getInstance().logSignUpSuccess(type);
                }

                VGPTracking.getInstance().logLoginSuccess(type);

                // The mode is the one whose tracking name is this login's type.
                DataManager.LoggedInMode mode = DataManager.LoggedInMode.LOGGED_IN_MODE_GUEST;
                // The loop has no break, so if several modes match, the last one in values() wins;
                // if none match, the guest mode stays.
                for (DataManager.LoggedInMode each : DataManager.LoggedInMode.values()) {
                    if (DataManager.LoggedInMode.getLoggedInModeTrackingName(each.getType()).equals(type)) {
                        mode = each;
                    }
                }
                getDataManager().updateUserLoginInfo(
                        user,
                        mode);

                // Runs after updateUserLoginInfo so the login data is stored before the confirm
                // dialog or onLoginSuccess fires.
                handleDialog(user, ((BaseFragment) mNavigator.get()).getBaseActivity());
                //save user name and password in shared preferences
                if ("vgp".equals(type)) {
                    String userName = "";
                    String password = "";
                    if (remember.getValue() != null && remember.getValue().length >= 2) {
                        userName = remember.getValue()[0];
                        password = remember.getValue()[1];
                    }
                    getDataManager().saveData("username", userName);
                    getDataManager().saveData("password", password);
                }
                break;
            }
            // 201 is treated as a duplicate username and shown as a local resource string, not the
            // server message.
            case 201:
                onShowNav(FragmentConfirm.TAG, getResourceString(R.string.com_ralletix_duplicate_username), true);
                break;
            case 403:
                // Only 403 messages containing this fixed phrase are replaced by the
                // account-delete resource string; any other 403 message is shown as sent.
                if (loginResponse.getMessage().contains("k\u00edch ho\u1ea1t qu\u00e1 tr\u00ecnh x\u00f3a")) {
                    ((BaseFragment) mNavigator.get()).getCallback()
                            .showFragment(FragmentConfirm.TAG, getResourceString(R.string.com_ralletix_account_delete), true);
                } else {
                    ((BaseFragment) mNavigator.get()).getCallback()
                            .showFragment(FragmentConfirm.TAG, loginResponse.getMessage(), true);
                }
                break;
            default:
                ((BaseFragment) mNavigator.get()).getCallback()
                        .showFragment(FragmentConfirm.TAG, loginResponse.getMessage(), true);
        }
    }

    /**
     * Clears loading first so the spinner stops even though no success action ran, then shows the
     * throwable's message in a confirm fragment.
     */
    protected void handleError(Throwable throwable) {
        setIsLoading(false);
        ((BaseFragment) mNavigator.get()).getCallback()
                .showFragment(FragmentConfirm.TAG, throwable.getMessage(), true);
    }

    /**
     * Returns "" both when nothing was saved and when an empty string was saved.
     */
    public String getUserName() {
        String userName = getDataManager().getData("username", String.class);
        if (userName != null && !userName.isEmpty()) {
            return userName;
        }
        return "";
    }

    /**
     * Returns "" when no password was saved or the saved value is empty.
     */
    public String getPassWord() {
        String password = getDataManager().getData("password", String.class);
        if (password != null && !password.isEmpty()) {
            return password;
        }
        return "";
    }

    /**
     * Always reads through the singleton, not the injected data manager.
     */
    public String getResourceString(int resourceId) {
        return AppDataManager.getInstance().getResourceString(resourceId);
    }

}
