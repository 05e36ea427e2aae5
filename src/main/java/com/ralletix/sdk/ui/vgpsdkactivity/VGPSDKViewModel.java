/*
 * Connects the SDK's payment screen to login, wallet payment and Google Play in-app billing.
 * decideNextAction sends each request to the login or account screen, to a pending-purchase check
 * in the billing repository, or to a token login refresh. When the server answers a wallet payment
 * with 402, a local cached transaction row is saved and its id goes to the navigator's purchase
 * method. After the store purchase, that row is found by the account profile id, given receipt
 * data, marked SUCCESS, saved, sent with payByIAP, and the store purchase is consumed on 200 or
 * 409. Database and network calls run on the io scheduler, are tracked by the base class's
 * composite disposable and mostly report back on the ui scheduler.
 */
package com.ralletix.sdk.ui.vgpsdkactivity;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.Purchase;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.data.model.api.response.IAPResponse;
import com.ralletix.sdk.data.model.api.response.LoginResponse;
import com.ralletix.sdk.data.model.db.IAPCachedInfo;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.tracking.VGPTracking;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.ui.vgpsdkactivity.billing.VGPBillingRepository;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

import java.util.Objects;

public class VGPSDKViewModel extends BaseViewModel<VGPSDKNavigator> {
    /**
     * Shared billing repository taken from the app container; every LiveData getter and buySku
     * below delegates to it.
     */
    private VGPBillingRepository billingRepository;

