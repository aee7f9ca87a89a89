// Stand-in for the app's backend (not a real server): shopping / commerce. Goods and sale goods
// (filters, sort, paging by current_item_count), deal events, target sale (first purchase), samples
// and their surveys, coupons, wishes, cart items and cart count, point summary, goods search,
// badges. Cart, checkout and orders themselves are web pages (commerceWebViewDomain), not served.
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

final class CommerceHandlers {

	static void register(StubServer s) {
		s.get("commerce/users/me/cart-count", q -> Resp.ok(J.o("count", cartCount(q.st, q.myId()), "cart_count", cartCount(q.st, q.myId()))));
		s.post("users/{user_index}/cart-items", q -> {
			var me = EventHandlers.self(q);
			boolean temp = Boolean.TRUE.equals(q.qBool("is_temp"));
			boolean force = Boolean.TRUE.equals(q.qBool("force"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonElement e : q.bArr("cart_list")) {
				var r = e.getAsJsonObject();
				int gid = J.i(r, "goods_index"), oid = J.i(r, "goods_option_index"), amount = J.i(r, "amount", 1);
				var g = q.st.need("goods", gid);
				var opt = option(g, oid);
				if (opt == null) throw Fail.notFound("goods option " + oid);
				if (J.b(g, "is_soldout") || J.i(opt, "stock") < amount) return Resp.error(400, 70010, "재고가 부족합니다.", null);
				var item = temp ? null : q.st.find("cart_items", c -> J.i(c, "user_index") == J.i(me, "id") && J.i(c, "goods_option_index") == oid && !J.b(c, "is_temp"));
				// the goods already in the cart: 422 unless forced (then the amount asked replaces the cart's)
				if (item != null && !force) return Resp.error(422, 70020, "이미 장바구니에 담긴 상품입니다.", null);
				else if (item != null) item.addProperty("amount", amount);
				else item = q.st.insert("cart_items", J.o("user_index", me.get("id"), "goods_index", gid, "goods_option_index", oid, "amount", amount, "is_temp", temp));
				out.add(J.pick(item, "id", "user_index", "goods_option_index", "amount"));
				out.get(out.size() - 1).add("index", item.get("id"));
			}
			return out;
		});

		// goods
		s.get("goods", q -> {
			var type = q.q("filter_type", "ALL");
			Integer except = q.qInt("except_goods_index");
			var l = q.st.where("goods", g -> (except == null || J.i(g, "id") != except) && hasType(g, type));
			return dtos(q.st, q.page(l, 20).items());
		});
		s.get("goods/{goods_id}/relation-goods", q -> {
			var g = q.st.need("goods", q.pathInt("goods_id"));
			var l = q.st.where("goods", o -> J.i(o, "id") != J.i(g, "id")
					&& (J.i(o, "brand_id") == J.i(g, "brand_id") || J.s(o, "category_code").startsWith(J.s(g, "category_code").substring(0, 1))));
			return Resp.page(q.page(dtos(q.st, l), 10));
		});
		s.get("goods/{goods_index}/products", q -> {
			var g = q.st.need("goods", q.pathInt("goods_index"));
			Integer uid = q.qInt("user_index");
			List<JsonObject> out = new ArrayList<>();
			var p = q.st.product(J.i(g, "product_id"));
			if (p != null) {
				boolean reviewed = uid != null && q.st.find("reviews", r -> J.i(r, "product_id") == J.i(p, "id") && J.i(r, "user_id") == uid) != null;
				out.add(J.o("product", ProductHandlers.productListItem(q.st, p), "need_review", uid != null && !reviewed));
			}
			return out;
		});
		s.get("goods/trends", q -> {
			var l = q.st.all("goods");
			l.sort(Store.desc("sale_count"));
			return Resp.ok(J.o("title", "지금 많이 사는 상품", "keywords", List.of("토너", "수분크림", "틴트"), "goods", dtos(q.st, l),
					"updated_at", java.time.OffsetDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
		});
		s.get("goods/{goods_id}/maximum-benefits", q -> {
			var g = q.st.need("goods", q.pathInt("goods_id"));
			int price = J.i(g, "discount_price");
			List<JsonObject> cs = new ArrayList<>();
			int best = 0;
			for (JsonObject c : q.st.all("coupons")) {
				int off = "RATE".equals(J.s(c, "discount_type")) ? price / 10 : Math.min(price, 5000);
				best = Math.max(best, off);
				cs.add(J.o("coupon_id", c.get("id"), "name", c.get("name"), "discount_price", off));
			}
			return Resp.ok(J.o("product_price", price, "coupon_list", cs, "point", J.o("rate", 1, "amount", price / 100),
					"final_price", price - best - price / 100));
		});
		s.get("orderable-goods", q -> {
			Integer pid = q.qInt("product_id"), gid = q.qInt("goods_id");
			var l = q.st.where("goods", g -> (pid == null || J.i(g, "product_id") == pid) && (gid == null || J.i(g, "id") == gid) && !J.b(g, "is_soldout"));
			return Resp.page(q.page(dtos(q.st, l), 10));
		});
		s.get("sale_goods", CommerceHandlers::saleGoods);
		s.get("sale_goods/categories", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.where("categories", c -> J.i(c, "depth") == 1)) {
				var code = J.s(c, "code");
				List<JsonObject> subs = new ArrayList<>();
				for (JsonObject sc : q.st.where("categories", x -> J.i(x, "parent_id", -1) == J.i(c, "id")))
					subs.add(J.o("id", sc.get("id"), "code", sc.get("code"), "name", sc.get("name")));
				out.add(J.o("id", c.get("id"), "code", code, "name", c.get("name"), "image_url", c.get("image_url"), "children", subs,
						"goods_count", q.st.where("goods", g -> J.s(g, "category_code").startsWith(code)).size()));
			}
			return J.o("categories", out);
		});
		s.get("sale_goods/categories/{category_id}/product-attributes", q -> Resp.ok(q.st.whereEq("product_attributes", "category_id", q.pathInt("category_id"))));

		// deal events / target sale / tabs
		s.get("deal-events/shopping-tabs", q -> Resp.ok(List.of(J.o("id", 0, "code", "HOME", "name", "쇼핑홈"), J.o("id", 1, "code", "DEAL", "name", "특가"), J.o("id", 2, "code", "SAMPLE", "name", "샘플"),
				J.o("id", 3, "code", "BRAND", "name", "브랜드관"), J.o("id", 4, "code", "EVENT", "name", "이벤트"))));
		s.get("deal-events/home", q -> {
			var deals = q.st.where("goods", g -> hasType(g, "DEAL") || J.b(g, "is_limited_price_badge"));
			return Resp.ok(J.o("id", 1, "title", "오늘의 특가", "end_datetime", "2099-12-31T23:59:59", "goods", dtos(q.st, deals),
					"plannings", plannings(q.st)));
		});
		s.get("deal-events/plannings", q -> Resp.page(q.page(plannings(q.st), 10), J.o("random_seed", q.q("random_seed", "seed-1"))));
		s.get("deal-events/popularity", q -> {
			var l = q.st.all("goods");
			l.sort(Store.desc("sale_count"));
			List<JsonObject> out = new ArrayList<>();
			int rank = 0;
			for (JsonObject g : dtos(q.st, l)) { g.addProperty("rank", ++rank); g.addProperty("exposure_path_code", q.q("exposure_path_code")); out.add(g); }
			return Resp.ok(out);
		});
		s.get("target-sale-event", q -> {
			var t = q.st.obj("config").getAsJsonObject("target_sale_event").deepCopy();
			List<JsonObject> gs = new ArrayList<>();
			for (int id : J.ints(t, "goods_ids")) { JsonObject g = q.st.byId("goods", id); if (g != null) gs.add(goodsDto(q.st, g)); }
			t.add("goods", J.a(gs));
			return Resp.ok(t);
		});
		s.get("target-sale-event/goods", q -> {
			var ex = q.qInts("exclude_sale_goods_id");
			List<JsonObject> gs = new ArrayList<>();
			for (int id : J.ints(q.st.obj("config").getAsJsonObject("target_sale_event"), "goods_ids"))
				if (!ex.contains(id)) { JsonObject g = q.st.byId("goods", id); if (g != null) gs.add(goodsDto(q.st, g)); }
			return Resp.ok(J.o("goods", gs, "total_count", gs.size()));
		});
		s.get("target-sale-event/eligibility", q -> {
			var me = q.me();
			boolean bought = me != null && !q.st.whereEq("orders", "user_id", J.i(me, "id")).isEmpty();
			return Resp.ok(J.o("is_eligible", me != null && !bought, "reason", me == null ? "NOT_SIGNED_IN" : bought ? "ALREADY_PURCHASED" : null));
		});
		s.get("target-sale-event/notice", q -> {
			var g = q.st.need("goods", q.qInt("sale_goods_id", -1));
			return Resp.ok(J.o("sale_goods_id", g.get("id"), "title", "첫 구매 특가 안내", "contents", List.of("1인 1회만 구매할 수 있어요.", "다른 쿠폰과 함께 쓸 수 없어요.")));
		});
		s.get("daily-sales/ai-picks", q -> {
			var l = q.st.all("goods");
			l.sort(Store.desc("discount_rate"));
			var p = q.page(dtos(q.st, l), 10);
			return Resp.page(p, J.o("title", "AI가 고른 오늘의 특가", "has_next", p.hasNext(), "ai_meta", J.o("type", "discount_rate", "is_reference_model", true)));
		});
		s.get("brand-halls/recommended", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : q.st.all("brands")) {
				var gs = dtos(q.st, q.st.whereEq("goods", "brand_id", J.i(b, "id")));
				if (!gs.isEmpty()) out.add(J.o("brand", J.pick(b, "id", "name", "full_name", "image_url"), "goods", gs));
			}
			// the recommended hall: the brand whose goods sell most (sale_count), its goods best first, as the shopping home reads it
			JsonObject best = null; long bestSales = -1;
			for (JsonObject h : out) {
				long sales = 0;
				for (JsonObject g : q.st.whereEq("goods", "brand_id", J.i(h.getAsJsonObject("brand"), "id"))) sales += J.i(g, "sale_count");
				if (sales > bestSales) { bestSales = sales; best = h; }
			}
			JsonObject hall = null;
			if (best != null) {
				var brand = best.getAsJsonObject("brand");
				var gs = q.st.whereEq("goods", "brand_id", J.i(brand, "id"));
				gs.sort(Store.desc("sale_count"));
				List<JsonObject> goods = new ArrayList<>();
				for (JsonObject g : gs) goods.add(J.o("id", g.get("id"), "name", g.get("name"), "brandName", brand.get("name"), "imageUrl", g.get("image_url"),
						"price", g.get("discount_price"), "discountRate", g.get("discount_rate"), "rating", -1, "reviewCount", -1, "isSoldOut", g.get("is_soldout"),
						"benefitCodes", new JsonArray(), "creativeNames", new JsonArray()));
				hall = J.o("brandId", brand.get("id"), "brandName", brand.get("name"), "cover", J.o("mediaTypeCode", "IMAGE", "mediaUrl", brand.get("image_url")),
						"bestGoodsList", goods);
			}
			return Resp.ok(J.o("title", "추천 브랜드관", "brand_halls", out, "result", J.o("brand_hall", hall)));
		});

