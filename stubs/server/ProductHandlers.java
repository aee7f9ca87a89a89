// Stand-in for the app's backend (not a real server): products and reviews. Product detail (bare,
// or the envelope with Accept version=1), product lists, ingredient info, similar products,
// compare, corrections/requests, sale requests, recently viewed; reviews (list with filters and
// order, stats, images, write/edit/delete, comments, like, scrap, report) and review topics.
// Ratings and review counts are computed from the stored reviews, so a new review shows at once.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class ProductHandlers {

	static void register(StubServer s) {
		s.get("products/{encrypted_product_id}", q -> {
			var d = productDetail(q.st, q.st.productByRef(q.path("encrypted_product_id")), q.me());
			return q.v1() ? Resp.ok(d) : d;
		});
		s.get("products", ProductHandlers::productList);
		s.get("products/{product_id}/related-products", q -> {
			var p = q.st.productByRef(q.path("product_id"));
			List<JsonObject> brand = new ArrayList<>(), cat = new ArrayList<>();
			for (JsonObject o : q.st.all("products")) {
				if (J.i(o, "id") == J.i(p, "id")) continue;
				if (J.i(o, "brand_id") == J.i(p, "brand_id")) brand.add(productListItem(q.st, o));
				if (J.i(o, "category_id") == J.i(p, "category_id")) cat.add(productListItem(q.st, o));
			}
			List<JsonObject> all = new ArrayList<>(brand);
			for (JsonObject o : cat) if (!all.contains(o)) all.add(o);
			return Resp.ok(J.o("product_id", p.get("encrypted_id"), "products", all, "same_brand_products", brand, "same_category_products", cat));
		});
		s.get("products/similar-ingredient", q -> {
			Integer id = q.qInt("product_id");
			var p = id != null ? q.st.productByRef(String.valueOf(id)) : q.st.productByRef(q.q("encrypted_product_id", ""));
			List<JsonObject> sim = new ArrayList<>();
			for (JsonObject o : q.st.all("products")) {
				if (J.i(o, "id") == J.i(p, "id") || J.b(o, "is_food") != J.b(p, "is_food")) continue;
				double score = similarity(p, o);
				if (score <= 0) continue;
				var r = productListItem(q.st, o);
				r.addProperty("similarity", Math.round(score * 100));
				List<Integer> shared = new ArrayList<>(J.ints(o, "ingredient_ids"));
				shared.retainAll(J.ints(p, "ingredient_ids"));
				r.add("ingredients", ingredientNames(q.st, shared));
				sim.add(r);
			}
			sim.sort(Store.desc("similarity"));
			var asked = productListItem(q.st, p);
			asked.add("ingredients", ingredientNames(q.st, J.ints(p, "ingredient_ids")));
			return Resp.ok(J.o("product", asked, "similar_products", sim));
		});
		s.get("products/similar-ingredient-hints", q -> {
			// Sections of cosmetics to start from: one a category (title = its name), each product with its brand and reviews.
			Map<String, JsonArray> sections = new LinkedHashMap<>();
			for (JsonObject p : q.st.where("products", o -> !J.b(o, "is_food"))) {
				var r = productListItem(q.st, p);
				r.addProperty("brand_name", J.s(q.st.brandBrief(J.i(p, "brand_id")), "name"));
				sections.computeIfAbsent(J.s(q.st.byId("categories", J.i(p, "category_id")), "name"), k -> new JsonArray()).add(r);
			}
			List<JsonObject> out = new ArrayList<>();
			sections.forEach((title, products) -> out.add(J.o("title", title, "products", products)));
			return Resp.ok(out);
		});
		s.get("products/{product_id}/ingredient-info", q -> Resp.ok(ingredientInfo(q.st, q.st.productByRef(q.path("product_id")))));
		s.get("products/{product_id}/food-material-functional-info", q -> {
			var p = q.st.productByRef(q.path("product_id"));
			return Resp.ok(p.has("materials") ? p.get("materials") : new JsonArray());
		});
		s.get("products/{product_id}/effects", q -> {
			var p = q.st.productByRef(q.path("product_id"));
			List<JsonObject> out = new ArrayList<>();
			int n = 0;
			for (var e : J.arr(p, "effects")) out.add(J.o("id", ++n, "name", e.getAsString(),
					"count", q.st.where("reviews", r -> J.i(r, "product_id") == J.i(p, "id") && J.s(r, "good_text").contains(e.getAsString())).size()));
			return Resp.ok(out);
		});
		s.get("products/{product_index}/buyable", q -> {
			var p = q.st.productByRef(q.path("product_index"));
			var g = q.st.byId("goods", J.i(p, "goods_id", -1));
			return J.o("productIndex", p.get("id"), "isBuyable", g != null && !J.b(g, "is_soldout"), "goodsIndex", g == null ? null : g.get("id"));
		});
		s.get("products/favorites/folders", q -> Resp.ok(MyPageHandlers.productFolders(q.st, q.myId())));
		s.post("products/{product_id}/corrections", q -> {
			var p = q.st.productByRef(q.path("product_id"));
			q.st.insert("product_corrections", J.o("product_id", p.get("id"), "user_id", q.myId(), "body", q.body()));
			return Resp.ok(null);
		});
		s.post("products/product-request-validate", ProductHandlers::productRequestStatus);
		s.post("products/product-request-update", q -> {
			var b = q.body();
			q.st.insert("product_requests", J.o("user_id", q.myId(), "product_name", q.b("product_name", "productName", "name"),
					"brand_name", q.b("brand_name", "brandName"), "status", "REQUESTED", "body", b));
			return Resp.noContent();
		});
		s.get("products/foods/compare", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (int id : q.qInts("id")) {
				var p = q.st.productByRef(String.valueOf(id)); // an unknown id: 404, the app's error envelope
				var r = productListItem(q.st, p);
				r.add("materials", p.has("materials") ? p.get("materials") : new JsonArray());
				List<Integer> goodsIds = new ArrayList<>();
				for (JsonObject g : q.st.whereEq("goods", "product_id", id)) goodsIds.add(J.i(g, "id"));
				r.add("goods_ids", J.a(goodsIds));
				out.add(r);
			}
			return Resp.ok(out);
		});
		s.get("products/compare", q -> {
			List<JsonObject> out = new ArrayList<>();
			Matcher m = Pattern.compile("\\d+").matcher(q.q("product_json", ""));
			Set<Integer> seen = new HashSet<>();
			while (m.find()) {
				var p = q.st.productByRef(m.group()); // an unknown id: 404, the app's error envelope
				if (!seen.add(J.i(p, "id"))) continue;
				var r = productListItem(q.st, p);
				r.add("ingredient_info", ingredientInfo(q.st, p));
				out.add(r);
			}
			return out;
		});
		s.post("products/{product_id}/convert", q -> {
			var p = q.st.productByRef(q.path("product_id"));
			return Resp.ok(J.o("product_id", p.get("id"), "encrypted_product_id", p.get("encrypted_id")));
		});
		s.get("products/{encrypted_product_id}/ad-product-recommend", q -> {
			var p = q.st.productByRef(q.path("encrypted_product_id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : q.st.where("products", x -> J.i(x, "category_id") == J.i(p, "category_id") && J.i(x, "id") != J.i(p, "id")))
				out.add(productListItem(q.st, o));
			return J.o("test_type", q.q("testType"), "products", out);
		});
		s.get("product-goods-pair", q -> {
			JsonObject p = null, g = null;
			if (q.q("encrypted_product_id") != null) p = q.st.productByRef(q.q("encrypted_product_id"));
			else if (q.qInt("product_id") != null) p = q.st.productByRef(q.q("product_id"));
			else if (q.qInt("goods_id") != null) {
				g = q.st.need("goods", q.qInt("goods_id"));
				p = q.st.product(J.i(g, "product_id"));
			}
			if (p == null) throw Fail.notFound("product");
			if (g == null && p.has("goods_id") && !p.get("goods_id").isJsonNull()) g = q.st.byId("goods", J.i(p, "goods_id"));
			return Resp.ok(J.o("product", productListItem(q.st, p), "goods", g == null ? null : CommerceHandlers.goodsDto(q.st, g)));
		});

		// sale requests ("please sell this")
		s.post("products-sale-requests", q -> {
			Integer pid = q.bInt("product_id", "productId");
			q.st.productByRef(String.valueOf(pid));
			int me = q.myId();
			if (q.st.find("sale_requests", o -> J.i(o, "product_id") == pid && J.i(o, "user_id") == me) != null)
				return Resp.error(409, 60040, "이미 판매 요청한 제품입니다.", null);
			return Resp.ok(q.st.insert("sale_requests", J.o("product_id", pid, "user_id", me, "is_active", true, "memo", q.b("memo"))));
		});
		s.get("products-sale-requests", q -> {
			Integer pid = q.qInt("product_id"), uid = q.qInt("user_id");
			var l = q.st.where("sale_requests", o -> (pid == null || J.i(o, "product_id") == pid) && (uid == null || J.i(o, "user_id") == uid));
			return Resp.page(q.page(l, 10), J.o("request_count", l.size()));
		});
		s.put("products-sale-requests/{sale_request_id}", q -> {
			var r = q.st.need("sale_requests", q.pathInt("sale_request_id"));
			if (J.i(r, "user_id") != q.myId()) throw Fail.of(403, 40300, "본인의 요청만 바꿀 수 있습니다.");
			for (var e : q.body().entrySet()) if (!e.getKey().equals("id")) r.add(e.getKey(), e.getValue());
			return Resp.ok(r);
		});

		// recently viewed products
		s.get("users/me/history/products", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(q.requireMe(), "history_product_ids")) {
				var p = q.st.product(id);
				if (p != null) out.add(productListItem(q.st, p));
			}
			return Resp.ok(out);
		});
		s.post("users/me/history/products", q -> {
			var me = q.requireMe();
			var h = J.arr(me, "history_product_ids");
			var ids = ids(q, "product_id", "productId", "product_ids", "productIds", "id");
			for (int id : ids) {
				AuthUserHandlers.removeValue(h, id);
				var nh = new JsonArray();
				nh.add(id);
				nh.addAll(h);
				me.add("history_product_ids", nh);
				h = nh;
			}
			return Resp.ok(null);
		});
		s.route("DELETE", "users/me/history/products", q -> {
			var me = q.requireMe();
			var ids = ids(q, "product_ids", "productIds", "product_id", "productId", "ids");
			var refs = q.body().get("product_ids");  // encrypted ids, e.g. ["P1001"]
			if (refs != null && refs.isJsonArray()) for (var x : refs.getAsJsonArray()) if (x.getAsJsonPrimitive().isString()) ids.add(J.i(q.st.productByRef(x.getAsString()), "id"));
			if (ids.isEmpty() || "all".equals(q.b("product_ids", "productIds", "type"))) me.add("history_product_ids", new JsonArray());
			else for (int id : ids) AuthUserHandlers.removeValue(J.arr(me, "history_product_ids"), id);
			return Resp.ok(null);
		});

		// reviews
		s.get("products/{encrypted_product_id}/reviews", q -> {
			var p = q.st.productByRef(q.path("encrypted_product_id"));
			var l = filteredReviews(q, J.i(p, "id"));
			sortReviews(l, q.q("order"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : q.page(l, 20).items()) out.add(reviewDto(q.st, r, q.me()));
			return Resp.page(q.page(l, 20).withItems(out));
		});
		s.get("products/{encrypted_product_id}/reviews/stats", q -> {
			var p = q.st.productByRef(q.path("encrypted_product_id"));
			var l = filteredReviews(q, J.i(p, "id"));
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (int i = 5; i >= 1; i--) counts.put(String.valueOf(i), 0);
			double sum = 0;
			Map<String, Integer> skins = new LinkedHashMap<>();
			for (JsonObject r : l) {
				counts.merge(String.valueOf(J.i(r, "rating")), 1, Integer::sum);
				sum += J.i(r, "rating");
				var u = q.st.byId("users", J.i(r, "user_id"));
				if (u != null && J.s(u, "skin_type") != null) skins.merge(J.s(u, "skin_type"), 1, Integer::sum);
			}
			return Resp.ok(J.o("product_id", p.get("id"), "review_count", l.size(), "total_count", l.size(),
					"rating_avg", l.isEmpty() ? 0 : Math.round(sum / l.size() * 100) / 100.0, "rating_counts", J.tree(counts),
					"skin_type_counts", J.tree(skins)));
		});
		s.get("products/{encrypted_product_id}/reviews/images", q -> {
			var p = q.st.productByRef(q.path("encrypted_product_id"));
			var l = q.st.whereEq("reviews", "product_id", J.i(p, "id"));
			sortReviews(l, q.q("order"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : l) {
				int n = 0;
				for (var u : J.arr(r, "image_urls"))
					out.add(J.o("id", J.i(r, "id") * 100 + ++n, "review_id", r.get("id"), "product_id", p.get("id"), "url", u.getAsString(),
							"image_url", u.getAsString(), "rating", r.get("rating"), "user", q.st.userBrief(J.i(r, "user_id"))));
			}
			Integer limit = q.qInt("limit");
			return Resp.ok(limit == null ? out : out.subList(0, Math.min(limit, out.size())));
		});
		s.get("reviews/guide", q -> {
			var enc = q.q("encrypted_product_id");
			var p = enc == null ? null : q.st.productByRef(enc);
			return Resp.ok(J.o("title", "솔직한 리뷰를 남겨 주세요", "min_length", 20, "point", 500, "product", p == null ? null : q.st.productBrief(p),
					"guides", List.of("좋았던 점과 아쉬운 점을 20자 이상 써 주세요.", "사진을 올리면 포인트를 더 드려요."),
					"good_placeholder", "좋았던 점을 알려주세요.", "bad_placeholder", "아쉬운 점을 알려주세요."));
		});
		s.post("reviews/check", q -> {
			var me = q.requireMe();
			Integer pid = q.bInt("product_id", "productId");
			var enc = q.b("encrypted_product_id", "encryptedProductId");
			var p = pid != null ? q.st.productByRef(String.valueOf(pid)) : q.st.productByRef(enc == null ? "" : enc);
			var mine = q.st.find("reviews", r -> J.i(r, "product_id") == J.i(p, "id") && J.i(r, "user_id") == J.i(me, "id"));
			if (mine != null) return Resp.error(409, 60060, "이미 리뷰를 작성한 제품입니다.", J.o("review_id", mine.get("id")));
			return Resp.ok(J.o("can_write", true));
		});
		s.post("reviews", q -> {
			var me = q.requireMe();
			Integer pid = q.bInt("product_id", "productId");
			var enc = q.b("encrypted_product_id", "encryptedProductId");
			var p = pid != null ? q.st.productByRef(String.valueOf(pid)) : q.st.productByRef(enc == null ? "" : enc);
			if (q.st.find("reviews", r -> J.i(r, "product_id") == J.i(p, "id") && J.i(r, "user_id") == J.i(me, "id")) != null)
				return Resp.error(409, 60060, "이미 리뷰를 작성한 제품입니다.", null);
			var r = J.o("product_id", p.get("id"), "user_id", me.get("id"), "like_count", 0, "comment_count", 0, "is_valid", true);
			var err = applyReviewBody(q, r);
			if (err != null) return Resp.error(400, 60061, err, J.o("errors", List.of(J.o("message", err))));
			q.st.insert("reviews", r);
			me.addProperty("point", J.i(me, "point") + 500);
			q.st.insert("point_history", J.o("user_id", me.get("id"), "amount", 500, "description", "리뷰 작성 적립", "type", "SAVE"));
			return Resp.ok(J.o("id", r.get("id"), "review_id", r.get("id"), "product_id", p.get("id"), "point", 500, "status", "CREATED"));
		});
		s.patch("reviews/{review_id}", q -> {
			var r = ownReview(q);
			var err = applyReviewBody(q, r);
			if (err != null) return Resp.error(400, 60061, err, J.o("errors", List.of(J.o("message", err))));
			r.addProperty("updated_at", Store.now());
			return Resp.ok(J.o("id", r.get("id"), "review_id", r.get("id"), "product_id", r.get("product_id"), "point", 0, "status", "UPDATED"));
		});
		s.get("reviews/{review_id}", q -> {
			var r = q.st.need("reviews", q.pathInt("review_id"));
			var d = reviewDto(q.st, r, q.me());
			d.add("product", productListItem(q.st, q.st.product(J.i(r, "product_id"))));
			return Resp.ok(d);
		});
		s.delete("reviews/{review_id}", q -> {
			var r = ownReview(q);
			q.st.remove("reviews", J.i(r, "id"));
			q.st.removeWhere("review_comments", c -> J.i(c, "review_id") == J.i(r, "id"));
			return Resp.ok(null);
		});
		s.post("reviews/{review_id}/report", q -> report(q, "review", q.pathInt("review_id")));
		s.post("reviews/{review_id}/scrap", q -> { q.st.need("reviews", q.pathInt("review_id")); AuthUserHandlers.addUnique(J.arr(q.requireMe(), "scrap_review_ids"), q.pathInt("review_id")); return Resp.noContent(); });
		s.delete("reviews/{review_id}/scrap", q -> { AuthUserHandlers.removeValue(J.arr(q.requireMe(), "scrap_review_ids"), q.pathInt("review_id")); return Resp.noContent(); });
		s.post("reviews/{review_id}/like", q -> like(q, true));
		s.delete("reviews/{review_id}/like", q -> like(q, false));
		s.get("reviews/{review_id}/comments", q -> {
			q.st.need("reviews", q.pathInt("review_id"));
			return Resp.page(q.page(EventHandlers.comments(q, "review_comments", "review_id", q.pathInt("review_id")), 20));
		});
		s.post("reviews/{review_id}/comments", q -> {
			var r = q.st.need("reviews", q.pathInt("review_id"));
			var c = EventHandlers.addComment(q, "review_comments", "review_id", J.i(r, "id"));
			r.addProperty("comment_count", q.st.whereEq("review_comments", "review_id", J.i(r, "id")).size());
			return Resp.ok(c);
		});
		s.delete("reviews/{review_id}/comments/{review_comment_id}", q -> {
			EventHandlers.deleteComment(q, "review_comments", q.pathInt("review_comment_id"));
			var r = q.st.byId("reviews", q.pathInt("review_id"));
			if (r != null) r.addProperty("comment_count", q.st.whereEq("review_comments", "review_id", J.i(r, "id")).size());
			return Resp.ok(null);
		});
		s.post("reviews/{review_id}/comments/{comment_id}/report", q -> report(q, "review_comment", q.pathInt("comment_id")));
		s.get("users/me/scrap/reviews", q -> {
			var me = q.requireMe();
			List<JsonObject> l = new ArrayList<>();
			for (int id : J.ints(me, "scrap_review_ids")) { JsonObject r = q.st.byId("reviews", id); if (r != null) l.add(reviewWithProduct(q.st, r, me)); }
			return Resp.page(q.page(l, 20));
		});
		s.get("users/{user_id}/reviews", q -> {
			var u = q.st.userByRef(q.path("user_id"), q.me());
			if (u == null) throw Fail.notFound("user " + q.path("user_id"));
			var l = q.st.whereEq("reviews", "user_id", J.i(u, "id"));
			sortReviews(l, "recent");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : l) out.add(reviewWithProduct(q.st, r, q.me()));
			return Resp.page(q.page(out, 20));
		});
		s.get("users/me/reviews/status", q -> {
			var me = q.requireMe();
			var l = q.st.whereEq("reviews", "user_id", J.i(me, "id"));
			int likes = 0;
			for (JsonObject r : l) likes += J.i(r, "like_count");
			return Resp.ok(J.o("review_count", l.size(), "valid_review_count", l.stream().filter(r -> J.b(r, "is_valid")).count(),
					"like_count", likes, "rank", null, "badge", l.size() >= 3 ? "열심 리뷰어" : null));
		});

		// review topics
		s.get("products/{product_id}/product-topics", q -> Resp.ok(topics(q, q.st.productByRef(q.path("product_id")))));
		s.get("products/{product_id}/product-topic-details", q -> Resp.ok(topics(q, q.st.productByRef(q.path("product_id")))));
		s.get("product-topics/{product_topic_uuid}/reviews", q -> topicReviews(q, q.path("product_topic_uuid")));
		s.get("review-topic/product-topic-details/{product_topic_detail_id}/reviews", q -> topicReviews(q, q.path("product_topic_detail_id")));
		s.get("review-topic/review-topic-filters", q -> {
			int cat = q.qInt("category_id", 0);
			List<JsonObject> out = new ArrayList<>();
			Set<String> seen = new HashSet<>();
			for (JsonObject t : q.st.all("product_topics")) {
				var p = q.st.product(J.i(t, "product_id"));
				if (p == null || (cat != 0 && !CatalogHandlers.inCategory(q.st, p, cat)) || !seen.add(J.s(t, "name"))) continue;
				out.add(J.o("id", t.get("id"), "review_topic_id", t.get("id"), "name", t.get("name"), "is_positive", t.get("is_positive")));
			}
			return Resp.page(q.page(out, 20));
		});
		s.get("review-topic/review-topic-sets", q -> {
			int cat = q.qInt("category_id", 0);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject t : q.st.all("product_topics")) {
				var p = q.st.product(J.i(t, "product_id"));
				if (p == null || (cat != 0 && !CatalogHandlers.inCategory(q.st, p, cat)) || !J.b(t, "is_positive")) continue;
				out.add(J.o("id", t.get("id"), "topic", J.o("id", t.get("id"), "name", t.get("name")), "product", productListItem(q.st, p),
						"product_topic_detail_id", t.get("uuid"), "review_count", J.ints(t, "review_ids").size(), "sentences", t.get("sentences")));
			}
			return Resp.page(q.page(out, 20));
		});
	}

	// ---- products ----

	private static Object productList(Req q) {
		Store st = q.st;
		var ids = q.qInts("ids");
		List<JsonObject> l;
		if (!ids.isEmpty()) {
			l = new ArrayList<>();
			for (int id : ids) { JsonObject p = st.product(id); if (p != null) l.add(p); }
		} else {
			Integer cat = q.qInt("category_id"), attr = q.qInt("product_attribute_id");
			var topics = q.qInts("review_topic_id");
			l = st.where("products", p -> (cat == null || cat == 0 || CatalogHandlers.inCategory(st, p, cat))
					&& (attr == null || J.i(p, "product_attribute_id", -1) == attr)
					&& (topics.isEmpty() || st.find("product_topics", t -> J.i(t, "product_id") == J.i(p, "id") && topics.contains(J.i(t, "id"))) != null));
		}
		sortProducts(st, l, q.q("ordering", q.q("order", "product_id")));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : l) out.add(productListItem(st, p));
		return Resp.page(q.page(out, 20));
	}

	static void sortProducts(Store st, List<JsonObject> l, String order) {
		var o = order == null ? "" : order.toLowerCase();
		if (o.contains("price") && (o.contains("low") || o.equals("price"))) l.sort(Store.asc("price"));
		else if (o.contains("price")) l.sort(Store.desc("price"));
		else if (o.contains("review")) l.sort(Comparator.comparingInt((JsonObject p) -> -reviewCount(st, J.i(p, "id"))));
		else if (o.contains("rating") || o.contains("rank") || o.contains("popular") || o.contains("score"))
			l.sort(Comparator.comparingDouble((JsonObject p) -> -ratingFor(st, J.i(p, "id"), null)).thenComparingInt(p -> -reviewCount(st, J.i(p, "id"))));
		else if (o.contains("recent") || o.contains("new") || o.contains("created")) l.sort(Comparator.comparing((JsonObject p) -> J.s(p, "created_at")).reversed());
		else l.sort(Store.asc("id"));
	}

	static int reviewCount(Store st, int pid) {
		return st.whereEq("reviews", "product_id", pid).size();
	}

	/** Average rating of a product's reviews (by reviewers of the given skin type when there are some). */
	static double ratingFor(Store st, int pid, String skin) {
		var rs = st.whereEq("reviews", "product_id", pid);
		if (skin != null) {
			List<JsonObject> bySkin = new ArrayList<>();
			for (JsonObject r : rs) { JsonObject u = st.byId("users", J.i(r, "user_id")); if (u != null && skin.equals(J.s(u, "skin_type"))) bySkin.add(r); }
			if (!bySkin.isEmpty()) rs = bySkin;
		}
		if (rs.isEmpty()) return 0;
		double sum = 0;
		for (JsonObject r : rs) sum += J.i(r, "rating");
		return Math.round(sum / rs.size() * 100) / 100.0;
	}

	/** ProductListItemDto: brief + live rating/review count + the goods on sale for it. */
	static JsonObject productListItem(Store st, JsonObject p) {
		var r = st.productBrief(p);
		r.addProperty("rating", ratingFor(st, J.i(p, "id"), null));
		r.addProperty("rating_avg", ratingFor(st, J.i(p, "id"), null));
		r.addProperty("review_count", reviewCount(st, J.i(p, "id")));
		var g = p.has("goods_id") && !p.get("goods_id").isJsonNull() ? st.byId("goods", J.i(p, "goods_id")) : null;
		r.add("goods", g == null ? null : J.pick(g, "id", "discount_price", "original_price", "discount_rate", "is_soldout"));
		return r;
	}

	/** The goods as the product screen shows them: the list fields plus how they are delivered and the gift that comes with them. */
	static JsonObject goodsDetail(Store st, JsonObject g) {
		var r = CommerceHandlers.goodsDto(st, g);
		r.addProperty("delivery_method", J.b(g, "is_free_delivery") ? "무료배송" : "일반배송");
		if (!J.b(g, "is_free_delivery")) r.addProperty("delivery_cost", "3,000원");
		for (String k : List.of("delivery_days", "delivery_info", "delivery_notice", "gift")) if (g.has(k)) r.add(k, g.get(k));
		return r;
	}

	static JsonObject productDetail(Store st, JsonObject p, JsonObject me) {
		var r = productListItem(st, p);
		int id = J.i(p, "id");
		r.add("brand", J.tree(st.byId("brands", J.i(p, "brand_id"))));
		var cat = st.byId("categories", J.i(p, "category_id"));
		r.add("category", cat == null ? null : J.pick(cat, "id", "code", "name", "full_name"));
		r.add("tags", p.get("tags"));
		r.add("effects", p.get("effects"));
		r.add("ingredient_summary", ingredientInfo(st, p));
		boolean fav = false;
		if (me != null) for (JsonObject f : st.whereEq("product_folders", "user_id", J.i(me, "id"))) fav |= J.ints(f, "product_ids").contains(id);
		r.addProperty("is_favorite", fav);
		int favCount = 0;
		for (JsonObject f : st.all("product_folders")) if (J.ints(f, "product_ids").contains(id)) favCount++;
		r.addProperty("favorite_count", favCount);
		var g = st.byId("goods", J.i(p, "goods_id", -1));
		r.add("goods", g == null ? null : goodsDetail(st, g));
		// the caller's wish of the goods: its wish index (the goods id, as POST users/{id}/wishes answers), 0 when not wished
		if (g != null) r.getAsJsonObject("goods").addProperty("wish_index", me != null && J.ints(me, "wish_goods_ids").contains(J.i(g, "id")) ? J.i(g, "id") : 0);
		List<JsonObject> awards = new ArrayList<>();
		for (JsonObject a : st.all("awards"))
			for (var e : J.arr(a, "products"))
				if (J.i(e.getAsJsonObject(), "product_id") == id)
					awards.add(J.o("award_id", a.get("id"), "year", a.get("year"), "name", e.getAsJsonObject().get("award_name"), "rank", e.getAsJsonObject().get("rank")));
		r.add("awards", J.a(awards));
		r.add("topics", J.a(st.whereEq("product_topics", "product_id", id)));
		return r;
	}

	static JsonObject ingredientInfo(Store st, JsonObject p) {
		List<JsonObject> ings = new ArrayList<>();
		int allergy = 0, twenty = 0, low = 0, mid = 0, high = 0;
		for (int iid : J.ints(p, "ingredient_ids")) {
			var i = st.byId("ingredients", iid);
			if (i == null) continue;
			ings.add(withPurposes(i));
			if (J.b(i, "is_allergy")) allergy++;
			if (J.b(i, "is_twenty")) twenty++;
			int ewg = J.i(i, "ewg", 0);
			if (ewg <= 2) low++; else if (ewg <= 6) mid++; else high++;
		}
		return ingredientTypeAndPurposes(st, p, ings, J.o("product_id", p.get("id"), "ingredient_count", ings.size(), "allergy_count", allergy, "twenty_count", twenty,
				"ewg", J.o("low", low, "middle", mid, "high", high), "ingredients", ings));
	}

	/** A copy of the ingredient with its purpose groups (the one of its group_type), as the ingredient detail groups them. */
	static JsonObject withPurposes(JsonObject i) {
		var c = i.deepCopy();
		c.add("purposes", i.has("group_type") ? J.a(List.of(J.o("group_code", J.s(i, "group_type"), "group_name", J.s(i, "purpose")))) : new JsonArray());
		return c;
	}

	/** The product's type (1 a product, 2 one with sub-products), its purpose groups in first-seen order, and each sub-product's ingredients. */
	private static JsonObject ingredientTypeAndPurposes(Store st, JsonObject p, List<JsonObject> ings, JsonObject out) {
		var subs = p.has("sub_products") ? p.getAsJsonArray("sub_products") : new JsonArray();
		Map<String, JsonObject> purposes = new LinkedHashMap<>();
		for (var i : ings) if (i.has("group_type")) purposes.putIfAbsent(J.s(i, "group_type"), J.o("group_code", J.s(i, "group_type"), "group_name", J.s(i, "purpose")));
		List<JsonObject> subOut = new ArrayList<>();
		for (var e : subs) {
			var sp = e.getAsJsonObject();
			List<JsonObject> si = new ArrayList<>();
			for (int iid : J.ints(sp, "ingredient_ids")) { var i = st.byId("ingredients", iid); if (i != null) si.add(i); }
			subOut.add(J.o("sub_product_id", sp.get("id"), "sub_product_name", sp.get("name"), "ingredients", si));
		}
		out.addProperty("product_type", subs.isEmpty() ? 1 : 2);
		out.add("purposes", J.a(new ArrayList<>(purposes.values())));
		if (!subs.isEmpty()) out.add("sub_product_ingredients", J.a(subOut));
		return out;
	}

	/** The named ingredients, as {name}, in the order given. */
	private static JsonArray ingredientNames(Store st, List<Integer> ids) {
		var out = new JsonArray();
		for (int iid : ids) {
			var i = st.byId("ingredients", iid);
			if (i != null) out.add(J.o("name", J.s(i, "korean")));
		}
		return out;
	}

	private static double similarity(JsonObject a, JsonObject b) {
		Set<Integer> x = new HashSet<>(J.ints(a, "ingredient_ids")), y = new HashSet<>(J.ints(b, "ingredient_ids"));
		Set<Integer> u = new HashSet<>(x);
		u.addAll(y);
		x.retainAll(y);
		return u.isEmpty() ? 0 : (double) x.size() / u.size();
	}

	private static List<Integer> ids(Req q, String... names) {
		List<Integer> out = new ArrayList<>();
		for (String n : names) {
			var e = q.body().get(n);
			if (e == null || e.isJsonNull()) continue;
			if (e.isJsonArray()) { for (var x : e.getAsJsonArray()) if (x.getAsJsonPrimitive().isNumber()) out.add(x.getAsInt()); }
			else if (e.getAsJsonPrimitive().isNumber()) out.add(e.getAsInt());
		}
		return out;
	}

	// ---- reviews ----

	private static List<JsonObject> filteredReviews(Req q, int pid) {
		String skin = q.q("skin_type"), gender = q.q("gender"), age = q.q("age_group");
		Integer trouble = q.qInt("skin_trouble"), rating = q.qInt("rating");
		Boolean valid = q.qBool("is_valid_review");
		var me = q.me();
		var blocked = me == null ? List.of() : J.ints(me, "blocked_user_ids");
		return q.st.where("reviews", r -> {
			if (J.i(r, "product_id") != pid || blocked.contains(J.i(r, "user_id"))) return false;
			if (rating != null && J.i(r, "rating") != rating) return false;
			if (valid != null && valid && !J.b(r, "is_valid")) return false;
			var u = q.st.byId("users", J.i(r, "user_id"));
			if (u == null) return skin == null && gender == null && age == null && trouble == null;
			if (skin != null && !skin.isEmpty() && !skin.equals(J.s(u, "skin_type"))) return false;
			if (gender != null && !gender.isEmpty() && !gender.equalsIgnoreCase(J.s(u, "gender"))) return false;
			if (trouble != null && !J.ints(u, "skin_trouble").contains(trouble)) return false;
			if (age != null && !age.isEmpty()) {
				int decade = J.i(u, "age") / 10 * 10;
				if (!age.startsWith(String.valueOf(decade))) return false;
			}
			return true;
		});
	}

	static void sortReviews(List<JsonObject> l, String order) {
		var o = order == null ? "" : order.toLowerCase();
		if (o.contains("low") || o.equals("rating")) l.sort(Store.asc("rating"));
		else if (o.contains("rating") || o.contains("high")) l.sort(Store.desc("rating"));
		else if (o.contains("like") || o.contains("useful") || o.contains("help") || o.contains("popular") || o.contains("recommend")) l.sort(Store.desc("like_count"));
		else l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "created_at")).reversed());
	}

	/** ReviewDto: the stored review + writer + like/scrap state of the caller. */
	static JsonObject reviewDto(Store st, JsonObject r, JsonObject me) {
		var d = r.deepCopy();
		d.add("review_id", r.get("id"));
		d.add("user", J.tree(st.userBrief(J.i(r, "user_id"))));
		d.addProperty("contents", J.s(r, "good_text") + "\n" + J.s(r, "bad_text"));
		List<JsonObject> imgs = new ArrayList<>();
		int n = 0;
		for (var u : J.arr(r, "image_urls")) imgs.add(J.o("id", J.i(r, "id") * 100 + ++n, "url", u.getAsString(), "image_url", u.getAsString()));
		d.add("images", J.a(imgs));
		d.addProperty("is_liked", me != null && J.ints(me, "liked_review_ids").contains(J.i(r, "id")));
		d.addProperty("is_scrapped", me != null && J.ints(me, "scrap_review_ids").contains(J.i(r, "id")));
		d.addProperty("is_mine", me != null && J.i(me, "id") == J.i(r, "user_id"));
		return d;
	}

	static JsonObject reviewWithProduct(Store st, JsonObject r, JsonObject me) {
		var d = reviewDto(st, r, me);
		var p = st.product(J.i(r, "product_id"));
		d.add("product", p == null ? null : st.productBrief(p));
		return d;
	}

	private static String applyReviewBody(Req q, JsonObject r) {
		Integer rating = q.bInt("rating", "score");
		var good = q.b("good_text", "goodText", "good", "positive_text", "contents");
		var bad = q.b("bad_text", "badText", "bad", "negative_text");
		if (rating != null) r.addProperty("rating", rating);
		if (good != null) r.addProperty("good_text", good);
		if (bad != null) r.addProperty("bad_text", bad);
		var tip = q.b("tip", "tip_text", "tipText");
		if (tip != null) r.addProperty("tip", tip);
		var imgs = q.bArr("image_urls", "imageUrls", "images", "image_keys");
		if (imgs.size() > 0 || !r.has("image_urls")) {
			var urls = new JsonArray();
			for (var e : imgs) urls.add(e.isJsonObject() ? J.s(e.getAsJsonObject(), "url") : e.getAsString());
			r.add("image_urls", urls);
		}
		int rt = J.i(r, "rating");
		if (rt < 1 || rt > 5) return "별점을 선택해 주세요.";
		String g = J.s(r, "good_text"), b = J.s(r, "bad_text");
		if (g == null || g.length() < 10) return "좋았던 점을 10자 이상 써 주세요.";
		if (b == null || b.length() < 2) return "아쉬운 점을 써 주세요.";
		return null;
	}

	private static JsonObject ownReview(Req q) {
		var r = q.st.need("reviews", q.pathInt("review_id"));
		if (J.i(r, "user_id") != q.myId()) throw Fail.of(403, 40300, "본인이 작성한 리뷰가 아닙니다.");
		return r;
	}

	private static Object like(Req q, boolean on) {
		var r = q.st.need("reviews", q.pathInt("review_id"));
		var me = q.requireMe();
		boolean had = J.ints(me, "liked_review_ids").contains(J.i(r, "id"));
		if (on && !had) { J.arr(me, "liked_review_ids").add(J.i(r, "id")); r.addProperty("like_count", J.i(r, "like_count") + 1); }
		if (!on && had) { AuthUserHandlers.removeValue(J.arr(me, "liked_review_ids"), J.i(r, "id")); r.addProperty("like_count", J.i(r, "like_count") - 1); }
		return Resp.ok(J.o("review_id", r.get("id"), "like_count", r.get("like_count"), "is_liked", on));
	}

	/** Stores a report; the same user reporting the same thing twice gets 409. */
	static Object report(Req q, String kind, int targetId) {
		int me = q.myId();
		if (q.st.find("reports", o -> kind.equals(J.s(o, "kind")) && J.i(o, "target_id") == targetId && J.i(o, "user_id") == me) != null)
			return Resp.error(409, 60070, "이미 신고했습니다.", null);
		q.st.insert("reports", J.o("kind", kind, "target_id", targetId, "user_id", me, "reason", q.body()));
		return Resp.ok(null);
	}

	private static List<JsonObject> topics(Req q, JsonObject p) {
		Boolean pos = q.qBool("is_positive");
		List<JsonObject> out = new ArrayList<>();
		// product-topic-details: only the reviews of users of the given skin type, skin troubles (all the flags) and age group count
		String skin = q.q("skin_type"); Integer trouble = q.qInt("skin_trouble"), ageGroup = q.qInt("user_age_group");
		boolean mine = skin != null || trouble != null || ageGroup != null;
		for (JsonObject t : q.st.whereEq("product_topics", "product_id", J.i(p, "id"))) {
			if (pos != null && J.b(t, "is_positive") != pos) continue;
			int count = 0;
			for (int id : J.ints(t, "review_ids")) {
				JsonObject rv = q.st.byId("reviews", id), u = rv == null ? null : q.st.byId("users", J.i(rv, "user_id"));
				if (!mine || (u != null && (skin == null || skin.isEmpty() || skin.equals(J.s(u, "skin_type")))
						&& (trouble == null || (troubles(u) & trouble) == trouble)
						&& (ageGroup == null || ageGroup == 0 || Math.min(J.i(u, "age", 0) / 10 * 10, 40) == ageGroup))) count++;
			}
			if (mine && count == 0) continue;
			var r = J.omit(t, "review_ids");
			r.addProperty("product_topic_detail_id", J.s(t, "uuid"));
			r.addProperty("review_count", count);
			out.add(r);
		}
		out.sort(Store.desc("review_count"));
		Integer limit = q.qInt("limit");
		return limit == null ? out : out.subList(0, Math.min(limit, out.size()));
	}

	/** A user's skin troubles as the app's flags (UserTroubleTypeMapper): 1 sensitive, 2 acne, 4 atopy. */
	private static int troubles(JsonObject u) {
		return (J.b(u, "sensitive") ? 1 : 0) | (J.b(u, "trouble") ? 2 : 0) | (J.b(u, "atopy") ? 4 : 0);
	}

	private static Object topicReviews(Req q, String uuid) {
		var t = q.st.find("product_topics", o -> uuid.equals(J.s(o, "uuid")) || uuid.equals(J.s(o, "id")));
		if (t == null) throw Fail.notFound("topic " + uuid);
		List<JsonObject> l = new ArrayList<>();
		for (int id : J.ints(t, "review_ids")) { JsonObject r = q.st.byId("reviews", id); if (r != null) l.add(r); }
		sortReviews(l, q.q("order", q.q("ordering")));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : l) out.add(reviewDto(q.st, r, q.me()));
		return Resp.page(q.page(out, 20), J.o("topic", J.omit(t, "review_ids")));
	}

	// ---- new product request: the request screen's status check ----

	/**
	 * products/product-request-validate. action "" asks the status, "insert" checks a request before it is sent (its
	 * brand_name and product_name against the banished words). The status follows the policy of data.json: outside
	 * the service hours no_service_time, today's requests (all members) at the daily limit no_person_remain, a
	 * banished word has_banished_text, otherwise validated with the places left today.
	 */
	static Object productRequestStatus(Req q) {
		q.myId();
		var policy = q.st.obj("product_request_policy");
		int open = J.i(policy, "open_hour", 0), close = J.i(policy, "close_hour", 24), limit = J.i(policy, "daily_limit", 0);
		int hour = java.time.LocalTime.now().getHour();
		String today = java.time.LocalDate.now().toString();
		int left = limit - q.st.where("product_requests", r -> java.util.Objects.toString(J.s(r, "created_at"), "").startsWith(today)).size();
		String text = ("insert".equals(q.b("action")) ? q.b("brand_name") + " " + q.b("product_name") : "");
		String banished = null;
		for (var w : J.arr(policy, "banished_words")) if (text.contains(w.getAsString())) banished = w.getAsString();
		String title = "찾으시는 제품이 없나요?", subtitle = "제품 정보를 알려주시면 확인 후 등록해 드려요.";
		if (hour < open || hour >= close) {
			var m = "제품 등록 요청은 " + open + "시부터 " + close + "시까지 할 수 있어요.";
			return Resp.ok(J.o("status", "no_service_time", "title", title, "subtitle", subtitle, "brand_message", m, "product_message", m, "message", m));
		}
		if (left <= 0) {
			var m = "오늘 요청할 수 있는 인원이 모두 찼어요. 내일 다시 요청해주세요.";
			return Resp.ok(J.o("status", "no_person_remain", "title", "오늘의 요청이 마감되었어요", "subtitle", subtitle,
					"brand_message", m, "product_message", m, "message", m));
		}
		if (banished != null)
			return Resp.ok(J.o("status", "has_banished_text", "title", title, "subtitle", subtitle,
					"message", "'" + banished + "'은(는) 요청에 쓸 수 없는 단어예요."));
		return Resp.ok(J.o("status", "validated", "title", title, "subtitle", subtitle, "validated_message", "오늘 " + left + "명 더 요청할 수 있어요."));
	}
}
