/*
 * Generic single-method callback that receives one result of type T.
 */
package com.ralletix.sdk.interfaces;

public interface OnSuccessAction<T> {
    void call(T result);
}
