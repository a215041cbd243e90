package com.pelvodex.paymentcenter.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The "what" values are APK_PATCH_SUCCESS and APK_PATCH_FAIL of PatchUtils; callbacks run on the
 * looper passed in.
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
		case PatchUtils.APK_PATCH_FAIL:
			if(patchUtils.callBack!=null)patchUtils.callBack.onPatchFail();
			break;
		case PatchUtils.APK_PATCH_SUCCESS:
			String newApkPath = msg.getData().getString("newApkPath");
			if(patchUtils.callBack!=null)patchUtils.callBack.onPatchSuccess(newApkPath);
			break;  

		default:
			patchUtils.callBack.onPatchFail();
		}
	}
}
