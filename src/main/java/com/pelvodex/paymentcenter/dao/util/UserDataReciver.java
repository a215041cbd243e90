/*
 * Shares a logged-in user between apps through custom broadcasts. A needuser request from another
 * package is answered with this app's first stored user, in a returnuser broadcast limited to
 * holders of MMY_BROADCAST_PERMISSION. Returnuser broadcasts from other packages add users to the
 * static userList, and updateuser writes the sent fields through UserBean.saveToPreferences. This
 * package's own PACKAGE_ADDED launches its launcher activity. Every other branch skips broadcasts
 * carrying this app's package name, and all errors are only logged.
 */
package com.pelvodex.paymentcenter.dao.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.ArrayList;
import java.util.List;

public class UserDataReciver extends BroadcastReceiver {

	/**
	 * Process-wide and grown only by returnuser broadcasts, so it lasts only while the process
	 * lives and is shared by every receiver instance.
	 */
	public static ArrayList userList = new ArrayList();

	/**
	 * Finds the package's launcher activities and starts the first one returned.
	 * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity. An unknown
	 * package makes getPackageInfo throw, which is only logged.
	 */
	public void launchApp(Context ctx, String pkgName) {
		try {
			String pkg = null;
			String cls = null;
			PackageManager pkgMag = null;
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			if (pkgMag == null)
				pkgMag = ctx.getPackageManager();
			PackageInfo pkgInfo = pkgMag.getPackageInfo(pkgName, 0);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pkgInfo.packageName);
			List<ResolveInfo> apps = pkgMag
					.queryIntentActivities(resolveIntent, 0);
			if (apps != null && apps.size() > 0) {
				ResolveInfo ri = apps.iterator().next();
				if (ri != null) {
					pkg = ri.activityInfo.packageName;
					cls = ri.activityInfo.name;
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);

					ComponentName cn = new ComponentName(pkg, cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cn);
					ctx.startActivity(intent);

				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("UserDataReciver", e);
		}
	}

	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (null != action && action.trim().length() > 0
					&& action.equals("com.pelvodex.paycenter.needuser")) {

				// This action reads the key pkgName while the others read pkgname, so senders must
				// match each spelling. A missing extra throws at equals, and the outer catch drops
				// the broadcast.
				String pkgname = intent.getStringExtra("pkgName");
				String mypkg=context.getPackageName();
				if (!pkgname.equals(mypkg)) {
					try {
						// Only the first stored user is offered, and only when its name and token
						// are both non-empty.
						List userList = UserDaoSelector
								.createUserDao(0, context).queryAllUser();

						PaymentLog.getInstance().d("在我自己的内存中找.");

						if (null != userList && userList.size() > 0
								&& userList.get(0) != null
								&& ((UserBean) userList.get(0)).getName() != null
								&& !((UserBean)userList.get(0)).getName().equals("")
								&& ((UserBean) userList.get(0)).getToken() != null
								&& !((UserBean) userList.get(0)).getToken().equals("")) {

							UserBean user = (UserBean) userList.get(0);
							Intent mintent = new Intent();

							// The reply carries this package's name, so this app ignores the reply
							// when it receives it back; the token travels under userpass.
							mintent.setAction("com.pelvodex.paycenter.returnuser");
							mintent.putExtra("pkgname",
									context.getPackageName());

							mintent.putExtra("username", user.getName());
							mintent.putExtra("userpass", user.getToken());
							mintent.putExtra("userUid", user.getUid());
							mintent.putExtra("logintime", user.getLoginTime());
							mintent.putExtra("logintype", user.getLoginType());
							mintent.putExtra("avator", user.getAvatar());
							mintent.putExtra("sessionid", user.getSessionId());
							mintent.putExtra("phone", user.getPhone());
							mintent.putExtra("usertype", user.getUserType());
							context.sendBroadcast(mintent, PaymentConstants.MMY_BROADCAST_PERMISSION);
						}
					} catch (Exception e) {
						PaymentLog.getInstance().E(
								"UserDataReciver", e);
					}

				}
			} else if (null != action && action.trim().length() > 0
					&& action.equals("com.pelvodex.paycenter.returnuser")) {

				String pkgname = intent.getStringExtra("pkgname");
				String mypkg = context.getPackageName();
				if (!pkgname.equals(mypkg)) {
					if (null != intent) {
						UserBean user = new UserBean();
						user.setName(intent.getStringExtra("username"));
						user.setToken(intent.getStringExtra("userpass"));
						user.setUid(intent.getStringExtra("userUid"));
						user.setLoginTime(intent.getStringExtra("logintime"));
						user.setAvatar(intent.getStringExtra("avator"));
						// Login type is forced to loginin, whatever the sender stored.
						user.setLoginType("loginin");
						user
								.setUserType(intent.getStringExtra("usertype"));
						user.setPhone(intent.getStringExtra("phone"));
						user.setSessionId(intent.getStringExtra("sessionid"));

						boolean flag = false;

						// When userList already has entries, a user is added only if its name and
						// uid are non-blank and no entry has the same name. An empty list accepts
						// the first user without those checks. Example: with bob stored, another
						// bob is dropped and ann with a uid is added.
						if (null != userList && userList.size() > 0) {

							flag = user.getName() != null
									&& !user.getName().trim().equals("")
									&& user.getUid() != null
									&& !user.getUid().trim().equals("");
							for (int i = 0; i < userList.size(); i++) {

								if (((UserBean) userList.get(i)).getName()
										.equals(user.getName()))
									flag = false;
							}
						} else
							flag = true;
						if (flag)
							userList.add(user);
					}
				}
			} else if (null != action && action.trim().length() > 0
					&& action.equals("com.pelvodex.paycenter.updateuser")) {

				String pkgname = intent.getStringExtra("pkgname");
				String mypkg = context.getPackageName();
				if (!pkgname.equals(mypkg)) {
					UserBean user = new UserBean();
					String uid = intent.getStringExtra("uid");

					if (!pkgname.trim().equals(context.getPackageName())) {

						user.setName(intent.getStringExtra("username"));
						user.setLoginType(intent.getStringExtra("logintype"));
						user.setUserType(intent.getStringExtra("usertype"));
						String phone = intent.getStringExtra("phone");
						// Phone and token change only when non-blank; name, login type and user
						// type are copied even when absent.
						if (phone != null && !phone.trim().equals(""))
							user.setPhone(phone);
						String userpass = intent.getStringExtra("userpass");
						if (userpass != null && !userpass.trim().equals(""))
							user.setToken(userpass);
						// Only the fields set above are on the bean passed to saveToPreferences.
						user.saveToPreferences(context, user);
					}

				}
			} else if (null != action && action.trim().length() > 0
					&& action.equals("android.intent.action.PACKAGE_ADDED")) {

				String mypkg = context.getPackageName();

				// data string has the form "package:<name>"
				String nowpkg = intent.getDataString()
						.substring(8);
				PaymentLog.getInstance().d(
						"本应用包名:" + mypkg);
				PaymentLog.getInstance().d(
						"安装的应用包名:" + nowpkg);
				// Only the install of this very package triggers a launch.
				if (mypkg.equals(nowpkg)) {
					launchApp(context, nowpkg);
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("UserDataReciver", e);
		}
	}

}
