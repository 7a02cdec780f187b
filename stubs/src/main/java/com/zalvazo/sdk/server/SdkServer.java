/*
 * Stand-in for the SDK's sign-in and game server (not rebuilt here): a small HTTP server on
 * loopback. Its users, gift codes, news and games come from stubs/sdk-server.json; the files that
 * the data names (icons, APKs, pages) are served from stubs/files/. It prints each request.
 */
package com.zalvazo.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer implements HttpHandler {

	private static final String DATA = "stubs/sdk-server.json";
	private static final String FILES = "stubs/files";

	private final HttpServer server;
	private final JSONObject data;
	/** ctyple_id + "/" + user_id to the code that user got. */
	private final Map<String, String> claimed = new HashMap<String, String>();
	/** Every request: its path and its parameters (query and form). */
	public final List<Object[]> requests = new ArrayList<Object[]>();

	private SdkServer(int port) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(DATA).toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server on the port (0 for any free one). */
	public static SdkServer start(int port) throws Exception {
		return new SdkServer(port);
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The parameters of the last request to a path ending with the given text, or null. */
	public synchronized Map<String, String> last(String pathEnd) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (((String) requests.get(i)[0]).endsWith(pathEnd)) {
				return (Map<String, String>) requests.get(i)[1];
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			synchronized (this) {
				requests.add(new Object[] { path, params });
			}
			System.out.println("[sdk-server] " + exchange.getRequestMethod() + " " + path + " " + params);
			if (path.startsWith("/files/")) {
				File file = new File(FILES, path.substring("/files/".length()));
				if (file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
				return;
			}
			JSONObject answer;
			if (path.equals("/Api_sdk/api_sdk")) {
				answer = api(params);
			} else if (path.equals("/user/androiduser") || path.startsWith("/MygameApi/")) {
				answer = new JSONObject().put("status", 1);
			} else {
				send(exchange, 404, new byte[0]);
				return;
			}
			send(exchange, 200, answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	private synchronized JSONObject api(Map<String, String> p) throws Exception {
		String act = p.get("act");
		if ("login".equals(act)) {
			JSONObject user = user("user_name", p.get("user_name"));
			if (user == null) {
				return new JSONObject().put("tipsinfo", 0).put("info", "账号不存在");
			}
			if (!user.getString("user_pwd").equals(p.get("user_pwd"))) {
				return new JSONObject().put("tipsinfo", 0).put("info", "密码错误");
			}
			return new JSONObject().put("tipsinfo", 1).put("info", "登录成功")
					.put("user_id", user.getInt("user_id")).put("user_name", user.getString("user_name"))
					.put("session_id", UUID.randomUUID().toString());
		}
		if ("pass".equals(act)) {
			JSONObject user = user("user_id", p.get("user_id"));
			if (user == null || !user.getString("user_name").equals(p.get("user_name"))) {
				return new JSONObject().put("tipsinfo", 0).put("info", "账号不存在");
			}
			user.put("user_pwd", p.get("user_pwd"));
			return new JSONObject().put("tipsinfo", 1).put("info", "修改成功");
		}
		if ("card".equals(act)) {
			JSONArray types = new JSONArray();
			JSONArray gifts = data.getJSONArray("gifts");
			for (int i = 0; i < gifts.length(); i++) {
				JSONObject gift = gifts.getJSONObject(i);
				if (gift.getString("game_id").equals(p.get("game_id"))) {
					JSONObject type = new JSONObject(gift.toString());
					type.remove("codes");
					type.put("game_img", served(type.getString("game_img")));
					types.put(type);
				}
			}
			return types.length() == 0 ? new JSONObject().put("status", 0)
					: new JSONObject().put("status", 1).put("cardtyple", types);
		}
		if ("lqcard".equals(act)) {
			String key = p.get("ctyple_id") + "/" + p.get("user_id");
			if (claimed.containsKey(key)) {
				return new JSONObject().put("status", 0).put("card_code", claimed.get(key));
			}
			JSONArray gifts = data.getJSONArray("gifts");
			for (int i = 0; i < gifts.length(); i++) {
				JSONObject gift = gifts.getJSONObject(i);
				if (gift.getString("ctyple_id").equals(p.get("ctyple_id"))
						&& gift.getString("game_id").equals(p.get("game_id"))) {
					JSONArray codes = gift.getJSONArray("codes");
					if (codes.length() == 0) {
						break;
					}
					String code = (String) codes.remove(0);
					claimed.put(key, code);
					return new JSONObject().put("status", 1).put("card_code", code);
				}
			}
			return new JSONObject().put("status", 2).put("info", "礼包已领完");
		}
		if ("recom_news".equals(act)) {
			JSONArray items = new JSONArray();
			JSONArray news = data.getJSONArray("news");
			for (int i = 0; i < news.length(); i++) {
				JSONObject item = new JSONObject(news.getJSONObject(i).toString());
				if (item.getString("game_id").equals(p.get("game_id"))) {
					item.put("code_url", served(item.getString("code_url")));
					items.put(item);
				}
			}
			return items.length() == 0 ? new JSONObject().put("status1", 0)
					: new JSONObject().put("status1", 1).put("recom_news", items);
		}
		if ("game".equals(act)) {
			JSONArray games = new JSONArray();
			JSONArray all = data.getJSONArray("games");
			for (int i = 0; i < all.length(); i++) {
				JSONObject game = new JSONObject(all.getJSONObject(i).toString());
				game.put("game_img", served(game.getString("game_img")));
				game.put("game_soft_url", served(game.getString("game_soft_url")));
				games.put(game);
			}
			return games.length() == 0 ? new JSONObject().put("status", 0)
					: new JSONObject().put("status", 1).put("game", games);
		}
		return new JSONObject().put("status", 0).put("info", "unknown act");
	}

	/** A path of the data's own files becomes a URL of this server. */
	private String served(String url) {
		return url.startsWith("/") ? address() + url : url;
	}

	private JSONObject user(String field, String value) throws Exception {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(field).equals(value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static Map<String, String> parse(String query) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null || query.length() == 0) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
