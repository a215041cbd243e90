package com.pelvodex.paymentcenter.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The "what" values 0 and 1 must match APK_PATCH_SUCCESS and APK_PATCH_FAIL in PatchUtils;
 * callbacks run on the looper passed in.
 */
class PatchHandler extends Handler {

	final PatchUtils patchUtils;


	PatchHandler(PatchUtils patchUtils, Looper mLooper) {
		super(mLooper);
		this.patchUtils = patchUtils;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(patchUtils.callBack!=null)patchUtils.callBack.onPatchFail();
			break;
		case 0:
			String newApkPath = msg.getData().getString("newApkPath");
			if(patchUtils.callBack!=null)patchUtils.callBack.onPatchSuccess(newApkPath);
			break;  

		default:
			patchUtils.callBack.onPatchFail();
		}
	}
}
