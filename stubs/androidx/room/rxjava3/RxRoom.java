/*
 * Stand-in for androidx.room:room-rxjava3's RxRoom, which no registry here serves. Written from
 * its callers (the generated DAO in com.ralletix.sdk.data.local.db.dao); only createSingle is
 * provided.
 */
package androidx.room.rxjava3;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import io.reactivex.rxjava3.core.Single;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

/**
 * Rx entry points used by Room-generated DAOs.
 */
public final class RxRoom {

    private RxRoom() {
        throw new IllegalStateException(RxRoom.class.getName());
    }

    /**
     * Runs block on a connection of db each time the Single is subscribed, on the subscribing
     * thread, through Room's blocking connection API. A null result is reported as a
     * NoSuchElementException and an exception from block as that error.
     */
    public static <T> Single<T> createSingle(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
                                             Function1<? super SQLiteConnection, ? extends T> block) {
        return Single.create(emitter -> {
            T result = DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
            if (result == null) {
                emitter.onError(new NoSuchElementException("Query returned empty result set."));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}