    public VGPSDKViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        // If reading the container throws, the message is logged and the field stays null.
        try {
            this.billingRepository = VGPInit.appContainer.vGPBillingRepository;
        } catch (Exception e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }
    }

    /**
     * The logged-out check comes first, so a logged-out user always gets the login screen whatever
     * the message is. Otherwise message must be non-null, since equals is called on it. A non-null
     * vgpPayModel with any other message, such as "abc", still takes the pending-purchase branch
     * rather than autoLogin.
     */
    public void decideNextAction(VGPPayModel vgpPayModel, String message) {
        if(getDataManager().getCurrentUserLoggedInMode() == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()) {
            getNavigator().openLoginFragment();

        } else if(message.equals("float_button_click_flag")) {
            getNavigator().openAccountInfoFragment();

        } else if(message.equals("check_payment_pending") || vgpPayModel != null) {

            //auto check pending iap
            setIsLoading(true);
            billingRepository.getPurchasesHistory();
        } else { //Get info from server
            autoLogin();
        }
    }



    /**
     * Refreshes the user by logging in again with the stored token, the device id and the fixed
     * campaign constants; the LoginResponse goes to handleResponse with a null message.
     */
    private void autoLogin() {
        //Get fresh info from server
        setIsLoading(true);
        getServerData(getDataManager().tokenLogin(
                getDataManager().getUser().getUserToken(),
                DeviceUtils.getDeviceIdVGP(getDataManager().getContext()),
                "VGP",
                Constants.CAMPAIGN,
                Constants.MEDIA_SOURCE,
                Constants.APPSFLYER_ID
        ), response -> handleResponse(response, null));
    }

    @Override
    protected <T> void handleResponse(T response, String message) {
        final LoginResponse loginResponse = (LoginResponse) response;

        if (loginResponse.getCode() == 200) {
            final User userResponse = loginResponse.getUser();

            LogServerImpl.Params.vgpId(String.valueOf(userResponse.getId()));

            VGPTracking.getInstance().logLoginSuccess(
                    DataManager.LoggedInMode.getLoggedInModeTrackingName(getDataManager().getCurrentUserLoggedInMode())
            );
            //save info user
            getDataManager().updateUserInfo(userResponse);

            handleDialog(userResponse, getNavigator().getActivity());
        } else {
            handleError(new Throwable(loginResponse.getMessage()));
        }
    }

    /**
     * Pays from the in-app wallet using the model's server, character, partner token and item;
     * handleVxuPayment decides what follows from the response code.
     */
    public void purchase(VGPPayModel vgpPayModel) {
        setIsLoading(true);
        getServerData(getDataManager().payByWallet(
                getDataManager().getUser().getUserToken(),
                vgpPayModel.getServerId(), vgpPayModel.getCharacterId(),
                vgpPayModel.getPartnerToken(), vgpPayModel.getItemId()
        ), response -> handleVxuPayment(response, vgpPayModel));
    }

    /**
     * Runs only when the purchase carries account identifiers with a non-empty profile id;
     * otherwise nothing happens and the loading flag is left as it was. The id must parse as a
     * long, or parseLong throws before anything is subscribed. A found row is completed with the
     * purchase's values; a lookup error logs a string resource and fires the payment-closed
     * callback.
     */
    public void getIAPTransactionCached(Purchase purchase) {

        if((purchase.getAccountIdentifiers() != null) && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
            getCompositeDisposable()
                    .add(getDataManager().getIAPCachedInfoId(
                            Long.parseLong(Objects.requireNonNull(purchase.getAccountIdentifiers().getObfuscatedProfileId()))
                    )
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(response -> {
                                setIsLoading(false);
                                if (response != null)
                                    updateIAPCachedInfoWithSuccessPurchasedValues(purchase, response);
                            }, throwable -> {
                                setIsLoading(false);
                                Utils.log(((VGPSDKNavigator) getNavigator()).getActivity().getString(R.string.com_ralletix_iap_cached_info));
                                ((VGPSDKNavigator) getNavigator()).getPaymentClosedCallback().done();
                            })
                    );
        }
    }
    /**
     * Same lookup by profile id as above, but a found row is deleted instead of completed. A
     * lookup error also fires the payment-closed callback.
     */
    public void getIAPCacheInfo(String obfuscatedProfileId){
        Utils.log();
        getCompositeDisposable()
                .add(getDataManager().getIAPCachedInfoId(Long.parseLong(obfuscatedProfileId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(iapCachedInfo -> {
                            setIsLoading(false);
                            if(iapCachedInfo != null) {
                                deleteIAPCachedInfo(iapCachedInfo);
                            }
                        }, throwable -> {
                            setIsLoading(false);
                            ((VGPSDKNavigator)getNavigator()).getPaymentClosedCallback().done();
                        })
                )
        ;
    }

    /**
     * Receipt data is a fixed leading string, the purchase's original JSON and its signature,
     * joined by "||". The row is saved as SUCCESS before the server call, so it is already in the
     * cache if that call later fails.
     */
    private void updateIAPCachedInfoWithSuccessPurchasedValues(Purchase purchase, IAPCachedInfo mIAPCachedInfo) {
        setIsLoading(true);
        mIAPCachedInfo.setReceiptData("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0P0kOBA8ByHQI6eVNT/VNDjmVEwb1bdICBdDu319iY5ukeo8/wYJx14voDSknDJc4JAt6mcDhIH3dEfp9NkLgNKtQI+rwRfpLyRI5lZKxODIO+mGG9OFnypzLOWshm5njazy75oMyL3L9B6AbGfKF1pU8MnVArhScSCf6jXhOKFoPuHC4s44lfgOGY0vFj64MV+e+/WJTDmJl/dvzMoUUZQMDeujFVLf+IRe07UhNg0zhBrhaKfPdnFXEb05ERTFATZwVBRgCPgO58VOiWR20XRsWuIA1qewcYbdZDRboG852DlaLYa9U9TWuupxehiTIjgiNVypjZjEUQYEJ/jOzQIDAQAB||"
                + purchase.getOriginalJson() + "||" + purchase.getSignature());
        mIAPCachedInfo.setStatus(IAPCachedInfo.PurchaseStatus.SUCCESS);

        getCompositeDisposable()
                .add(getDataManager().saveIAPCachedInfo(mIAPCachedInfo)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(transactionID -> {
                                    setIsLoading(false);
                                    sendPurchasedInfoToServer(mIAPCachedInfo, purchase);
                                }, throwable -> {
                                    setIsLoading(false);
                                    ((VGPSDKNavigator)getNavigator()).handleError(throwable, ((VGPSDKNavigator) getNavigator()).getPaymentClosedCallback());
                                }
                        ));
    }

    /**
     * The saved row's transaction id and the server's debug text go to the navigator's purchase
     * method. On success the loading flag is not cleared here; on error it is, and the
     * payment-closed callback is passed on.
     */
    private void createIAPTransactionCachedInfo(IAPCachedInfo iAPCachedInfo, String iapDebug) {
        getCompositeDisposable()
                .add(getDataManager().saveIAPCachedInfo(iAPCachedInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(transactionID -> ((VGPSDKNavigator) getNavigator()).purchase(transactionID, iapDebug), throwable -> {
                    setIsLoading(false);
                    ((VGPSDKNavigator)getNavigator()).handleError(throwable, ((VGPSDKNavigator) getNavigator()).getPaymentClosedCallback());
                }));
    }

    /**
     * Null row fields become empty strings through getOrDefault, while the receipt data is sent as
     * stored. Quantity is always 1, and handleGooglePlayPayment receives the answer together with
     * the store purchase so it can consume it.
     */
    public void sendPurchasedInfoToServer(IAPCachedInfo purchasedSuccessInfo, Purchase purchase) {
        setIsLoading(true);
        String serverId = getOrDefault(purchasedSuccessInfo.getServerId());
        String characterId = getOrDefault(purchasedSuccessInfo.getCharacterId());
        String partnerToken = getOrDefault(purchasedSuccessInfo.getPartnerToken());
        String itemId = getOrDefault(purchasedSuccessInfo.getItemId());
        String receiptData = purchasedSuccessInfo.getReceiptData();
        getServerData(
                getDataManager().payByIAP(
                    getDataManager().getUser().getUserToken(),
                    serverId, characterId,
                    partnerToken, itemId, 1,
                    receiptData
                ),
                response -> handleGooglePlayPayment(response, purchase)
        );
    }

    /**
     * Sends every cached successful purchase to the server and deletes each cached row once the
     * server answers for it.
     */

    public void sendCachedPurchasedSuccessToServer() {
        // Nothing is sent while no user is signed in, because every call needs the user's token.
        if(!getDataManager().isSignedIn()) return;

        getCompositeDisposable()
                .add(getDataManager().getIAPCachedInfoPurchasedSuccess()
                        .flatMapIterable(purchaseList -> purchaseList)
                        .flatMapSingle(iapCachedInfo -> {
                            return getDataManager().payByIAP(
                                    getDataManager().getUser().getUserToken(),
                                    iapCachedInfo.getServerId() != null ? iapCachedInfo.getServerId() : "",
                                    iapCachedInfo.getCharacterId() != null ? iapCachedInfo.getCharacterId() : "",
                                    iapCachedInfo.getPartnerToken() != null ? iapCachedInfo.getPartnerToken() : "",
                                    iapCachedInfo.getItemId() != null ? iapCachedInfo.getItemId() : "",
                                    1, iapCachedInfo.getReceiptData() != null ? iapCachedInfo.getReceiptData() : ""
                            ).map(iapResponse -> iapCachedInfo);
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().io())
                        .subscribe(this::deleteIAPCachedInfo, throwable -> {}));
    }

    /**
     * Logs the row, then deletes it in the background without handling the result.
     */
    public void deleteIAPCachedInfo(IAPCachedInfo iapCachedInfo){
        Utils.log(iapCachedInfo.toString());
        getCompositeDisposable()
                .add(getDataManager().deleteIAPCachedInfo(iapCachedInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe()
        );
    }

    /**
     * Fire-and-forget removal of old cached rows; which rows count as old is decided by the data
     * manager.
     */
    public void clearOldIAPCachedInfo() {
        getCompositeDisposable()
                .add(getDataManager()
                    .clearOldIAPCachedInfo()
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe()
                );
    }


    @Override
    protected void handleError(Throwable throwable) {
        getNavigator().handleError(throwable, getNavigator().getPaymentClosedCallback());
    }

    /**
     * Code 200 shows the server message and reports success; 400 reports an invalid package with
     * the item id appended, for example item "gold_10" gives the resource text followed by
     * "gold_10". Code 402 caches the model as a new transaction and passes on the server's iap
     * text, and every other code shows the server message. The loading flag is cleared for every
     * code.
     */
    private void handleVxuPayment(IAPResponse iapResponse, VGPPayModel vgppayModel) {
        switch (iapResponse.getCode()) {
            case 200:
                getNavigator().showPurchaseSuccessDialog(iapResponse.getMessage());
                AppDataManager.getInstance().onPaymentSuccess();
                break;
            case 400:
                getNavigator().handleError(new Throwable(getNavigator().getActivity().getString(R.string.com_ralletix_invalid_package) + vgppayModel.getItemId()),
                        getNavigator().getPaymentClosedCallback());
                break;
            case 402:
                createIAPTransactionCachedInfo(new IAPCachedInfo(vgppayModel), iapResponse.getIap());
                break;
            default:
                getNavigator().handleError(new Throwable(iapResponse.getMessage()), getNavigator().getPaymentClosedCallback());
                break;
        }
        setIsLoading(false);
    }

    /**
     * Only 200 and 409 consume the store purchase; 409 still reports the server message as an
     * error. Any other code leaves the purchase unconsumed and reports the message.
     */
    private void handleGooglePlayPayment(APIResponse apiResponse, Purchase purchase) {
        switch (apiResponse.getCode()) {
            case 200:
                getNavigator().showPurchaseSuccessDialog(apiResponse.getMessage());
                AppDataManager.getInstance().onPaymentSuccess();
                billingRepository.consumePurchase(purchase);
                break;
            case 409:
                billingRepository.consumePurchase(purchase);
                // falls through to report the error
            default:
                getNavigator().handleError(new Throwable(apiResponse.getMessage()), getNavigator().getPaymentClosedCallback());
                break;
        }
    }

    /**
     * This getter and the four members after it pass straight through to the billing repository.
     */
    public LiveData<Purchase> getPurchases() {
        return billingRepository.getPurchases();
    }

    public LiveData<String> getObfuscatedProfileId() {
        return billingRepository.getObfuscatedProfileId();
    }

    public void buySku(Activity activity, String sku, String userID, String cachedTransactionID) {
        billingRepository.buySku(activity, sku, userID, cachedTransactionID);
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingRepository.getBillingFlowInProcess();
    }

    public LiveData<Boolean> getIsPurchase() {
        return billingRepository.getIsPurchase();
    }

    /**
     * Turns null into an empty string and returns any other value unchanged, so "12" stays "12".
     */
    private String getOrDefault(String value) {
        return value != null ? value : "";
    }
}
