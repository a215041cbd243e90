/*
 * Shared HTTP helper. The form POST and the plain GET both end in readContent, which checks the
 * status code, buffers the whole body in memory and always disconnects. Form fields are paired by
 * index between the keys and values arrays and URL-encoded as UTF-8.
 */
package com.pelvodex.http.dao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络访问：表单字段的POST请求（UTF-8 编码的 k=v&...），以及GET读取（如图片）。
 * 只有 200、206 返回内容，其它状态码和网络错误都抛出异常；值为 null 的字段不提交。
 */
public class HttpApi {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * POST 表单字段，返回服务器内容
	 */
	public byte[] getUrlContentByte(String url, String[] keys, String[] values) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setUseCaches(false);
		// Redirects are not followed for POSTs, so a 3xx reply reaches readContent and is thrown
		// as a failed status.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		byte[] body = formBody(keys, values).getBytes("UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.flush();
		out.close();
		return readContent(connection);
	}

	/**
	 * POST 表单字段，返回服务器内容的字符串
	 */
	public String getUrlContentString(String url, String[] keys, String[] values) throws Exception {
		// Decodes the bytes as UTF-8 whatever charset the server declares.
		return new String(getUrlContentByte(url, keys, values), "UTF-8");
	}

	/**
	 * GET 读取地址的内容（图片等）
	 */
	public byte[] getUrlContentByte(String url) throws Exception {
		// No request method is set, so this is a GET; like the POST, any status other than 200 or
		// 206 is thrown as an IOException.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		return readContent(connection);
	}

	/**
	 * Pairs keys[i] with values[i] only up to the shorter array, skips any pair where either side
	 * is null, and returns an empty body when either array is null. Example: keys {"a","b","c"}
	 * and values {"1",null} give "a=1", because i=1 is skipped and the loop stops at values.length
	 * 2.
	 */
	private String formBody(String[] keys, String[] values) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (keys != null && values != null) {
			for (int i = 0; i < keys.length && i < values.length; i++) {
				if (keys[i] == null || values[i] == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(keys[i], "UTF-8")).append("=")
						.append(URLEncoder.encode(values[i], "UTF-8"));
			}
		}
		return sb.toString();
	}

	private byte[] readContent(HttpURLConnection connection) throws Exception {
		try {
			int statusCode = connection.getResponseCode();
			// 206 is accepted alongside 200, so partial-content responses are returned as well.
			if (statusCode != 200 && statusCode != 206) {
				throw new IOException("请求失败，状态码：" + statusCode + " " + connection.getURL());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = in.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			in.close();
			return bos.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
