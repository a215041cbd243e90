/*
 * Keeps a process-wide list of pushed activities, lazily created on first access, so that
 * finishAll can close them all or popActivity can close one.
 */
package com.pelvodex.paymentcenter.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public class PaymentActivityManager {
	private static PaymentActivityManager instance = null;
	private ArrayList activityStack = null;

	private PaymentActivityManager() {
		activityStack = new ArrayList();
	}

	public static PaymentActivityManager getActivityManager() {
		if (instance == null) {
			instance = new PaymentActivityManager();
		}
		return instance;
	}

	public void finishAll() {
		for (Iterator iterator = activityStack.iterator(); iterator.hasNext();) {
			Activity activity = (Activity) iterator.next();
			activity.finish();
			// Removing through the iterator keeps the loop valid while the list shrinks; removing
			// from the list directly would throw ConcurrentModificationException.
			iterator.remove();
		}
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}
}
