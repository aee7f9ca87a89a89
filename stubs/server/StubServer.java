// Stand-in for the app's backend (not a real server). One HTTP server on 127.0.0.1 that serves the
// endpoints of app/api/ApiService.kt, CommerceApi.kt and QuameBexApi.kt from an in-memory store
// seeded by stubs/server/data.json. This file holds the server core: routing by method + path
// pattern ({param} segments), the request/response helpers and the JSON envelope the app parses.
// The handlers live in *Handlers.java next to it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

	/** One endpoint. Return a {@link Resp}, or any other value to send it as bare JSON. */
	public interface Handler {
		Object handle(Req q) throws Exception;
	}

	private record Route(String method, String[] parts, int literals, Handler handler) {}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	private final List<Route> routes = new ArrayList<>();
	final Store store;

	private StubServer(int port, Store store) throws IOException {
		this.store = store;
		AuthUserHandlers.register(this);
		HomeHandlers.register(this);
		SearchHandlers.register(this);
		ProductHandlers.register(this);
		EventHandlers.register(this);
		CommerceHandlers.register(this);
		MyPageHandlers.register(this);
		CatalogHandlers.register(this);
		EffectFeelingHandlers.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes any free port. Data: {@link Store#load()}. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port, Store.load());
		} catch (IOException e) {
			throw new IllegalStateException("stub server: cannot start on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
	}

	// ---- routing ----

	/** Registers a handler; pattern is the Retrofit path, e.g. "products/{encrypted_product_id}". */
	public void route(String method, String pattern, Handler h) {
		String[] parts = split(pattern);
		int literals = 0;
		for (String p : parts) if (!p.startsWith("{")) literals++;
		routes.add(new Route(method, parts, literals, h));
	}

	public void get(String p, Handler h) { route("GET", p, h); }
	public void post(String p, Handler h) { route("POST", p, h); }
	public void put(String p, Handler h) { route("PUT", p, h); }
	public void patch(String p, Handler h) { route("PATCH", p, h); }
	public void delete(String p, Handler h) { route("DELETE", p, h); }

	private static String[] split(String path) {
		List<String> out = new ArrayList<>();
		for (String s : path.split("/")) {
			var t = URLDecoder.decode(s, StandardCharsets.UTF_8).trim();
			if (!t.isEmpty()) out.add(t);
		}
		return out.toArray(new String[0]);
	}

	/** Best match: the route with the most literal segments wins ("events/categories" over "events/{id}"). */
	private Route match(String method, String[] parts, Map<String, String> params) {
		Route best = null;
		Map<String, String> bestParams = null;
		for (Route r : routes) {
			if (!r.method.equals(method) || r.parts.length != parts.length) continue;
			Map<String, String> ps = new LinkedHashMap<>();
			boolean ok = true;
			for (int i = 0; i < parts.length && ok; i++) {
				var rp = r.parts[i];
				if (rp.startsWith("{")) ps.put(rp.substring(1, rp.length() - 1), parts[i]);
				else ok = rp.equals(parts[i]);
			}
			if (ok && (best == null || r.literals > best.literals)) {
				best = r;
				bestParams = ps;
			}
		}
		if (best != null) params.putAll(bestParams);
		return best;
	}

	private boolean pathKnown(String[] parts) {
		for (Route r : routes) {
			if (r.parts.length != parts.length) continue;
			boolean ok = true;
			for (int i = 0; i < parts.length && ok; i++) ok = r.parts[i].startsWith("{") || r.parts[i].equals(parts[i]);
			if (ok) return true;
		}
		return false;
	}

	private void serve(HttpExchange ex) throws IOException {
		Resp resp;
		var method = ex.getRequestMethod().toUpperCase();
		String[] parts = split(ex.getRequestURI().getRawPath());
		try {
			Map<String, String> params = new LinkedHashMap<>();
			Route r = match(method, parts, params);
			// A base URL with a path prefix (".../api/v1/") leaves extra leading segments: drop them.
			for (int skip = 1; r == null && skip < parts.length; skip++) {
				String[] rest = java.util.Arrays.copyOfRange(parts, skip, parts.length);
				r = match(method, rest, params);
			}
			if (r == null) {
				resp = pathKnown(parts)
						? Resp.error(405, 40500, "method not allowed: " + method, null)
						: Resp.error(404, 40400, "no such endpoint: " + String.join("/", parts), null);
			} else {
				Req q = new Req(this, ex, method, params);
				Object out;
				synchronized (store) {
					out = r.handler.handle(q);
				}
				resp = out instanceof Resp rr ? rr : Resp.raw(out);
			}
		} catch (Fail f) {
			resp = f.resp;
		} catch (Exception e) {
			e.printStackTrace();
			resp = Resp.error(500, 50000, "stub server error: " + e, null);
		}
		byte[] bytes = resp.body == null ? new byte[0] : GSON.toJson(resp.body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
		boolean noBody = method.equals("HEAD") || resp.status == 204;
		ex.sendResponseHeaders(resp.status, noBody ? -1 : bytes.length);
		if (!noBody) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
		ex.close();
	}

	// ---- request ----

	/** One request: path params, query (repeated keys kept), JSON body, headers and the signed-in user. */
	public static final class Req {
		final StubServer server;
		final Store st;
		final String method;
		final Map<String, String> params;
		final Map<String, List<String>> query = new LinkedHashMap<>();
		final HttpExchange ex;
		private JsonElement body;
		private boolean bodyRead;

		Req(StubServer server, HttpExchange ex, String method, Map<String, String> params) {
			this.server = server;
			this.st = server.store;
			this.ex = ex;
			this.method = method;
			this.params = params;
			var raw = ex.getRequestURI().getRawQuery();
			if (raw != null) for (String kv : raw.split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				var k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
				var v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
				query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}

		public String path(String name) { return params.get(name); }

		public int pathInt(String name) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (NumberFormatException e) {
				throw new Fail(Resp.error(400, 40000, name + " must be a number", null));
			}
		}

		/** First value of a query parameter, or null. */
		public String q(String name) {
			List<String> v = query.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		public String q(String name, String def) { String v = q(name); return v == null || v.isEmpty() ? def : v; }

		public Integer qInt(String name) {
			var v = q(name);
			if (v == null || v.isEmpty()) return null;
			try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return null; }
		}

		public int qInt(String name, int def) { Integer v = qInt(name); return v == null ? def : v; }

		public Boolean qBool(String name) { String v = q(name); return v == null || v.isEmpty() ? null : Boolean.valueOf(v); }

		/** All values of a repeated key (also splits "1,2,3"). */
		public List<String> qList(String name) {
			List<String> out = new ArrayList<>();
			for (String v : query.getOrDefault(name, List.of())) for (String s : v.split(",")) if (!s.isBlank()) out.add(s.trim());
			return out;
		}

		public List<Integer> qInts(String name) {
			List<Integer> out = new ArrayList<>();
			for (String s : qList(name)) try { out.add(Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
			return out;
		}

		public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

		/** The Accept header asks for the "version=1" form (same path, other DTO). */
		public boolean v1() { String a = header("Accept"); return a != null && a.contains("version=1"); }

		/** The JSON body (an empty object when there is none or it is not JSON, e.g. multipart). */
		public JsonObject body() {
			JsonElement b = bodyElement();
			return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
		}

		public JsonElement bodyElement() {
			if (!bodyRead) {
				bodyRead = true;
				try (InputStream in = ex.getRequestBody()) {
					var s = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
					if (s.startsWith("{") || s.startsWith("[")) body = JsonParser.parseString(s);
				} catch (Exception e) {
					body = null;
				}
			}
			return body;
		}

		/** A body field by any of the given names (snake_case or camelCase), as a string. */
		public String b(String... names) {
			var o = body();
			for (String n : names) {
				JsonElement e = o.get(n);
				if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			}
			return null;
		}

		public Integer bInt(String... names) {
			var s = b(names);
			try { return s == null ? null : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return null; }
		}

		public JsonArray bArr(String... names) {
			var o = body();
			for (String n : names) if (o.get(n) != null && o.get(n).isJsonArray()) return o.getAsJsonArray(n);
			return new JsonArray();
		}

		/** The user the request's token belongs to, or null. See {@link Store#userForToken}. */
		public JsonObject me() {
			return st.userForToken(token());
		}

		/** The signed-in user; 401 with code 61703 (the app's "sign in again") when there is none. */
		public JsonObject requireMe() {
			var u = me();
			if (u == null) throw new Fail(Resp.error(401, 61703, "로그인이 필요합니다.", null));
			return u;
		}

		public int myId() { return requireMe().get("id").getAsInt(); }

		/** Token from "Authorization: Bearer x" (or bare x), "X-Access-Token", or cookie access_token. */
		public String token() {
			var a = header("Authorization");
			if (a != null && !a.isBlank()) return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a.trim();
			var x = header("X-Access-Token");
			if (x != null && !x.isBlank()) return x.trim();
			var c = header("Cookie");
			if (c != null) for (String kv : c.split(";")) {
				var t = kv.trim();
				if (t.startsWith("access_token=")) return t.substring(13);
			}
			return null;
		}

		/** offset/limit paging; also reads current_item_count / currentItemCount, page(+page_size|size), pageNum. */
		public <T> Page<T> page(List<T> all, int defLimit) {
			int limit = qInt("limit", qInt("page_size", qInt("size", defLimit)));
			if (limit <= 0) limit = defLimit;
			Integer off = qInt("offset");
			if (off == null) off = qInt("current_item_count");
			if (off == null) off = qInt("currentItemCount");
			if (off == null && qInt("page") != null) off = Math.max(0, qInt("page") - 1) * limit;
			if (off == null && qInt("pageNum") != null) off = Math.max(0, qInt("pageNum") - 1) * limit;
			return Page.of(all, off == null ? 0 : off, limit);
		}
	}

	/** A slice of a list plus the numbers that go into meta.pagination. */
	public record Page<T>(List<T> items, int total, int offset, int limit) {
		static <T> Page<T> of(List<T> all, int offset, int limit) {
			int from = Math.min(Math.max(0, offset), all.size());
			int to = Math.min(all.size(), from + limit);
			return new Page<>(new ArrayList<>(all.subList(from, to)), all.size(), from, limit);
		}

		boolean hasNext() { return offset + items.size() < total; }

		/** The same numbers over other items (e.g. the page's rows mapped to DTOs). */
		public <U> Page<U> withItems(List<U> other) { return new Page<>(other, total, offset, limit); }

		JsonObject pagination() {
			return J.o("total_count", total, "count", items.size(), "offset", offset, "limit", limit,
					"has_next", hasNext(), "next_offset", hasNext() ? offset + items.size() : null,
					"page", limit == 0 ? 1 : offset / limit + 1);
		}
	}

	// ---- response ----

	/** A status, a JSON body and extra headers. */
	public static final class Resp {
		final int status;
		final JsonElement body;
		final Map<String, String> headers = new LinkedHashMap<>();

		Resp(int status, JsonElement body) {
			this.status = status;
			this.body = body;
		}

		/**
		 * The envelope that ApplyResponse / ApiPageResponse / ProductPage / ResponseWrapper parse:
		 * {"status":{"code":200,"message":"OK"},"meta":{"code":200,"message":"OK","is_success":true,...},"data":...}
		 */
		public static Resp ok(Object data) { return ok(data, null); }

		public static Resp ok(Object data, JsonObject metaExtra) {
			var meta = J.o("code", 200, "message", "OK", "is_success", true);
			if (metaExtra != null) for (Map.Entry<String, JsonElement> e : metaExtra.entrySet()) meta.add(e.getKey(), e.getValue());
			return new Resp(200, J.o("status", J.o("code", 200, "message", "OK"), "meta", meta, "data", data));
		}

		/** Envelope with data = the page's items and meta.pagination (+ extra meta fields). */
		public static Resp page(Page<?> p, JsonObject metaExtra) {
			var m = J.o("pagination", p.pagination());
			if (metaExtra != null) for (Map.Entry<String, JsonElement> e : metaExtra.entrySet()) m.add(e.getKey(), e.getValue());
			return ok(p.items(), m);
		}

		public static Resp page(Page<?> p) { return page(p, null); }

		/** A bare JSON body (the legacy endpoints that have no ApplyResponse wrapper). */
		public static Resp raw(Object body) { return new Resp(200, J.tree(body)); }

		/**
		 * Error envelope, sent with an HTTP error status:
		 * {"status":{"code":C,"message":M},"error":{"code":C,"message":M},"meta":{...,"is_success":false},"data":D,"message":M}
		 */
		public static Resp error(int http, int code, String message, Object data) {
			var st = J.o("code", code, "message", message);
			return new Resp(http, J.o("status", st, "error", st.deepCopy(),
					"meta", J.o("code", code, "message", message, "is_success", false),
					"data", data, "message", message));
		}

		public static Resp noContent() { return new Resp(204, null); }
	}

	/** Thrown by handlers to answer with an error response. */
	public static final class Fail extends RuntimeException {
		final Resp resp;

		public Fail(Resp resp) {
			super(null, null, false, false);
			this.resp = resp;
		}

		public static Fail of(int http, int code, String message) { return new Fail(Resp.error(http, code, message, null)); }

		public static Fail notFound(String what) { return of(404, 40400, what + " not found"); }
	}

	// ---- JSON helpers ----

	public static final class J {
		/** Object from key/value pairs: o("id", 1, "name", "x"). */
		public static JsonObject o(Object... kv) {
			var o = new JsonObject();
			for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
			return o;
		}

		public static JsonArray a(Collection<?> items) {
			var a = new JsonArray();
			for (Object x : items) a.add(tree(x));
			return a;
		}

		public static JsonElement tree(Object v) {
			if (v == null) return JsonNull.INSTANCE;
			if (v instanceof JsonElement e) return e;
			if (v instanceof Collection<?> c) return a(c);
			return GSON.toJsonTree(v);
		}

		public static String s(JsonObject o, String k) {
			JsonElement e = o == null ? null : o.get(k);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		public static int i(JsonObject o, String k) { return i(o, k, 0); }

		public static int i(JsonObject o, String k, int def) {
			JsonElement e = o == null ? null : o.get(k);
			try { return e == null || e.isJsonNull() ? def : e.getAsInt(); } catch (Exception x) { return def; }
		}

		public static double d(JsonObject o, String k) {
			JsonElement e = o == null ? null : o.get(k);
			return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
		}

		public static boolean b(JsonObject o, String k) {
			JsonElement e = o == null ? null : o.get(k);
			return e != null && !e.isJsonNull() && e.getAsBoolean();
		}

		/** The ints of an array field (empty when missing). */
		public static List<Integer> ints(JsonObject o, String k) {
			List<Integer> out = new ArrayList<>();
			JsonElement e = o == null ? null : o.get(k);
			if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
			return out;
		}

		public static JsonArray arr(JsonObject o, String k) {
			JsonElement e = o.get(k);
			if (e == null || !e.isJsonArray()) { e = new JsonArray(); o.add(k, e); }
			return e.getAsJsonArray();
		}

		/** Copy of o with only the given keys (missing keys stay out). */
		public static JsonObject pick(JsonObject o, String... keys) {
			var r = new JsonObject();
			for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
			return r;
		}

		/** Copy of o without the given keys. */
		public static JsonObject omit(JsonObject o, String... keys) {
			var r = o.deepCopy();
			for (String k : keys) r.remove(k);
			return r;
		}

		/** Case-insensitive "contains" over the given string fields. */
		public static boolean matches(JsonObject o, String query, String... fields) {
			if (query == null || query.isBlank()) return true;
			var qq = query.trim().toLowerCase();
			for (String f : fields) {
				var v = s(o, f);
				if (v != null && v.toLowerCase().contains(qq)) return true;
			}
			return false;
		}
	}
}
