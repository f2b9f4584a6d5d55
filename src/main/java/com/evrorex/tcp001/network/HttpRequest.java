/*
 * Sends one form-encoded POST on a background thread and reports back on the main thread. run
 * writes the body, reads the whole reply as UTF-8 text, then posts a Runnable to the main looper
 * that calls the callback. A failed or timed-out request gives onFinish false with a null result.
 */
package com.evrorex.tcp001.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One POST to the shop server on its own thread; the callbacks come back on the main thread, with
 * the thread name handed on as onFinish's last argument.
 */
public class HttpRequest extends Thread {

	/**
	 * One Handler on the main looper, shared by all requests, so callbacks may touch views.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final String url;
	private final String params;
	private final String threadName;
	private final HttpCallback callback;
	private volatile boolean debug;

	public HttpRequest(String url, String params, HttpCallback callback, String threadName) {
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.threadName = threadName;
		// A null or empty name leaves the thread's default name in place.
		if (threadName != null && threadName.length() > 0) {
			setName(threadName);
		}
	}

	/**
	 * volatile because run reads it on the request thread; the reply is logged only if debug is on
	 * when the reply arrives.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
		if (debug) {
			Log.d("HttpRequest", url + "?" + params);
		}
	}

	@Override
	public void run() {
		String response = null;
		boolean timeout = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status, so a non-2xx reply ends in the generic
			// catch with response still null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			response = body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			timeout = true;
		} catch (Exception e) {
			Log.e("HttpRequest", url + " " + e);
		}
		if (debug) {
			Log.d("HttpRequest", threadName + " <- " + response);
		}
		final String result = response;
		final boolean timedOut = timeout;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (timedOut) {
					// A timeout gives two calls: onScokedTimeOut(true) first, then onFinish with
					// false.
					callback.onScokedTimeOut(true);
				}
				callback.onFinish(result != null, result, threadName);
			}
		});
	}
}
