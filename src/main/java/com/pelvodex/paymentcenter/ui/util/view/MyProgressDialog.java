/*
 * A progress dialog that cannot be closed by the back key or an outside touch and always shows the
 * same fixed title.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		super.setCancelable(false);
		super.setCanceledOnTouchOutside(false);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
	}

	@Override
	public void setTitle(CharSequence title) {
		
		// The title argument is ignored in favour of a fixed string.
		super.setTitle("提示");
	}

	@Override
	public void setView(View view) {
		super.setView(view);
	}
}
