package com.alipay.sdk.app;

/** Tests only: the billing stand-in answers its next payment as paid. */
public class PaidNext {
    public static void set() {
        PayTask.nextResultStatus = "9000";
    }
}
