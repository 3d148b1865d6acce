/*
 * Callback contract for a payment's outcome: success, cancel or error.
 */
package com.kj.beautypart.pay;

public interface PayResultListener {

    void onPaySuccess();

    void onPayCancel();

    void onPayError();
}
