package com.ralletix.sdk;

import static org.junit.Assert.*;

import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.db.IAPCachedInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Test;

import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import vn.ralletix.manga.ba.chay.AppTest;

/**
 * Rules of the Room purchase cache behind AppDataManager that the payment flow rests on (the flow
 * itself, resend and purge on the SDK screen, is PaymentTest's).
 */
public class PurchaseCacheTest extends AppTest {
    private static final long HOUR = 3_600_000L, DAY = 24 * HOUR;

    @Test
    public void savingAgainReplacesOnlyRowsPastThreeDaysArePurgedAndUnknownRowsFail() throws Exception {
        launchGame(null);
        AppDataManager data = AppDataManager.getInstance();
        // a pending row turns into a paid one under the same id, as the Play purchase completes
        IAPCachedInfo purchase = row(0, null, 0);
        purchase.id = save(purchase);
        purchase.setStatus(IAPCachedInfo.PurchaseStatus.SUCCESS);
        purchase.setReceiptData("r1");
        assertEquals(purchase.id.longValue(), save(purchase));
        List<IAPCachedInfo> success = io(data.getIAPCachedInfoPurchasedSuccess());
        assertEquals(1, success.size());
        assertEquals("r1", success.get(0).getReceiptData());
        assertEquals(purchase.getCreatedAt(), success.get(0).getCreatedAt());

        long young = save(row(0, null, 3 * DAY - HOUR));
        long old = save(row(0, null, 3 * DAY + HOUR));
        assertTrue(io(data.clearOldIAPCachedInfo()));
        assertTrue(exists(young));
        assertTrue(exists(purchase.id));
        assertFalse(exists(old));

        // an unknown row: finding it fails, deleting it changes nothing
        IAPCachedInfo unknown = row(0, null, 0);
        unknown.id = old;
        assertThrows(NoSuchElementException.class, () -> io(data.getIAPCachedInfoId(old)));
        assertTrue(io(data.deleteIAPCachedInfo(unknown)));
        assertTrue(io(data.deleteIAPCachedInfo(row(0, null, 0))));
        assertTrue(exists(young));
        assertTrue(io(data.deleteIAPCachedInfo(purchase)));
        assertFalse(exists(purchase.id));
        assertTrue(io(data.getIAPCachedInfoPurchasedSuccess()).isEmpty());
    }

    private static IAPCachedInfo row(int status, String receipt, long age) {
        IAPCachedInfo row = new IAPCachedInfo();
        row.setStatus(status);
        row.setReceiptData(receipt);
        row.setServerId("7");
        row.setCharacterId("r1");
        row.setPartnerToken("order-1");
        row.setItemId("pack1");
        row.setCreatedAt(new Date(System.currentTimeMillis() - age));
        return row;
    }

    /** Room refuses the main thread, which is the test's thread here. */
    private static <T> T io(Observable<T> work) {
        return work.subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static long save(IAPCachedInfo row) {
        return io(AppDataManager.getInstance().saveIAPCachedInfo(row));
    }

    private static boolean exists(long id) {
        return io(AppDataManager.getInstance().getIAPCachedInfoId(id).map(r -> true).onErrorReturnItem(false));
    }
}
