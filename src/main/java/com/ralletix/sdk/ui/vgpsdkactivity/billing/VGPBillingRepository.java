package com.ralletix.sdk.ui.vgpsdkactivity.billing;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.Purchase;
import com.ralletix.sdk.utils.billing.BillingDataSource;

/**
 * The payment screen's view of Google Play Billing. It passes every call to the shared
 * BillingDataSource and exposes its results as LiveData.
 */
public class VGPBillingRepository {
    /** No subscriptions are sold, so this stays null unless set. */
    public static String[] subscriptionSkus;
    /** Set from the payment config's IAP ids. */
    public static String[] inappSkus;
    /** Set from the payment config's IAP ids. */
    public static String[] autoConsumeSkus;

    private final BillingDataSource billingDataSource;

    public VGPBillingRepository(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
    }

    public static void setAutoConsumeSkus(String[] skus) {
        autoConsumeSkus = skus;
    }

    public static void setInappSkus(String[] skus) {
        inappSkus = skus;
    }

    public DefaultLifecycleObserver getBillingLifecycleObserver() {
        return billingDataSource.getBillingLifecycleObserver();
    }

    /**
     * Queries the owned purchases. Each verified one arrives through getPurchases, and
     * getIsPurchase then turns true, also when the query failed.
     */
    public void getPurchasesHistory() {
        billingDataSource.queryPurchases();
    }

    /**
     * Consumes the purchase. Its cache row id then arrives through getObfuscatedProfileId.
     */
    public void consumePurchase(Purchase purchase) {
        billingDataSource.consumePurchase(purchase);
    }

    /**
     * Starts the Play purchase of sku for the user, tagged with the cache row id. The flow's end
     * without a purchase shows as getBillingFlowInProcess turning false.
     */
    public void buySku(Activity activity, String sku, String userId, String cachedTransactionId) {
        billingDataSource.launchBillingFlow(activity, sku, userId, cachedTransactionId);
    }

    /** Each verified purchase, one per value. */
    public LiveData<Purchase> getPurchases() {
        return billingDataSource.getNewPurchase();
    }

    /** The cache row id of each consumed purchase, or an empty string when it had none. */
    public LiveData<String> getObfuscatedProfileId() {
        return billingDataSource.getConsumedProfileId();
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingDataSource.getBillingFlowInProcess();
    }

    /** True once an owned-purchases query has ended. */
    public LiveData<Boolean> getIsPurchase() {
        return billingDataSource.getPurchasesQueried();
    }
}
