// Stand-in for the game's login and payment server (a game server is not rebuilt here): a small
// HTTP server on 127.0.0.1 that answers the app's form posts. Tests and the start command run it
// in-process on the port of SERVER_URL in shzy_config.properties.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private final HttpServer server;
	private final String base;
	private final String latestVersion;
	private final List<String> defaultPayChannels;
	private final List<String> paths = new CopyOnWriteArrayList<String>();
	private final AtomicLong orders = new AtomicLong();

	public GameServer(int port) throws IOException {
		this(port, "1");
	}

	/**
	 * @param latestVersion the client version that needs no update
	 * @param defaultPayChannels channels that pay through the default (HL) plug-in
	 */
	public GameServer(int port, String latestVersion, String... defaultPayChannels) throws IOException {
		this.base = "http://127.0.0.1:" + port;
		this.latestVersion = latestVersion;
		this.defaultPayChannels = Arrays.asList(defaultPayChannels);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/payment/sdk/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				paths.add(path);
				String reply;
				int status = 200;
				try {
					reply = answer(path, form(new String(exchange.getRequestBody().readAllBytes(),
							StandardCharsets.UTF_8)));
				} catch (JSONException e) {
					throw new IOException(e);
				}
				if (reply == null) {
					reply = "no such service";
					status = 404;
				}
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The paths asked for so far, in order. */
	public List<String> paths() {
		return paths;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private String answer(String path, Map<String, String> params) throws JSONException {
		if (path.equals("/payment/sdk/checkUpdate.do")) {
			if (latestVersion.equals(params.get("ver"))) {
				return new JSONObject().put("isUpdate", false).toString();
			}
			return new JSONObject().put("isUpdate", true)
					.put("msg", "发现新版本" + latestVersion)
					.put("url", base + "/download/txjh-" + latestVersion + ".apk").toString();
		}
		if (path.equals("/payment/sdk/UCLogin.do")) {
			String ticket = params.get("ticket");
			if (ticket == null || ticket.isEmpty()) {
				return new JSONObject().put("isLogin", false).put("msg", "登录凭证为空").toString();
			}
			String platUid = "uc" + Integer.toHexString(ticket.hashCode());
			return new JSONObject().put("isLogin", true)
					.put("platUid", platUid)
					.put("accessToken", UUID.randomUUID().toString())
					.put("nickName", "玩家" + platUid)
					.put("id", params.get("channel") + "_" + platUid).toString();
		}
		if (path.equals("/payment/sdk/switchPayWay.do")) {
			return String.valueOf(defaultPayChannels.contains(params.get("channel")));
		}
		if (path.equals("/payment/sdk/UCRequest.do")) {
			return new JSONObject().put("notifyUrl", base + "/payment/sdk/UCPayCallback.do")
					.put("tradeNum", params.get("gameId") + "-" + System.currentTimeMillis() + "-"
							+ orders.incrementAndGet()).toString();
		}
		return null;
	}
}
