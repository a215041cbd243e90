/*
 * A binder interface that exposes one call taking a package name.
 */
package com.pelvodex.paymentcenter.business.aidl;

import android.os.IInterface;

public interface Ipay extends IInterface {

	void getName(String pkgName);
}
