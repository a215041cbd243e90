/*
 * Reformats an input field as the user types, so its characters appear in groups of a fixed size
 * separated by single spaces.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

import android.text.Editable;
import android.text.TextWatcher;

public class EditTextGroupWatch implements TextWatcher {

	private int			groupPosition;
	private String	text	= "";

	/**
	 * 
	 * @param groupPosition
	 *            分组数字
	 */
	public EditTextGroupWatch( int groupPosition) {
		this.groupPosition = groupPosition;
	}

	@Override
	public void afterTextChanged( Editable s) {
		String str = s.toString();
		str = str.replace(" ", "");
		// This is the number of spaces to insert, and groupPosition must be positive. With 4 and
		// "123456789" it is 2, giving "1234 5678 9". With "12345678" it drops to 1, so no trailing
		// space follows the last full group.
		int integralNum = (str.length() / groupPosition);
		if (str.length() % groupPosition == 0) {
			if (str.length() >= groupPosition) {
				integralNum -= 1;
			}
		}
		for (int i = 0; i < integralNum; i++) {
			// Each earlier insertion shifts later split points by one, hence the + i.
			String str1 = str.substring(0, groupPosition * (i + 1) + i);
			String str2 = str.substring(groupPosition * (i + 1) + i);
			str = str1 + " " + str2;
		}

		// text holds the last value written back. Appending re-enters this callback with that same
		// string, so this comparison stops the loop.
		if (!text.equals(s.toString())) {
			int index = s.length();
			s.delete(0, index);
			text = str;
			s.append(str);
		}

	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count) {

	}

}
