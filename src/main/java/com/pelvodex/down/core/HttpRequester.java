/*
 * Sends blocking HTTP GET and POST requests with form-encoded parameters and returns the whole
 * response body as a UTF-8 string. Both paths open a connection with the same connect and read
 * timeout, then pass it to read, which checks the status and drains the body.
 */
package com.pelvodex.down.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步的 http 请求，返回响应内容；响应码不是 200 时抛出 IOException
 */
public class HttpRequester {

	private static HttpRequester instance = null;

	public static synchronized HttpRequester getInstance() {
		// Lazy creation under the class lock, so concurrent callers share one instance.
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	public String get(String url, String[] keys, String[] values) throws IOException {
		String params = encode(keys, values);
		if (params.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + params;
		}
		HttpURLConnection conn = open(url);
		return read(conn);
	}

	public String post(String url, String[] keys, String[] values) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// The body uses the same key=value&key=value form as the GET query, encoded as UTF-8.
		out.write(encode(keys, values).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(NetworkUtil.TIMEOUT);
		conn.setReadTimeout(NetworkUtil.TIMEOUT);
		return conn;
	}

	private String encode(String[] keys, String[] values) throws IOException {
		StringBuilder params = new StringBuilder();
		// A null keys array yields an empty string; values must be at least as long as keys, and a
		// null value is sent empty, so key k with null gives "k=".
		for (int i = 0; keys != null && i < keys.length; i++) {
			if (params.length() > 0) {
				params.append('&');
			}
			params.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
		}
		return params.toString();
	}

	private String read(HttpURLConnection conn) throws IOException {
		try {
			// Anything but 200, including other 2xx codes such as 204, becomes an IOException
			// naming the URL and code.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException(conn.getURL() + " 返回状态码：" + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs even when the status check throws, so the connection is released on every path.
			conn.disconnect();
		}
	}
}
