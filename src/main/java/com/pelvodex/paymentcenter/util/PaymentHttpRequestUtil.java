/*
 * Sends form-style POST requests and returns the response body as text. The static httpPostRequest
 * uses HttpURLConnection itself: it URL-encodes the key and value arrays into one body, and it
 * returns null on any status other than 200 or 206 or on any exception. The other two methods hand
 * off to HttpApiFactory. One retries after exceptions; the other first appends channel parameters
 * and, unless the caller gave one, a mobileinfo string built from the order fields in MMYPayMain
 * and PaymentConstants.MMY_PAY_TYPE.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;

import com.pelvodex.http.factory.HttpApiFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * url请求工具类的，主要作用向url发送请求，拼装请求数据，并返回相应数据
 * 
 * 
 */
public class PaymentHttpRequestUtil {
	/**
	 * 数组扩展
	 * 
	 * @param prefix
	 * @param suffix
	 * @return
	 */
	private String[] concat(String[] prefix, String[] suffix) {
		// A null prefix gives the suffix. The result keeps prefix order, then suffix order: {"a","b"} +
		// {"c"} gives {"a","b","c"}.
		if (prefix == null) {
			return suffix;
		}
		String[] outPut = new String[prefix.length + suffix.length];
		System.arraycopy(prefix, 0, outPut, 0, prefix.length);
		System.arraycopy(suffix, 0, outPut, prefix.length, suffix.length);
		return outPut;
	}

	/**
	 * Post请求,返回服务器返回内容
	 * 
	 * @param url
	 * @param key
	 * @param value
	 * @return
	 */
	public synchronized static String httpPostRequest(String url, String[] key,
			String[] value) {
		// Being static synchronized, only one call of this method runs at a time across the class.
		PaymentLog.getInstance().d("httpPostRequest");

		URL requestUrl = null;
		try {
			StringBuilder sb = new StringBuilder();
			// If either array is null the body is empty; values pair with keys by index, so a
			// value array shorter than the key array throws and the method returns null.
			if (null != key && value != null) {
				for (int i = 0; i < key.length; i++) {
					// Example: keys {"a","b c"} and values {"1","x&y"} give the body
					// a=1&b+c=x%26y; a null value is sent as the text "null".
					String param = URLEncoder.encode(key[i], "UTF-8") + "="
							+ URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
					if (i == 0) {
						sb.append(param);
					} else {
						sb.append("&" + param);
					}
				}
			}
			requestUrl = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) requestUrl
					.openConnection();
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setConnectTimeout(3000); // 连接超时 : 3s
			httpURLConnection.setReadTimeout(3000); // 读取超时:3s
			httpURLConnection.setUseCaches(false);
			// Redirects aren't followed, so a 3xx reply fails the 200/206 check and yields null.
			httpURLConnection.setInstanceFollowRedirects(false);
			httpURLConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpURLConnection.connect(); // 连接,和服务器连接
			DataOutputStream out = new DataOutputStream(
					httpURLConnection.getOutputStream());
			// writeBytes keeps only the low byte of each char, which loses nothing here because
			// URL-encoded text is ASCII.
			out.writeBytes(sb.toString());

			out.flush();
			out.close();

			int statusCode = httpURLConnection.getResponseCode();
			int contentLength = httpURLConnection.getContentLength();

			PaymentLog.getInstance().d(
					("请求：" + requestUrl + "  返回状态码：" + statusCode
							+ "  数据长度: " + contentLength
							+ "  content " + sb));
			if (statusCode == 200 || statusCode == 206) {

				byte[] result = readInputStream(httpURLConnection
						.getInputStream());

				return new String(result);
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentHttpRequestUtil", e);
		}
		return null;
	}

	/**
	 * 读取输入流
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	private static byte[] readInputStream(InputStream inStream)
			throws IOException {
		BufferedInputStream bufInput = new BufferedInputStream(inStream);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = 0;
		while ((len = bufInput.read(b)) != -1) {
			bos.write(b, 0, len);
		}
		bos.flush();
		bos.close();
		inStream.close();
		bufInput.close();

		return bos.toByteArray();
	}


	
	/**
	 * tryNumber counts attempts already made. Passing 0 allows two attempts: a failure recurses
	 * with 1, and a second failure recurses with 2, which skips the call and returns null. Passing
	 * 2 or more returns null at once.
	 */
	public static String httpPostRequestNoneParameterInFunction(Context context, String url,
			String[] key, String[] value, int tryNumber) {
		int currentTryNuber = tryNumber;
		String return_value = null;
		if (currentTryNuber < 2) {
			currentTryNuber++;
			try {
				return_value = HttpApiFactory.getHttpApi(4).getUrlContentString(
						url, key, value);
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentHttpRequestUtil", e);
				return_value = httpPostRequestNoneParameterInFunction(context, url, key, value,
						currentTryNuber);
			}
		}
		return return_value;
	}

	public String httpPostRequest(Context context, String url, String[] key,
			String[] value) {
		try {
			boolean isMobileInfoBeSetted = false;
			if (key != null) {
				for (int i = 0; i < key.length; i++) {
					// A null entry in key throws here, and the method returns null.
					if (key[i].equals("mobileinfo")) {
						isMobileInfoBeSetted = true;
					}
				}

			}
			String mychannel = PaymentDevice.getMarketChannel(context);
			String adchannel = PaymentDevice.getAdChannel(context);

			String[] tempKey = null;
			String[] tempValue = null;

			// mobileinfo is added only when key is non-null and lacks it; with a null key, concat
			// returns tempKey as is, so only the two channel pairs are sent.
			if (null != key && !isMobileInfoBeSetted) {
				String mobileinfo = PaymentDevice.getMMYDeviceInfo(context,
						MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
						MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_PRICE,
						MMYPayMain.PRODUCT_DESC, null);
				tempKey = new String[] { "mobileinfo", "mychannel", "adchannel" };
				tempValue = new String[] { mobileinfo, mychannel, adchannel };
			} else {
				tempKey = new String[] { "mychannel", "adchannel" };
				tempValue = new String[] { mychannel, adchannel };
			}

			String[] allKey = null;
			String[] allValue = null;

			if (null != tempKey) {
				// Example: key {"orderid"} gives {"orderid","mobileinfo","mychannel","adchannel"};
				// values are appended in the same order, so their indexes stay aligned with the
				// keys.
				allKey = concat(key, tempKey);
			} else {
				allKey = key;
			}

			if (null != tempKey) {
				allValue = concat(value, tempValue);
			} else {
				allValue = value;
			}

			return HttpApiFactory
					.getHttpApi(2).getUrlContentString(url,
							allKey, allValue);
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentHttpRequestUtil", e);
			return null;
		}
	}

}
