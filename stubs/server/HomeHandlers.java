// Stand-in for the app's backend (not a real server): what the launch screen and the home tab load
// (status/landing, status/counts, navigations, shortcuts, rolling banners, MD picks, license,
// recommendation shelves incl. today's special price) and the editor content / community parts
// (hwahaeplus contents and editors, beautyon like/scrap/comments).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Page;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class HomeHandlers {

	static void register(StubServer s) {
		s.get("status/landing", q -> Resp.ok(q.st.obj("config").get("landing")));
		s.get("status/counts", q -> {
			var me = q.me();
			int id = me == null ? -1 : J.i(me, "id");
			int unread = q.st.where("news", n -> (J.i(n, "user_id") == id || J.i(n, "user_id") == 0) && !J.b(n, "is_read")).size();
			return J.o("newsCount", unread, "cartCount", me == null ? 0 : CommerceHandlers.cartCount(q.st, id),
					"wishCount", me == null ? 0 : J.ints(me, "wish_goods_ids").size(), "eventCount", q.st.all("events").size());
		});
		s.get("navigations", q -> Resp.ok(q.st.all("navigations")));
		s.get("shortcuts", q -> {
			var type = q.q("type");
			var l = q.st.where("shortcuts", o -> type == null || type.equalsIgnoreCase(J.s(o, "type")));
			l.sort(Store.asc("order"));
			return Resp.ok(l);
		});
		s.get("ad/display-ad/main-rolling-banner", q -> Resp.ok(q.st.all("home_banners")));
		s.get("shop/banners", q -> q.st.all("shop_banners"));
		s.get("contents/home/license", q -> {
			// the same license, also under the names the product screen's business info reads
			JsonObject l = q.st.obj("config").getAsJsonObject("license").deepCopy();
			String[][] names = {{"companyCeo", "ceo"}, {"companyAddress", "address"}, {"companyServicecenter", "phone"},
					{"companyServicecenterTime", "serviceTime"}, {"companyBusinesslicense", "businessNumber"}, {"companyEmail", "email"},
					{"companyMailsellinglicense", "mailOrderNumber"}};
			for (String[] n : names) if (l.has(n[1])) l.add(n[0], l.get(n[1]));
			return l;
		});
		s.get("goods/search-mdpicks", q -> Resp.ok(mdPicks(q.st)));
		s.get("shop/mdpick", q -> mdPicks(q.st));
		s.get("recommendations/{inventory_code}", q -> recommendations(q, false));
		s.get("recommendations/{inventory_code}/explore", q -> recommendations(q, true));

		// editor content (legacy bare, camelCase)
		s.get("contents/hwahaeplus/banners", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.all("contents"))
				out.add(J.o("contentIndex", c.get("id"), "title", c.get("title"), "imageUrl", c.get("thumbnailUrl"), "link", "valrazo://hwahaeplus?id=" + J.i(c, "id")));
			return out;
		});
		s.get("hwahaeplus/collections", q -> J.o("collections", List.of(
				J.o("themeIndex", 1, "title", "스킨케어 루틴", "contents", contents(q.st, 1, null)),
				J.o("themeIndex", 2, "title", "메이크업 팁", "contents", contents(q.st, 2, null)))));
		s.get("hwahaeplus/contents", q -> q.page(contents(q.st, q.qInt("themeIndex"), q.qInt("editorIndex")), 10).items());
		s.get("hwahaeplus/contents/{content_index}", q -> {
			var c = q.st.need("contents", q.pathInt("content_index"));
			c.addProperty("viewCount", J.i(c, "viewCount") + 1);
			var r = content(q.st, c);
			r.add("body", c.get("body"));
			List<JsonObject> ps = new ArrayList<>();
			for (int pid : J.ints(c, "productIds")) { JsonObject p = q.st.product(pid); if (p != null) ps.add(q.st.productBrief(p)); }
			r.add("products", J.a(ps));
			return r;
		});
		s.get("contents/home/hwahaeplus", q -> contents(q.st, null, null));
		s.post("hwahaeplus/editors/{editor_index}/subscribe", q -> {
			var me = q.requireMe();
			int ed = q.pathInt("editor_index");
			var e = q.st.need("editors", ed);
			var on = q.b("isSubscribe", "is_subscribe", "subscribe", "isSubscribed");
			boolean sub = on == null || Boolean.parseBoolean(on);
			var ids = J.arr(me, "subscribed_editor_ids");
			boolean had = J.ints(me, "subscribed_editor_ids").contains(ed);
			if (sub && !had) { ids.add(ed); e.addProperty("subscriberCount", J.i(e, "subscriberCount") + 1); }
			if (!sub && had) { AuthUserHandlers.removeValue(ids, ed); e.addProperty("subscriberCount", J.i(e, "subscriberCount") - 1); }
			return J.o("success", true, "message", sub ? "구독했어요." : "구독을 취소했어요.");
		});
		s.get("users/{user_id}/subscribing/editors", q -> {
			var u = q.st.userByRef(q.path("user_id"), q.me());
			if (u == null) throw Fail.notFound("user");
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(u, "subscribed_editor_ids")) { JsonObject e = q.st.byId("editors", id); if (e != null) { var x = editor(e); x.addProperty("isSubscribed", true); out.add(x); } }
			return out;
		});

		// beautyon (community) like / scrap / comments
		for (String kind : List.of("like", "scrap")) {
			var field = kind + "_user_ids";
			s.get("beautyon/{beautyon_id}/" + kind, q -> {
				var b = q.st.need("beautyon", q.pathInt("beautyon_id"));
				var me = q.me();
				boolean on = me != null && J.ints(b, field).contains(J.i(me, "id"));
				return Resp.ok(J.o("is_" + kind + (kind.equals("like") ? "d" : "ped"), on, kind + "_count", J.ints(b, field).size(), "id", b.get("id")));
			});
			s.post("beautyon/{beautyon_id}/" + kind, q -> {
				AuthUserHandlers.addUnique(J.arr(q.st.need("beautyon", q.pathInt("beautyon_id")), field), q.myId());
				return Resp.ok(null);
			});
			s.delete("beautyon/{beautyon_id}/" + kind, q -> {
				AuthUserHandlers.removeValue(J.arr(q.st.need("beautyon", q.pathInt("beautyon_id")), field), q.myId());
				return Resp.ok(null);
			});
		}
		s.post("beautyon/{beautyon_id}/read", q -> {
			var me = q.me();
			if (me != null) AuthUserHandlers.addUnique(J.arr(q.st.need("beautyon", q.pathInt("beautyon_id")), "read_user_ids"), J.i(me, "id"));
			return Resp.ok(null);
		});
		s.get("users/me/scrap/beautyon", q -> {
			int me = q.myId();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : q.st.where("beautyon", o -> J.ints(o, "scrap_user_ids").contains(me)))
				out.add(J.o("id", b.get("id"), "title", b.get("title"), "like_count", J.ints(b, "like_user_ids").size(),
						"comment_count", q.st.whereEq("beautyon_comments", "beautyon_id", J.i(b, "id")).size(), "created_at", b.get("created_at")));
			return Resp.ok(out);
		});
		s.get("beautyon/{id}/comments", q -> {
			q.st.need("beautyon", q.pathInt("id"));
			return Resp.page(q.page(EventHandlers.comments(q, "beautyon_comments", "beautyon_id", q.pathInt("id")), 20));
		});
		s.post("beautyon/{id}/comments", q -> {
			q.st.need("beautyon", q.pathInt("id"));
			return Resp.ok(EventHandlers.addComment(q, "beautyon_comments", "beautyon_id", q.pathInt("id")));
		});
		s.delete("beautyon/{beautyon_id}/comments/{comment_id}", q -> {
			EventHandlers.deleteComment(q, "beautyon_comments", q.pathInt("comment_id"));
			return Resp.ok(null);
		});
		s.post("beautyon/{beautyon_id}/comments/{comment_id}/report", q -> ProductHandlers.report(q, "beautyon_comment", q.pathInt("comment_id")));
	}

	static List<JsonObject> mdPicks(Store st) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : st.all("md_picks")) {
			var r = m.deepCopy();
			var p = st.product(J.i(m, "product_id"));
			r.add("product", p == null ? null : st.productBrief(p));
			var g = st.byId("goods", J.i(m, "goods_id"));
			r.add("goods", g == null ? null : CommerceHandlers.goodsDto(st, g));
			out.add(r);
		}
		return out;
	}

	/**
	 * recommendations/{inventory_code}: the products of the inventory named in data.json, else
	 * products like item_id (same category), else the best rated for the user's skin type.
	 */
	private static Object recommendations(Req q, boolean explore) {
		Store st = q.st;
		var code = q.path("inventory_code");
		Integer itemId = q.qInt("item_id");
		var me = q.me();
		var inv = st.find("recommendation_inventories", o -> code.equals(J.s(o, "code")));
		List<JsonObject> products = new ArrayList<>();
		if (inv != null && !J.ints(inv, "product_ids").isEmpty() && itemId == null) {
			for (int id : J.ints(inv, "product_ids")) { JsonObject p = st.product(id); if (p != null) products.add(p); }
		} else if (itemId != null && st.product(itemId) != null) {
			var base = st.product(itemId);
			products = st.where("products", p -> J.i(p, "id") != itemId && J.i(p, "category_id") == J.i(base, "category_id"));
			if (products.isEmpty()) products = st.where("products", p -> J.i(p, "id") != itemId && J.b(p, "is_food") == J.b(base, "is_food"));
		} else {
			var skin = me == null ? null : J.s(me, "skin_type");
			products = st.where("products", p -> !J.b(p, "is_food"));
			products.sort(Comparator.comparingDouble((JsonObject p) -> -ProductHandlers.ratingFor(st, J.i(p, "id"), skin)));
		}
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject p : products) {
			var r = ProductHandlers.productListItem(st, p);
			r.addProperty("item_id", J.i(p, "id"));
			r.addProperty("item_type", q.q("item_type", "product"));
			items.add(r);
		}
		if ("goods".equals(q.q("item_type")) && itemId == null && inv != null && (inv.has("goods_ids") || inv.has("goods_order"))) {
			// A shelf of goods (the shopping home's inventories say so): the inventory's goods_ids, else the best sellers (goods_order sale_count)
			List<JsonObject> goods = new ArrayList<>();
			if (inv != null && !J.ints(inv, "goods_ids").isEmpty()) for (int id : J.ints(inv, "goods_ids")) { var g = st.byId("goods", id); if (g != null) goods.add(g); }
			else { goods = st.all("goods"); goods.sort(Store.desc("sale_count")); }
			items = new ArrayList<>();
			for (JsonObject g : goods) {
				var r = J.pick(g, "product_id", "name", "image_url");
				r.addProperty("item_id", J.i(g, "id"));
				r.addProperty("item_type", "goods");
				r.add("price", g.get("original_price"));
				r.add("brand", J.tree(st.brandBrief(J.i(g, "brand_id"))));
				r.add("goods", J.pick(g, "id", "discount_price", "original_price", "discount_rate", "is_soldout"));
				items.add(r);
			}
		}
		var page = explore ? q.page(items, 10) : StubServer.Page.of(items, 0, 20);
		var nick = me == null ? "회원" : J.s(me, "nickname");
		var title = inv != null ? J.s(inv, "title") : nick + "님을 위한 추천";
		List<JsonObject> thumbs = new ArrayList<>();
		for (JsonObject p : page.items().subList(0, Math.min(3, page.items().size())))
			thumbs.add(J.o("url", J.s(p, "image_url"), "name", J.s(p, "name"), "brand", J.s(p.getAsJsonObject("brand"), "name")));
		var meta = J.o("request_id", "req-" + code + "-" + System.nanoTime() % 100000, "inventory_code", code,
				"title", title, "sub_title", inv != null ? J.s(inv, "reason") : "리뷰 평점이 높은 제품",
				"reason", J.o("title", title, "highlights", J.o(nick, "#FF5A5A")),
				"reason_detail", J.o("thumbnails", thumbs, "sort_standard", "평점순", "user_action", "최근 본 제품"),
				"has_more", page.hasNext());
		return Resp.page(page, meta);
	}

	private static List<JsonObject> contents(Store st, Integer theme, Integer editor) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : st.all("contents")) {
			if (theme != null && J.i(c, "themeIndex") != theme) continue;
			if (editor != null && J.i(c, "editorIndex") != editor) continue;
			out.add(content(st, c));
		}
		out.sort(Comparator.comparing((JsonObject c) -> J.s(c, "createdAt")).reversed());
		return out;
	}

	private static JsonObject content(Store st, JsonObject c) {
		var e = st.byId("editors", J.i(c, "editorIndex"));
		return J.o("contentIndex", c.get("id"), "id", c.get("id"), "title", c.get("title"), "thumbnailUrl", c.get("thumbnailUrl"),
				"themeIndex", c.get("themeIndex"), "editor", e == null ? null : editor(e), "likeCount", c.get("likeCount"),
				"viewCount", c.get("viewCount"), "createdAt", c.get("createdAt"));
	}

	private static JsonObject editor(JsonObject e) {
		return J.o("editorIndex", e.get("id"), "id", e.get("id"), "name", e.get("name"), "imageUrl", e.get("imageUrl"),
				"description", e.get("description"), "subscriberCount", e.get("subscriberCount"));
	}
}