		// samples
		s.get("sample-tabs", q -> {
			List<String> types = q.qList("filter_types");
			return Resp.ok(q.st.where("sample_tabs", t -> types.isEmpty() || types.contains(J.s(t, "filter_type"))));
		});
		s.get("sample-top-banners", q -> Resp.ok(List.of(J.o("id", 1, "image_url", "https://img.example/samples/top.png", "landing_url", "valrazo://samples"))));
		s.get("samples", q -> {
			var asked = q.q("category_code");
			var cat = asked != null && asked.matches("\\d+") ? q.st.byId("categories", Integer.parseInt(asked)) : null;
			var code = cat == null ? asked : J.s(cat, "code");
			var l = q.st.where("samples", o -> code == null || code.isEmpty() || J.s(o, "category_code").startsWith(code));
			var ord = q.q("ordering_option", q.q("order", ""));
			if (ord.toLowerCase().contains("popular")) l.sort(Store.desc("popularity")); else l.sort(Store.desc("id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : l) out.add(sampleDto(q.st, o));
			return Resp.page(q.page(out, 10));
		});
		s.get("sample-categories/{categoryCode}", q -> {
			var c = q.st.find("categories", o -> q.path("categoryCode").equals(J.s(o, "code")));
			if (c == null) throw Fail.notFound("category " + q.path("categoryCode"));
			return Resp.ok(J.o("code", c.get("code"), "name", c.get("name"),
					"sample_count", q.st.where("samples", o -> J.s(o, "category_code").startsWith(J.s(c, "code"))).size()));
		});
		s.get("samples/component", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : q.st.all("samples")) out.add(sampleDto(q.st, o));
			return Resp.ok(J.o("topic", J.o("id", 1, "title", "이번 주 샘플"), "items", out));
		});
		s.get("samples/extra-topics", q -> Resp.page(q.page(List.of(J.o("id", 1, "title", "건성 피부 샘플", "catch_phrase", Boolean.TRUE.equals(q.qBool("has_catch_phrase")) ? "촉촉함 한 번 써보세요" : null)), 10)));
		s.get("samples/component/topics/{topicId}/goods/{goodsId}", q -> {
			var smp = q.st.find("samples", o -> J.i(o, "goods_id") == q.pathInt("goodsId"));
			if (smp == null) throw Fail.notFound("sample goods " + q.pathInt("goodsId"));
			return Resp.ok(J.o("topic", J.o("id", q.pathInt("topicId")), "items", List.of(sampleDto(q.st, smp))));
		});
		s.get("samples/component/topics/{topicId}/brands", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject smp : q.st.all("samples")) {
				var g = q.st.byId("goods", J.i(smp, "goods_id"));
				if (g != null) out.add(q.st.brandBrief(J.i(g, "brand_id")));
			}
			return Resp.ok(out);
		});
		s.get("samples/{goodsId}/surveys", q -> {
			var smp = q.st.find("samples", o -> J.i(o, "goods_id") == q.pathInt("goodsId"));
			if (smp == null) throw Fail.notFound("sample goods " + q.pathInt("goodsId"));
			var me = q.me();
			var ans = me == null ? null : q.st.find("sample_surveys", o -> J.i(o, "goods_id") == J.i(smp, "goods_id") && J.i(o, "user_id") == J.i(me, "id"));
			var r = smp.getAsJsonObject("survey").deepCopy();
			r.add("answers", ans == null ? null : ans.get("answers"));
			r.addProperty("is_answered", ans != null);
			return Resp.ok(r);
		});
		s.post("samples/{goodsId}/surveys", q -> {
			int gid = q.pathInt("goodsId");
			if (q.st.find("samples", o -> J.i(o, "goods_id") == gid) == null) throw Fail.notFound("sample goods " + gid);
			int me = q.myId();
			q.st.removeWhere("sample_surveys", o -> J.i(o, "goods_id") == gid && J.i(o, "user_id") == me);
			q.st.insert("sample_surveys", J.o("goods_id", gid, "user_id", me, "answers", q.body()));
			return Resp.ok(J.o("goods_id", gid, "is_answered", true));
		});

		// coupons, wishes, point, badges, search
		s.post("coupons/{coupon_id}/download", q -> {
			var me = q.requireMe();
			int cid;
			try { cid = Integer.parseInt(q.path("coupon_id")); } catch (NumberFormatException e) { throw Fail.notFound("coupon " + q.path("coupon_id")); }
			q.st.need("coupons", cid);
			if (q.st.find("user_coupons", o -> J.i(o, "coupon_id") == cid && J.i(o, "user_id") == J.i(me, "id")) != null)
				return Resp.error(409, 70020, "이미 받은 쿠폰입니다.", J.o("reason", "ALREADY_DOWNLOADED", "coupon_id", cid, "message", "이미 받은 쿠폰입니다."));
			var uc = q.st.insert("user_coupons", J.o("user_id", me.get("id"), "coupon_id", cid));
			return Resp.ok(J.o("user_coupon_id", String.valueOf(J.i(uc, "id")), "coupon_id", cid, "message", "쿠폰을 받았어요."));
		});
		s.get("benefits/coupons/summary", q -> {
			var me = q.me();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.all("coupons")) {
				var r = c.deepCopy();
				var uc = me == null ? null : q.st.find("user_coupons", o -> J.i(o, "coupon_id") == J.i(c, "id") && J.i(o, "user_id") == J.i(me, "id"));
				r.add("issue_id", uc == null ? null : uc.get("id"));
				out.add(r);
			}
			return Resp.ok(J.o("coupons", out));
		});
		s.post("users/{userId}/wishes", q -> {
			var me = EventHandlers.self(q);
			Integer gid = q.bInt("sale_goods_index", "goods_index", "goodsIndex");
			if (gid == null) throw Fail.notFound("goods");
			q.st.need("goods", gid);
			AuthUserHandlers.addUnique(J.arr(me, "wish_goods_ids"), gid);
			return J.o("success", true, "wishIndex", gid, "isWished", true, "wishCount", J.ints(me, "wish_goods_ids").size());
		});
		s.delete("users/{userId}/wishes/{wish_index}", q -> {
			var me = EventHandlers.self(q);
			AuthUserHandlers.removeValue(J.arr(me, "wish_goods_ids"), q.pathInt("wish_index"));
			return J.o("success", true, "wishIndex", q.pathInt("wish_index"), "isWished", false, "wishCount", J.ints(me, "wish_goods_ids").size());
		});
		s.get("users/me/point", q -> {
			var me = q.requireMe();
			int expiring = 0;
			return Resp.ok(J.o("point", J.i(me, "point"), "available_point", J.i(me, "point"), "expiring_point", expiring,
					"history", q.st.whereEq("point_history", "user_id", J.i(me, "id"))));
		});
		s.get("badges", q -> Resp.ok(q.st.all("badges")));
		s.get("search/goods", q -> {
			var query = q.q("query", "");
			Integer min = q.qInt("min_price"), max = q.qInt("max_price");
			var filter = q.q("filter", "");
			var l = q.st.where("goods", g -> {
				var b = q.st.byId("brands", J.i(g, "brand_id"));
				return (J.matches(g, query, "name", "category_code") || J.matches(b, query, "name", "full_name"))
						&& (min == null || J.i(g, "discount_price") >= min) && (max == null || J.i(g, "discount_price") <= max)
						&& (!filter.contains("free_delivery") || J.b(g, "is_free_delivery")) && (!filter.contains("exclude_soldout") || !J.b(g, "is_soldout"));
			});
			sortGoods(l, q.q("order"));
			var p = q.page(l, 20);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject g : p.items()) {
				var prod = q.st.product(J.i(g, "product_id"));
				var r = prod == null ? new JsonObject() : ProductHandlers.productListItem(q.st, prod);
				r.add("goods", goodsDto(q.st, g));
				out.add(r);
			}
			return Resp.page(p.withItems(out), J.o("total_count", p.total(), "query", query));
		});
	}

	private static Object saleGoods(Req q) {
		var code = q.q("category_code");
		Integer pidx = q.qInt("product_index"), brand = q.qInt("partner_index"), attr = q.qInt("product_attribute_id");
		var l = q.st.where("goods", g -> (code == null || code.isEmpty() || J.s(g, "category_code").startsWith(code))
				&& (pidx == null || J.i(g, "product_id") == pidx) && (brand == null || J.i(g, "brand_id") == brand)
				&& (attr == null || J.i(g, "product_attribute_id", -1) == attr)
				&& flag(q, g, "is_discounted", "discount_rate") && flag(q, g, "is_soldout", "is_soldout") && flag(q, g, "is_square_image", "is_square_image")
				&& flag(q, g, "is_only_valrazo", "is_only_valrazo") && flag(q, g, "is_limited_price_badge", "is_limited_price_badge")
				&& flag(q, g, "is_free_delivery", "is_free_delivery") && flag(q, g, "is_gifts", "is_gifts") && flag(q, g, "is_coupon", "is_coupon")
				&& flag(q, g, "is_lowest_price", "is_lowest_price") && flag(q, g, "is_one_plus_one", "is_one_plus_one"));
		sortGoods(l, q.q("sort"));
		return dtos(q.st, q.page(l, 20).items());
	}

	/** A true query flag keeps only goods with that flag (is_discounted: a discount rate > 0); false keeps the others. */
	private static boolean flag(Req q, JsonObject g, String param, String field) {
		Boolean want = q.qBool(param);
		if (want == null) return true;
		boolean has = field.equals("discount_rate") ? J.i(g, field) > 0 : J.b(g, field);
		return has == want;
	}

	private static void sortGoods(List<JsonObject> l, String sort) {
		var s = sort == null ? "" : sort.toLowerCase();
		if (s.contains("low") || s.equals("price")) l.sort(Store.asc("discount_price"));
		else if (s.contains("high")) l.sort(Store.desc("discount_price"));
		else if (s.contains("discount")) l.sort(Store.desc("discount_rate"));
		else if (s.contains("recent") || s.contains("new")) l.sort(Store.desc("id"));
		else l.sort(Store.desc("sale_count"));
	}

	private static boolean hasType(JsonObject g, String type) {
		if (type == null || type.isEmpty() || type.equalsIgnoreCase("ALL")) return true;
		for (JsonElement e : J.arr(g, "filter_types")) if (e.getAsString().equalsIgnoreCase(type)) return true;
		return false;
	}

	private static JsonObject option(JsonObject g, int optionId) {
		for (JsonElement e : J.arr(g, "options")) if (J.i(e.getAsJsonObject(), "id") == optionId) return e.getAsJsonObject();
		return null;
	}

	static int cartCount(Store st, int userId) {
		return st.where("cart_items", c -> J.i(c, "user_index") == userId && !J.b(c, "is_temp")).size();
	}

	static List<JsonObject> dtos(Store st, List<JsonObject> goods) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : goods) out.add(goodsDto(st, g));
		return out;
	}

	/** Goods in the union of the keys GoodsDto, RelatedGoodsDto and SaleGoodDto read. */
	static JsonObject goodsDto(Store st, JsonObject g) {
		var r = J.pick(g, "id", "name", "image_url", "discount_rate", "original_price", "discount_price", "is_soldout", "primal_badges",
				"secondary_badges", "product_id", "category_code", "is_free_delivery", "is_only_valrazo", "sale_count", "options");
		var opt = J.arr(g, "options").size() > 0 ? J.arr(g, "options").get(0).getAsJsonObject() : new JsonObject();
		r.add("goods_id", g.get("id"));
		r.add("sale_goods_id", g.get("id"));
		r.add("consumer_price", g.get("original_price"));
		r.add("price", g.get("discount_price"));
		r.add("partner", J.tree(st.brandBrief(J.i(g, "brand_id"))));
		r.add("brand", J.tree(st.brandBrief(J.i(g, "brand_id"))));
		r.add("title_images", J.a(List.of(J.s(g, "image_url"))));
		r.add("description_images", g.has("description_images") ? g.get("description_images") : new JsonArray());
		r.add("notice_images", g.has("notice_images") ? g.get("notice_images") : new JsonArray());
		r.add("short_notice", g.get("short_notice"));
		r.addProperty("ask_count", st.whereEq("goods_asks", "goods_id", J.i(g, "id")).size());
		r.addProperty("available_stockcnt", J.i(opt, "stock"));
		r.addProperty("min_purchase_count", 1);
		r.addProperty("max_purchase_count", 10);
		r.add("option_id", opt.get("id"));
		r.addProperty("delivery_price", J.b(g, "is_free_delivery") ? "무료배송" : "3,000원");
		r.addProperty("delivery_company", "CJ대한통운");
		r.addProperty("sale_status", J.b(g, "is_soldout") ? "SOLDOUT" : "ON_SALE");
		r.addProperty("sale_goods_type", "NORMAL");
		r.addProperty("type", "NORMAL");
		r.add("stamp", null);
		r.addProperty("has_related_goods", true);
		r.addProperty("has_applicable_coupon", J.b(g, "is_coupon"));
		r.addProperty("is_promotion_set", J.b(g, "is_one_plus_one"));
		return r;
	}

	private static List<JsonObject> plannings(Store st) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : st.all("deal_plannings")) {
			var r = J.omit(p, "goods_ids");
			List<JsonObject> gs = new ArrayList<>();
			for (int id : J.ints(p, "goods_ids")) { JsonObject g = st.byId("goods", id); if (g != null) gs.add(goodsDto(st, g)); }
			r.add("goods", J.a(gs));
			out.add(r);
		}
		out.sort(Comparator.comparingInt(o -> J.i(o, "id")));
		return out;
	}

	private static JsonObject sampleDto(Store st, JsonObject smp) {
		var r = J.omit(smp, "survey");
		var g = st.byId("goods", J.i(smp, "goods_id"));
		r.add("goods", g == null ? null : goodsDto(st, g));
		r.add("brand", g == null ? null : J.tree(st.brandBrief(J.i(g, "brand_id"))));
		var c = st.find("categories", o -> J.s(o, "code").equals(J.s(smp, "category_code")));
		r.add("category_name", c == null ? null : c.get("name"));
		return r;
	}
}
