/*
 * Runnable that sends one HTTP request. It appends channel and user fields to the caller's
 * parameters, fetches the URL through HttpRequester.httpApi, and reports either the decoded
 * response or the error to the callback. All of this work, the callback included, runs on
 * whichever thread executes run.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.Context;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.concurrent.TimeoutException;

class HttpRequestTask implements Runnable {

	private final String requestUrl;
	private final String[] extraKeys;
	private final String[] extraValues;
	private final Context context;
	final HttpRequester requester;
	private final RequestCallBack callback;

	HttpRequestTask(HttpRequester requester, Context context, String[] extraKeys,
			String[] extraValues, String requestUrl, RequestCallBack callback) {
		this.requester = requester;
		this.context = context;
		this.extraKeys = extraKeys;
		this.extraValues = extraValues;
		this.requestUrl = requestUrl;
		this.callback = callback;
	}

	public void run() {
		try {


			// The two timestamps bracket the channel lookups, so their cost shows in the debug
			// log.
			PaymentLog.getInstance().d("startime:"+
					System.currentTimeMillis());

			String mychannel = PaymentDevice
					.getMarketChannel(context);
			String adChannel = PaymentDevice
					.getAdChannel(context);

			PaymentLog.getInstance().d("endtime:"+
					System.currentTimeMillis());
			String keys[] = null;
			String values[] = null;

			// A caller-supplied mobileinfo key suppresses the built one, so the parameter isn't
			// sent twice. A null element in extraKeys throws here and ends in onFail.
			boolean hasMobileinfoKey = false;
			if (extraKeys != null) {
				for (int i = 0; i < extraKeys.length; i++) {
					if (extraKeys[i].equals("mobileinfo")){
						hasMobileinfoKey = true;
					}
				}
			}
			// When extraKeys is null the else branch runs, so mobileinfo is added only to requests
			// that carry extras. With extras and no mobileinfo, five defaults are built; otherwise
			// four.
			if (extraKeys != null && !hasMobileinfoKey) {

				String mobileinfo = PaymentDevice.getMMYDeviceInfo(context,
						MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
						MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_PRICE,
						MMYPayMain.PRODUCT_DESC,null);
				keys = new String[] { "mobileinfo", "mychannel",
						"adchannel","user_area","user_name" };
				values = new String[] { mobileinfo, mychannel, adChannel,
						PaymentConstants.MMY_USER_AREA,PaymentConstants.MMY_USER_NAME};
			} else {

				keys = new String[] { "mychannel", "adchannel","user_area","user_name" };
				values = new String[] { mychannel, adChannel,
						PaymentConstants.MMY_USER_AREA,PaymentConstants.MMY_USER_NAME };
			}
			PaymentLog.getInstance().d("mychannel" + mychannel);
			// Both branches above assign keys, so both concatenations always run. extraKeys and
			// extraValues are paired by index, so they must be the same length for names and
			// values to line up.
			if (keys != null) {

				keys = requester.concatArrays(extraKeys, keys);

			}
			if (keys != null) {
				values = requester.concatArrays(extraValues, values);
			}

			byte[] responseContent = HttpRequester.httpApi.getUrlContentByte(
					requestUrl, keys, values);
			PaymentLog.getInstance().d("mychannel:" + mychannel);
			PaymentLog.getInstance().d("adChannel:" + adChannel);
			PaymentLog.getInstance().d("user_area:" + PaymentConstants.MMY_USER_AREA);
			PaymentLog.getInstance().d("user_name:" + PaymentConstants.MMY_USER_NAME);
			// A null response or a null callback reports nothing, so the caller then hears neither
			// success nor failure.
			if (responseContent != null&&callback!=null) {
				String content = new String(responseContent);
				
				callback.onSuccess(content);
			}
		} catch (TimeoutException e) {
			// A timeout hands the exception object itself to onFail; the later catch passes only
			// the message text, which may be null.
			PaymentLog.getInstance().E("IHttpRequestImpl", e);
			if (callback != null)
				callback.onFail(e);
		} catch (Exception e) {
			PaymentLog.getInstance().E("IHttpRequestImpl", e);
			if (callback != null)
				callback.onFail(e.getMessage());
		}

	}
}
