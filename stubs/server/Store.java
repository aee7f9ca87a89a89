// Stand-in for the app's backend (not a real server): the in-memory store behind it. Seeded once
// from stubs/server/data.json (class path resource, or the file named by -Dstubs.server.data, or
// ./stubs/server/data.json); every POST/PUT/PATCH/DELETE changes it, so the next GET sees the change.
// Also keeps the sign-in tokens. Nothing is written back to disk.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;

public final class Store {

	private final JsonObject root;
	private final Map<String, Integer> tokens = new HashMap<>();

	Store(JsonObject root) {
		this.root = root;
	}

	static Store load() throws IOException {
		var prop = System.getProperty("stubs.server.data");
		if (prop != null) return new Store(parse(Files.readString(Path.of(prop))));
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubs/server/data.json")) {
			if (in != null) return new Store(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
		for (Path p : List.of(Path.of("stubs/server/data.json"), Path.of("data.json"))) {
			if (Files.exists(p)) return new Store(parse(Files.readString(p)));
		}
		throw new IOException("stubs/server/data.json not found (class path, -Dstubs.server.data, ./stubs/server/)");
	}

	private static JsonObject parse(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/** A top-level object of data.json (e.g. "config"); created empty when missing. */
	public JsonObject obj(String name) {
		JsonElement e = root.get(name);
		if (e == null || !e.isJsonObject()) { e = new JsonObject(); root.add(name, e); }
		return e.getAsJsonObject();
	}

	/** The live objects of a collection (changes to them stay). */
	public List<JsonObject> all(String coll) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : J.arr(root, coll)) out.add(e.getAsJsonObject());
		return out;
	}

	public List<JsonObject> where(String coll, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(coll)) if (p.test(o)) out.add(o);
		return out;
	}

	public List<JsonObject> whereEq(String coll, String field, int value) {
		return where(coll, o -> J.i(o, field, Integer.MIN_VALUE) == value);
	}

	public JsonObject find(String coll, Predicate<JsonObject> p) {
		for (JsonObject o : all(coll)) if (p.test(o)) return o;
		return null;
	}

	public JsonObject byId(String coll, int id) {
		return find(coll, o -> J.i(o, "id", Integer.MIN_VALUE) == id);
	}

	/** byId or 404. */
	public JsonObject need(String coll, int id) {
		var o = byId(coll, id);
		if (o == null) throw Fail.notFound(coll + " " + id);
		return o;
	}

	public int nextId(String coll) {
		int max = 0;
		for (JsonObject o : all(coll)) max = Math.max(max, J.i(o, "id"));
		return max + 1;
	}

	/** Adds o (giving it the next id when it has none) and returns it. */
	public JsonObject insert(String coll, JsonObject o) {
		if (!o.has("id")) o.addProperty("id", nextId(coll));
		if (!o.has("created_at")) o.addProperty("created_at", now());
		J.arr(root, coll).add(o);
		return o;
	}

	public int removeWhere(String coll, Predicate<JsonObject> p) {
		var a = J.arr(root, coll);
		int n = 0;
		for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) { a.remove(i); n++; }
		return n;
	}

	public boolean remove(String coll, int id) {
		return removeWhere(coll, o -> J.i(o, "id", Integer.MIN_VALUE) == id) > 0;
	}

	// ---- users and tokens ----

	/** Issues a new access token for the user. */
	public String issueToken(int userId) {
		var t = "tok-" + userId + "-" + UUID.randomUUID().toString().substring(0, 12);
		tokens.put(t, userId);
		return t;
	}

	public void revokeToken(String token) {
		if (token != null) tokens.remove(token);
	}

	/**
	 * The user of a token. A request without a token counts as signed out, unless
	 * -Dstubs.server.user=EMAIL names a seeded user to act as (for runs that skip sign-in).
	 */
	public JsonObject userForToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		if (id != null) return byId("users", id);
		var as = System.getProperty("stubs.server.user");
		if (token == null && as != null) return userByEmail(as);
		return null;
	}

	public JsonObject userByEmail(String email) {
		return email == null ? null : find("users", u -> email.equalsIgnoreCase(J.s(u, "email")));
	}

	public JsonObject userByNickname(String nick) {
		return nick == null ? null : find("users", u -> nick.equalsIgnoreCase(J.s(u, "nickname")));
	}

	/** users/{user_id} paths take a numeric id, "me", or a nickname. */
	public JsonObject userByRef(String ref, JsonObject me) {
		if (ref == null) return null;
		if (ref.equals("me")) return me;
		try { return byId("users", Integer.parseInt(ref)); } catch (NumberFormatException e) { return userByNickname(ref); }
	}

	// ---- common projections ----

	public JsonObject brandBrief(int brandId) {
		var b = byId("brands", brandId);
		return b == null ? null : J.pick(b, "id", "name", "full_name", "alias", "image_url");
	}

	/** A product as the list DTOs carry it: the stored fields plus brand {...}. */
	public JsonObject productBrief(JsonObject p) {
		var r = J.pick(p, "id", "encrypted_id", "name", "image_url", "price", "volume", "rating", "review_count",
				"category_id", "category_code", "brand_id", "is_food");
		r.add("product_id", p.get("id"));
		r.add("encrypted_product_id", p.get("encrypted_id"));
		r.add("brand", J.tree(brandBrief(J.i(p, "brand_id"))));
		return r;
	}

	public JsonObject product(int id) {
		return byId("products", id);
	}

	/** A product by numeric id or by encrypted id (e.g. "P1001"). */
	public JsonObject productByRef(String ref) {
		var p = find("products", o -> ref.equals(J.s(o, "encrypted_id")));
		if (p == null) try { p = product(Integer.parseInt(ref)); } catch (NumberFormatException ignored) {}
		if (p == null) throw Fail.notFound("product " + ref);
		return p;
	}

	public JsonObject userBrief(int userId) {
		var u = byId("users", userId);
		if (u == null) return null;
		return J.pick(u, "id", "nickname", "image_url", "gender", "age", "skin_type", "skin_trouble");
	}

	static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	/** Sort helper: by a numeric field, highest first. */
	static Comparator<JsonObject> desc(String field) {
		return Comparator.comparingDouble((JsonObject o) -> J.d(o, field)).reversed();
	}

	static Comparator<JsonObject> asc(String field) {
		return Comparator.comparingDouble((JsonObject o) -> J.d(o, field));
	}
}
