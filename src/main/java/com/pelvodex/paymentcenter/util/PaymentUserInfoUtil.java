/*
 * Static access to the logged-in user plus a helper that orders saved users by login time.
 * getInstance copies the current login user from PaymentConstants into a static field. The getters
 * then read that shared field, returning "" for a missing user, a null value or a blank value.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;

import com.pelvodex.paymentcenter.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user field is static and shared by every caller. It changes only when getInstance sees a
 * non-null current login user.
 */
public class PaymentUserInfoUtil {

	private static PaymentUserInfoUtil instance = null;

	private static UserBean user = null;

	private PaymentUserInfoUtil() {

	}

	/***
	 * 过滤工具，按照Login时间将List的内容进行冒泡排序获得最近登陆的用户
	 */
	public static List filterUserLoginTime(List originList) {

		List filtedUserList = new ArrayList();

		// A null list or a one-element list is returned as is. An empty list falls through to the
		// final return unchanged.
		if (originList != null && originList.size() == 1) {

			return originList;

		} else if (originList == null) {

			return originList;

		} else if (originList.size() > 1) {

			int filterUserListSize = originList.size();

			// This bubble sort runs in descending order, newest login first, and mutates the
			// caller's list. Example: times [5, 9, 7]. On pass one, j=0 swaps giving [9, 5, 7],
			// then j=1 swaps giving [9, 7, 5].
			for (int i = 0; i < filterUserListSize - 1; i++) {

				for (int j = 0; j < filterUserListSize - i - 1; j++) {

					Long loginTime = Long.valueOf(((UserBean) originList.get(j))
							.getLoginTime());

					Long nextLoginTime = Long
							.valueOf(((UserBean) originList.get(j + 1))
									.getLoginTime());

					if (loginTime < nextLoginTime) {

						UserBean buffUser = (UserBean) originList.get(j);
						// A remove followed by an insert at j+1 is the swap. It keeps the list
						// size constant, so the loop bounds stay valid.
						originList.remove(j);
						originList.add(j + 1, buffUser);
					}
				}
			}
			// 剔除列表中重复出现的同一用户对象
			for (int i = 0; i < originList.size(); i++) {

				for (int j = 0; j < originList.size(); j++) {

					// Duplicates are matched by reference (==), not equals(), so two distinct
					// objects for the same account are both kept.
					if (originList.get(i) == originList.get(j)) {

						if (i != j) {

							originList.remove(j);

							// Stepping j back after the removal re-checks the element that shifted
							// into slot j. Example: for [A, A], i=0 adds A; at j=1 the second A is
							// removed; the loop ends and the result is [A].
							j = j - 1;

						} else {

							filtedUserList.add(originList.get(i));
						}
					}
				}
			}
			// The filtered list is created at the top and never reassigned, so this branch always
			// returns it.
			if (filtedUserList != null) {

				return filtedUserList;

			} else {

				return originList;
			}
		}
		return originList;
	}

	public static PaymentUserInfoUtil getInstance(Context context) {
		// A null current user keeps the previously cached user rather than clearing it.
		if (PaymentConstants.NOW_LOGIN_USER != null) {
			user = PaymentConstants.NOW_LOGIN_USER;
		}
		if (instance == null) {
			instance = new PaymentUserInfoUtil();
		}
		return instance;
	}

	public String getAvator() {
		if (user != null) {
			if (user.getAvatar() != null) {
				// Whitespace-only values count as empty. Non-blank values are returned untrimmed.
				if (!user.getAvatar().trim().equals("")) {
					return user.getAvatar();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public boolean getModifyPass() {
		if (user != null) {
			// This returns false when no user is cached.
			return user.isModifyAutoPass();

		} else
			return false;

	}

	public String getPass() {
		if (user != null) {
			if (user.getToken() != null) {
				if (!user.getToken().trim().equals("")) {
					// This returns the token field, not a password field.
					return user.getToken();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserLoginType() {
		if (user != null) {
			if (user.getLoginType() != null) {
				if (!user.getLoginType().trim().equals("")) {
					return user.getLoginType();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserName() {
		if (user != null) {
			if (user.getName() != null) {
				if (!user.getName().trim().equals("")) {
					return user.getName();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserPhone() {
		if (user != null) {
			if (user.getPhone() != null) {
				if (!user.getPhone().trim().equals("")) {
					return user.getPhone();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserSession() {
		if (user != null) {
			if (user.getSessionId() != null) {
				if (!user.getSessionId().trim().equals("")) {
					return user.getSessionId();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserType() {
		if (user != null) {
			if (user.getUserType() != null) {
				if (!user.getUserType().trim().equals("")) {
					return user.getUserType();
				} else
					return "";
			} else
				return "";
		} else
			return "";
	}

	public String getUserUid() {
		if (user != null) {
			// Unlike the other getters, this has no null or blank check, so a null uid on a cached
			// user is returned as null.
			return user.getUid();
		}
		return "";
	}

}
