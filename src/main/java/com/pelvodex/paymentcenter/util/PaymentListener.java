/*
 * Keeps process-wide lists of login and trade listeners and broadcasts login, logout and trade
 * results to them. getListener lazily creates the single instance and both lists, so it must run
 * before any add or push call. Listeners are called in the order they were registered, and they
 * stay registered, since nothing removes them.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Intent;
import android.os.Bundle;

import com.pelvodex.paymentcenter.business.onLoginListener;
import com.pelvodex.paymentcenter.business.onTradeListener;

import java.util.ArrayList;

public class PaymentListener {
    /**
     * Raw lists; the typed add methods keep their elements consistent with the casts in the push
     * methods.
     */
    private static ArrayList  loginListener = null;
    private static ArrayList  tradeListener = null;
    private static PaymentListener listener = null;

    private PaymentListener() {
        tradeListener = new ArrayList();
    }

    public static PaymentListener getListener() {
        if (listener == null) {
            listener = new PaymentListener();
        }

        if (loginListener == null) {
            loginListener = new ArrayList();
        }

        if (tradeListener == null) {
            tradeListener = new ArrayList();
        }

        return listener;
    }

    public void addLoginListener(onLoginListener paramonLoginListener) {
        loginListener.add(paramonLoginListener);
    }

    public void addTradeListener(onTradeListener paramonTradeListener) {
        tradeListener.add(paramonTradeListener);
    }

    public void pushLoginOutListener(String message) {
        // A listener that registers another during a push makes the ArrayList iterator throw
        // ConcurrentModificationException; the same holds for the other push methods.
        for (onLoginListener listener : (ArrayList<onLoginListener>) loginListener) {
            listener.onLoginOut(message);
        }
    }

    public void pushTradeResult(String productId, int status, Intent data) {
        for (onTradeListener listener : (ArrayList<onTradeListener>) tradeListener) {
            listener.onTradeFinish(productId, status, data);
        }
    }

    public void pushValueInLoginListener(Bundle bundle) {
        for (onLoginListener listener : (ArrayList<onLoginListener>) loginListener) {
            listener.onLoginFinish(bundle);
        }
    }
}
