// Stand-in for the app's backend (not a real server): my page. Favourite product folders and their
// products, favourite ingredient folders, favourite brands, ingredient history, points (history,
// redeem, presets), news/notices, FAQ, questions, report/deactivation options, product requests.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Page;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class MyPageHandlers {

	static void register(StubServer s) {
		// product folders
		s.post("users/me/favorite/product-folders", q -> {
			int me = q.myId();
			var name = q.b("name", "folder_name", "folderName");
			if (name == null || name.isBlank()) return Resp.error(400, 60100, "폴더 이름을 입력해 주세요.", null);
			if (q.st.find("product_folders", f -> J.i(f, "user_id") == me && name.equals(J.s(f, "name"))) != null)
				return Resp.error(409, 60101, "같은 이름의 폴더가 있습니다.", null);
			var f = q.st.insert("product_folders", J.o("user_id", me, "name", name, "is_default", false, "product_ids", new JsonArray()));
			return Resp.ok(folderDto(q.st, f));
		});
		s.put("users/me/favorite/product-folders/{folder_id}", q -> {
			var f = own(q, "product_folders", q.pathInt("folder_id"));
			var name = q.b("name", "folder_name", "folderName");
			if (name != null) f.addProperty("name", name);
			return Resp.ok(folderDto(q.st, f));
		});
		s.delete("users/me/favorite/product-folders/{product_favorite_folder_id}", q -> {
			var f = own(q, "product_folders", q.pathInt("product_favorite_folder_id"));
			if (J.b(f, "is_default")) return Resp.error(400, 60102, "기본 폴더는 지울 수 없습니다.", null);
			q.st.remove("product_folders", J.i(f, "id"));
			return Resp.ok(null);
		});
		s.get("users/me/favorite/product-folders/{product_favorite_folder_id}/products", q -> {
			var f = own(q, "product_folders", q.pathInt("product_favorite_folder_id"));
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(f, "product_ids")) {
				var p = q.st.product(id);
				if (p != null) { JsonObject r = ProductHandlers.productListItem(q.st, p); r.add("folder_id", f.get("id")); out.add(r); }
			}
			return Resp.page(q.page(out, 20));
		});
		s.post("users/me/favorite/product-folders/{product_favorite_folder_id}/products", q -> {
			var f = own(q, "product_folders", q.pathInt("product_favorite_folder_id"));
			for (int id : ints(q, "product_ids", "productIds", "product_id", "productId")) {
				q.st.need("products", id);
				AuthUserHandlers.addUnique(J.arr(f, "product_ids"), id);
			}
			return Resp.ok(null);
		});
		s.route("DELETE", "users/me/favorite/product-folders/{product_favorite_folder_id}/products", q -> {
			var f = own(q, "product_folders", q.pathInt("product_favorite_folder_id"));
			var ids = ints(q, "product_ids", "productIds", "product_id", "productId");
			if (ids.isEmpty()) f.add("product_ids", new JsonArray());
			for (int id : ids) AuthUserHandlers.removeValue(J.arr(f, "product_ids"), id);
			return Resp.ok(null);
		});
		s.delete("users/me/favorite/products/{product_id}", q -> {
			int me = q.myId(), pid = q.pathInt("product_id");
			for (JsonObject f : q.st.whereEq("product_folders", "user_id", me)) AuthUserHandlers.removeValue(J.arr(f, "product_ids"), pid);
			return Resp.ok(null);
		});

		// ingredient folders and favourite ingredients
		s.get("users/me/favorite/ingredient-folders", q -> {
			List<JsonObject> out = new ArrayList<>();
			boolean count = Boolean.TRUE.equals(q.qBool("needs_count"));
			for (JsonObject f : q.st.whereEq("ingredient_folders", "user_id", q.myId())) {
				var r = J.omit(f, "ingredient_ids");
				if (count) r.addProperty("ingredient_count", J.ints(f, "ingredient_ids").size());
				out.add(r);
			}
			return Resp.ok(out);
		});
		s.post("users/me/favorite/ingredient-folders", q -> {
			var name = q.b("name", "folder_name", "folderName");
			if (name == null || name.isBlank()) return Resp.error(400, 60100, "폴더 이름을 입력해 주세요.", null);
			var f = q.st.insert("ingredient_folders", J.o("user_id", q.myId(), "name", name, "ingredient_ids", new JsonArray()));
			return Resp.ok(J.omit(f, "ingredient_ids"));
		});
		s.patch("users/me/favorite/ingredient-folders/{folder_id}", q -> {
			var f = own(q, "ingredient_folders", q.pathInt("folder_id"));
			var name = q.b("name", "folder_name", "folderName");
			if (name != null) f.addProperty("name", name);
			return Resp.ok(J.omit(f, "ingredient_ids"));
		});
		s.delete("users/me/favorite/ingredient-folders/{folder_id}", q -> {
			q.st.remove("ingredient_folders", J.i(own(q, "ingredient_folders", q.pathInt("folder_id")), "id"));
			return Resp.ok(null);
		});
		s.get("users/me/favorite/ingredient-folders/{folder_id}/ingredients", q -> {
			var f = own(q, "ingredient_folders", q.pathInt("folder_id"));
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(f, "ingredient_ids")) {
				var i = q.st.byId("ingredients", id);
				if (i != null) { JsonObject r = i.deepCopy(); r.add("folder_id", f.get("id")); r.add("ingredient_id", i.get("id")); out.add(r); }
			}
			return Resp.ok(out);
		});
		s.post("users/me/favorite/ingredient-folders/{folder_id}/ingredients", q -> {
			var f = own(q, "ingredient_folders", q.pathInt("folder_id"));
			for (int id : ints(q, "ingredient_ids", "ingredientIds", "ingredient_id", "ingredientId", "ids")) {
				q.st.need("ingredients", id);
				AuthUserHandlers.addUnique(J.arr(f, "ingredient_ids"), id);
			}
			return Resp.ok(null);
		});
		s.delete("users/me/favorite/ingredient-folders/{folder_id}/ingredients", q -> {
			var f = own(q, "ingredient_folders", q.pathInt("folder_id"));
			var ids = q.q("ingredient_ids", "all");
			if (ids.equalsIgnoreCase("all")) f.add("ingredient_ids", new JsonArray());
			else for (int id : q.qInts("ingredient_ids")) AuthUserHandlers.removeValue(J.arr(f, "ingredient_ids"), id);
			return Resp.ok(null);
		});
		s.get("users/me/favorite/ingredients/{ingredient_id}", q -> {
			int id = q.pathInt("ingredient_id");
			q.st.need("ingredients", id);
			List<Integer> folders = new ArrayList<>();
			for (JsonObject f : q.st.whereEq("ingredient_folders", "user_id", q.myId())) if (J.ints(f, "ingredient_ids").contains(id)) folders.add(J.i(f, "id"));
			return Resp.ok(J.o("ingredient_id", id, "is_favorite", !folders.isEmpty(), "folder_ids", folders));
		});
		s.delete("users/me/favorite/ingredients/{ingredient_id}", q -> {
			int id = q.pathInt("ingredient_id");
			for (JsonObject f : q.st.whereEq("ingredient_folders", "user_id", q.myId())) AuthUserHandlers.removeValue(J.arr(f, "ingredient_ids"), id);
			return Resp.ok(null);
		});
		s.get("users/me/history/ingredients", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(q.requireMe(), "history_ingredient_ids")) { JsonObject i = q.st.byId("ingredients", id); if (i != null) out.add(i); }
			return Resp.ok(out);
		});
		s.post("users/me/history/ingredients", q -> {
			var me = q.requireMe();
			for (int id : ints(q, "ingredient_ids", "ingredientIds", "ingredient_id", "ingredientId", "ids")) {
				AuthUserHandlers.removeValue(J.arr(me, "history_ingredient_ids"), id);
				var h = new JsonArray();
				h.add(id);
				h.addAll(J.arr(me, "history_ingredient_ids"));
				me.add("history_ingredient_ids", h);
			}
			return Resp.noContent();
		});

		// favourite brands
		s.get("users/me/favorite/brands", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(q.requireMe(), "favorite_brand_ids")) {
				var b = q.st.byId("brands", id);
				if (b != null) { JsonObject r = J.omit(b, "category_codes"); r.addProperty("product_count", q.st.whereEq("products", "brand_id", id).size()); out.add(r); }
			}
			return Resp.page(q.page(out, 20));
		});
		s.route("DELETE", "users/me/favorite/brands", q -> {
			var me = q.requireMe();
			for (int id : ints(q, "brand_ids", "brandIds", "brand_id", "brandId", "ids")) {
				var b = q.st.byId("brands", id);
				if (b != null && J.ints(me, "favorite_brand_ids").contains(id)) b.addProperty("favorite_count", J.i(b, "favorite_count") - 1);
				AuthUserHandlers.removeValue(J.arr(me, "favorite_brand_ids"), id);
			}
			return Resp.ok(J.o("favorite_brand_ids", me.get("favorite_brand_ids")));
		});

		// points
		s.get("users/{userId}/point", q -> {
			var me = q.requireMe();
			if (q.st.userByRef(q.path("userId"), me) != me) throw Fail.of(403, 40300, "다른 사용자의 정보입니다.");
			var h = q.st.whereEq("point_history", "user_id", J.i(me, "id"));
			h.sort(Comparator.comparing((JsonObject o) -> J.s(o, "created_at")).reversed());
			List<JsonObject> out = new ArrayList<>();
			var p = q.page(h, 20);
			for (JsonObject o : p.items())
				out.add(J.o("id", o.get("id"), "amount", o.get("amount"), "description", o.get("description"), "type", o.get("type"), "createdAt", o.get("created_at")));
			return J.o("point", J.i(me, "point"), "totalCount", p.total(), "hasNext", p.hasNext(), "pointHistory", out, "list", out);
		});
		s.post("users/{user_id}/point", q -> {
			var me = EventHandlers.self(q);
			var ev = q.b("eventIndex", "event_index");
			if (ev == null) return Resp.error(400, 60110, "eventIndex가 필요합니다.", null);
			if (q.st.find("point_history", o -> J.i(o, "user_id") == J.i(me, "id") && ev.equals(J.s(o, "event_index"))) != null)
				return Resp.error(409, 60111, "이미 적립받았습니다.", null);
			int amount = 100;
			me.addProperty("point", J.i(me, "point") + amount);
			q.st.insert("point_history", J.o("user_id", me.get("id"), "amount", amount, "description", "이벤트 적립", "type", "SAVE", "event_index", ev));
			return J.o("success", true, "point", J.i(me, "point"), "savedPoint", amount, "message", amount + "P가 적립되었어요.");
		});
		s.post("common/point-preset/{point_preset_id}/save-point", q -> {
			var me = q.requireMe();
			var preset = q.st.need("point_presets", q.pathInt("point_preset_id"));
			var key = "preset-" + J.i(preset, "id") + "-" + Store.now().substring(0, 10);
			if (q.st.find("point_history", o -> J.i(o, "user_id") == J.i(me, "id") && key.equals(J.s(o, "event_index"))) != null)
				return Resp.error(409, 60111, "오늘은 이미 적립받았습니다.", null);
			me.addProperty("point", J.i(me, "point") + J.i(preset, "point"));
			q.st.insert("point_history", J.o("user_id", me.get("id"), "amount", preset.get("point"), "description", J.s(preset, "name") + " 적립", "type", "SAVE", "event_index", key));
			return Resp.ok(J.o("point", J.i(me, "point"), "saved_point", preset.get("point")));
		});

		// news, support
		s.get("users/me/news", q -> {
			int me = q.myId();
			var l = q.st.where("news", n -> J.i(n, "user_id") == me || J.i(n, "user_id") == 0);
			l.sort(Comparator.comparing((JsonObject o) -> J.s(o, "created_at")).reversed());
			var p = q.page(l, 20);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject n : p.items()) { out.add(n.deepCopy()); n.addProperty("is_read", true); }
			return Resp.page(p.withItems(out));
		});
		s.get("support/faqs", q -> Resp.ok(q.st.all("faqs")));
		s.get("support/accuse-review/options", q -> Resp.ok(options(q.st, "review")));
		s.get("support/accuse-review-comment/options", q -> Resp.ok(options(q.st, "review_comment")));
		s.get("support/accuse-beautyon-comment/options", q -> Resp.ok(options(q.st, "beautyon_comment")));
		s.get("support/deactivations/options", q -> Resp.ok(options(q.st, "deactivation")));
		s.get("questions/categories", q -> Resp.ok(q.st.all("question_categories")));
		s.post("questions", q -> {
			var b = q.body();
			var text = q.b("contents", "content", "question", "body");
			if (text == null || text.isBlank()) return Resp.error(400, 60120, "문의 내용을 입력해 주세요.", null);
			var me = q.me();
			var r = q.st.insert("questions", J.o("user_id", me == null ? null : me.get("id"), "body", b, "status", "RECEIVED"));
			return Resp.ok(J.o("id", r.get("id"), "status", "RECEIVED"));
		});
		s.get("users/me/requests/products", q -> Resp.ok(q.st.whereEq("product_requests", "user_id", q.myId())));
	}

	static List<JsonObject> productFolders(Store st, int userId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject f : st.whereEq("product_folders", "user_id", userId)) out.add(folderDto(st, f));
		return out;
	}

	private static JsonObject folderDto(Store st, JsonObject f) {
		var r = J.omit(f, "product_ids");
		var ids = J.ints(f, "product_ids");
		r.addProperty("product_count", ids.size());
		List<String> thumbs = new ArrayList<>();
		for (int id : ids) { JsonObject p = st.product(id); if (p != null && thumbs.size() < 4) thumbs.add(J.s(p, "image_url")); }
		r.add("thumbnail_urls", J.a(thumbs));
		r.add("product_ids", f.get("product_ids"));
		return r;
	}

	private static JsonObject own(Req q, String coll, int id) {
		var f = q.st.need(coll, id);
		if (J.i(f, "user_id") != q.myId()) throw Fail.of(403, 40300, "본인의 폴더가 아닙니다.");
		return f;
	}

	private static List<JsonObject> options(Store st, String kind) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : st.where("accuse_options", o -> kind.equals(J.s(o, "kind")))) out.add(J.pick(o, "id", "name"));
		return out;
	}

	/** Ids from the body: an array field, a single number field, or a bare JSON array. */
	private static List<Integer> ints(Req q, String... names) {
		List<Integer> out = new ArrayList<>();
		JsonElement whole = q.bodyElement();
		if (whole != null && whole.isJsonArray()) { for (JsonElement e : whole.getAsJsonArray()) out.add(e.getAsInt()); return out; }
		for (String n : names) {
			JsonElement e = q.body().get(n);
			if (e == null || e.isJsonNull()) continue;
			if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) out.add(x.getAsInt()); }
			else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) out.add(e.getAsInt());
		}
		return out;
	}
}
