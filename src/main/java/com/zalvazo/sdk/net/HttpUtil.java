/*
 * get and request build a request, pass its URL through route, and share execute, which runs it on
 * a fresh DefaultHttpClient and reads the body as UTF-8. A status other than 200 gives null, the
 * same as an exception.
 */
package com.zalvazo.sdk.net;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Every request to the SDK's servers goes through here. When the system property "sdk.server"
 * is set (for example http://127.0.0.1:8123), it replaces the scheme, host and port of each URL.
 */
public class HttpUtil {

	/**
	 * GET; the body, or null on failure.
	 */
	public static String get(String url) {
		try {
			return execute(new HttpGet(route(url)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST of the pairs as a form; the body, or null on failure.
	 */
	public static String request(String url, List params) {
		try {
			HttpPost post = new HttpPost(route(url));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return execute(post);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static String route(String url) {
		String server = System.getProperty("sdk.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		// The pattern covers the scheme and authority only, so a URL ending in /api?x=1 keeps
		// /api?x=1 after the server value. Trailing slashes are cut from that value so the joined
		// URL has no double slash. quoteReplacement stops a $ or \ in it from acting as a group
		// reference.
		return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", java.util.regex.Matcher.quoteReplacement(server.replaceAll("/+$", "")));
	}

	private static String execute(HttpUriRequest request) throws Exception {
		HttpResponse response = new DefaultHttpClient().execute(request);
		if (response.getStatusLine().getStatusCode() != 200) {
			return null;
		}
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
