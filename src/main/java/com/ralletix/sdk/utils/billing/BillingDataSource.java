package com.ralletix.sdk.utils.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Talks to Google Play Billing for one-time (INAPP) products. One instance serves the whole
 * process: it connects once, keeps the product details of the configured SKUs, launches purchases,
 * queries owned purchases and consumes them. A purchase is handed on only after
 * Security.verifyPurchase accepts its signature; an unverified one is logged and dropped.
 * Every value is set on the main thread in a later message, so a value produced during a screen's
 * onCreate reaches that screen's observers after it has resumed.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener,
        DefaultLifecycleObserver {
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L;

    private static volatile BillingDataSource sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BillingClient billingClient;
    private final List<String> knownInappSkus = new ArrayList<>();
    private final Map<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();

    private final MutableLiveData<Purchase> newPurchase = new EventLiveData<>();
    private final MutableLiveData<String> consumedProfileId = new EventLiveData<>();
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> purchasesQueried = new MutableLiveData<>();

    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    /**
     * Only the first call builds the instance, with its SKUs; later calls return it whatever they
     * pass. Only inappSkus are used: subscriptions are not sold, and every purchase is consumed
     * only when consumePurchase is called after the server accepted it, so subscriptionSkus (may
     * be null) and autoConsumeSkus are not read.
     */
    public static BillingDataSource getInstance(Application application, String[] inappSkus,
                                                String[] subscriptionSkus, String[] autoConsumeSkus) {
        if (sInstance == null) {
            synchronized (BillingDataSource.class) {
                if (sInstance == null) {
                    sInstance = new BillingDataSource(application, inappSkus);
                }
            }
        }
        return sInstance;
    }

    private BillingDataSource(Application application, String[] inappSkus) {
        if (inappSkus != null) {
            Collections.addAll(knownInappSkus, inappSkus);
        }
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
            queryProductDetails();
        } else {
            // Not retried here: a device without Play Billing answers BILLING_UNAVAILABLE, and
            // every later call then fails at once and ends its flow.
            Utils.log(StatusCodes.LogLevel.ERROR, "Billing setup failed: "
                    + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    /**
     * Reconnects after a lost connection, waiting twice as long after each loss, up to 15 minutes.
     */
    @Override
    public void onBillingServiceDisconnected() {
        handler.postDelayed(() -> billingClient.startConnection(this), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    private void queryProductDetails() {
        if (knownInappSkus.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : knownInappSkus) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (ProductDetails productDetails : productDetailsList) {
                            productDetailsMap.put(productDetails.getProductId(), productDetails);
                        }
                    } else {
                        Utils.log(StatusCodes.LogLevel.ERROR, "Product details query failed: "
                                + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    }
                });
    }

    /**
     * Starts the Play purchase of sku. The user id and the cache row id travel with the purchase as
     * its obfuscated account and profile ids. Without product details for sku the flow ends at
     * once (billingFlowInProcess false); a launch the client refuses is reported back through
     * onPurchasesUpdated, which ends it the same way.
     */
    public void launchBillingFlow(Activity activity, String sku, String accountId, String profileId) {
        ProductDetails productDetails = productDetailsMap.get(sku);
        if (productDetails == null) {
            Utils.log(StatusCodes.LogLevel.ERROR, "Product details not found for: " + sku);
            setOnMainThread(billingFlowInProcess, false);
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()))
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(profileId)
                .build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            setOnMainThread(billingFlowInProcess, true);
        } else {
            Utils.log(StatusCodes.LogLevel.ERROR, "Billing flow failed: "
                    + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    /**
     * Called by the client when a purchase flow ends. Verified purchases are handed on and the
     * flow stays in process until the server has answered; when none is handed on (cancelled,
     * failed, pending or unverified) billingFlowInProcess turns false.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handOnVerifiedPurchases(purchases)) {
                return;
            }
        } else {
            Utils.log(StatusCodes.LogLevel.ERROR, "Purchase not completed: "
                    + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
        setOnMainThread(billingFlowInProcess, false);
    }

    /**
     * Queries the owned INAPP purchases, hands each verified one on, then sets purchasesQueried to
     * true, also when the query fails.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handOnVerifiedPurchases(purchases);
                    } else {
                        Utils.log(StatusCodes.LogLevel.ERROR, "Purchases query failed: "
                                + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    }
                    setOnMainThread(purchasesQueried, true);
                });
    }

    /**
     * Consumes the purchase. Once Play confirms, its obfuscated profile id (the cache row id, or
     * an empty string when it has none) is set on consumedProfileId.
     */
    public void consumePurchase(Purchase purchase) {
        billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        String profileId = accountIdentifiers == null ? null : accountIdentifiers.getObfuscatedProfileId();
                        setOnMainThread(consumedProfileId, profileId == null ? "" : profileId);
                    } else {
                        Utils.log(StatusCodes.LogLevel.ERROR, "Consume failed: "
                                + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    }
                });
    }

    /**
     * Hands on, one value each, the purchases that are paid (not pending) and pass
     * Security.verifyPurchase. Returns whether any was handed on.
     */
    private boolean handOnVerifiedPurchases(List<Purchase> purchases) {
        boolean handedOn = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                Utils.log("Purchase not paid yet: " + purchase.getOrderId());
            } else if (!Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                Utils.log(StatusCodes.LogLevel.ERROR, "Purchase signature not verified, dropped: " + purchase.getOrderId());
            } else {
                setOnMainThread(newPurchase, purchase);
                handedOn = true;
            }
        }
        return handedOn;
    }

    /**
     * Posts the value to the main thread through one handler, so values keep their order and
     * none replaces another before it is delivered.
     */
    private <T> void setOnMainThread(MutableLiveData<T> liveData, T value) {
        handler.post(() -> liveData.setValue(value));
    }

    /**
     * Fetches the product details again on resume when they were not loaded yet, e.g. because the
     * first query failed.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (billingClient.isReady() && productDetailsMap.isEmpty()) {
            queryProductDetails();
        }
    }

    public DefaultLifecycleObserver getBillingLifecycleObserver() {
        return this;
    }

    /** Each verified purchase, one per value. */
    public LiveData<Purchase> getNewPurchase() {
        return newPurchase;
    }

    /** The obfuscated profile id of each consumed purchase. */
    public LiveData<String> getConsumedProfileId() {
        return consumedProfileId;
    }

    /** True while a launched purchase flow has not ended. */
    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingFlowInProcess;
    }

    /** Set to true each time an owned-purchases query has ended. */
    public LiveData<Boolean> getPurchasesQueried() {
        return purchasesQueried;
    }

    /**
     * Delivers each value only to the observers registered when it is set. An observer added later
     * does not get the value already held, so a new screen does not replay a purchase or a consumed
     * id from an earlier screen.
     */
    private static class EventLiveData<T> extends MutableLiveData<T> {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            final T heldValue = getValue();
            final AtomicBoolean first = new AtomicBoolean(true);
            super.observe(owner, value -> {
                if (first.getAndSet(false) && heldValue != null && value == heldValue) {
                    return;
                }
                observer.onChanged(value);
            });
        }
    }
}
