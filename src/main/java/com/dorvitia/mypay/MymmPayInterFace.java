/*
 * Lets an SDK show a short message through its host, as MymmPay does with a toast.
 */
package com.dorvitia.mypay;

public interface MymmPayInterFace {
    void toastShow(String msg);
}
