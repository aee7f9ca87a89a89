// Stand-in for the app's backend (not a real server): the catalogue. Ingredients, categories and
// product attributes, rankings (computed from review ratings), awards, brands, the makeup tab
// (makeup lab, pigment images, peer votes, giveaway) and presigned upload URLs.
package stubs.server;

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

final class CatalogHandlers {

	static void register(StubServer s) {
		// ingredients
		s.get("ingredients", q -> {
			var g = q.q("group_type");
			return Resp.ok(q.st.where("ingredients", i -> g == null || g.isEmpty() || g.equalsIgnoreCase("ALL") || g.equalsIgnoreCase(J.s(i, "group_type"))
					|| (g.equalsIgnoreCase("TWENTY") && J.b(i, "is_twenty")) || (g.equalsIgnoreCase("ALLERGY") && J.b(i, "is_allergy"))));
		});
		s.get("ingredients/{ingredient_id}", q -> {
			var i = q.st.need("ingredients", q.pathInt("ingredient_id"));
			var r = i.deepCopy();
			r.addProperty("product_count", q.st.where("products", p -> J.ints(p, "ingredient_ids").contains(J.i(i, "id"))).size());
			return Resp.ok(r);
		});

		// categories
		s.get("categories", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.where("categories", c -> J.i(c, "depth") == 1)) out.add(categoryTree(q.st, c));
			return Resp.ok(out);
		});
		s.get("product-categories", q -> {
			Integer brand = q.qInt("brand");
			List<Integer> incl = q.qInts("included_ingredients"), excl = q.qInts("excluded_ingredients");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.all("categories")) {
				int n = q.st.where("products", p -> inCategory(q.st, p, J.i(c, "id")) && (brand == null || J.i(p, "brand_id") == brand)
						&& J.ints(p, "ingredient_ids").containsAll(incl) && J.ints(p, "ingredient_ids").stream().noneMatch(excl::contains)).size();
				if (n > 0) { JsonObject r = c.deepCopy(); r.addProperty("product_count", n); out.add(r); }
			}
			return Resp.ok(out);
		});
		s.get("common/categories/{category_id}/product-attributes", q -> {
			Boolean vis = q.qBool("is_visible");
			return Resp.ok(q.st.where("product_attributes", a -> J.i(a, "category_id") == q.pathInt("category_id") && (vis == null || J.b(a, "is_visible") == vis)));
		});

		// rankings
		s.get("rankings", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : q.st.all("rankings")) {
				var d = r.deepCopy();
				d.add("products", J.a(SearchHandlers.cut(ranked(q.st, r, null), 3)));
				out.add(d);
			}
			return Resp.ok(out);
		});
		s.get("rankings/category-meta", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : q.st.all("rankings")) {
				var c = q.st.byId("categories", J.i(r, "category_id"));
				out.add(J.o("ranking_id", r.get("id"), "category_id", r.get("category_id"), "name", c == null ? null : c.get("name"), "english_name", r.get("english_name")));
			}
			return Resp.ok(out);
		});
		s.get("rankings/brands", q -> {
			var kw = q.q("keyword", "");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject b : SearchHandlers.brands(q.st, kw, null)) {
				double sum = 0;
				int n = 0;
				for (JsonObject p : q.st.whereEq("products", "brand_id", J.i(b, "id"))) { int c = ProductHandlers.reviewCount(q.st, J.i(p, "id")); sum += ProductHandlers.ratingFor(q.st, J.i(p, "id"), null) * c; n += c; }
				b.addProperty("rating_avg", n == 0 ? 0 : Math.round(sum / n * 100) / 100.0);
				b.addProperty("review_count", n);
				l.add(b);
			}
			l.sort(Store.desc("review_count"));
			int rank = 0;
			for (JsonObject b : l) b.addProperty("rank", ++rank);
			return Resp.page(q.page(l, 20));
		});
		s.get("rankings/age/details", q -> {
			var me = q.me();
			int decade = me == null ? 20 : J.i(me, "age") / 10 * 10;
			var l = q.st.where("products", p -> !J.b(p, "is_food"));
			l.sort(Comparator.comparingDouble((JsonObject p) -> -ageRating(q.st, J.i(p, "id"), decade)));
			List<JsonObject> out = new ArrayList<>();
			int rank = 0;
			for (JsonObject p : SearchHandlers.cut(l, q.qInt("limit", 10))) { JsonObject r = ProductHandlers.productListItem(q.st, p); r.addProperty("rank", ++rank); out.add(r); }
			return Resp.ok(J.o("title", decade + "대 인기 제품", "age_group", decade, "products", out));
		});
		s.get("rankings/{ranking_id}", q -> {
			var r = q.st.need("rankings", q.pathInt("ranking_id"));
			var c = q.st.byId("categories", J.i(r, "category_id"));
			List<JsonObject> subs = new ArrayList<>();
			for (JsonObject x : q.st.where("categories", x -> J.i(x, "parent_id", -1) == J.i(r, "category_id"))) {
				// each sub category with the ranking of that category, if there is one
				var own = q.st.where("rankings", o -> J.i(o, "category_id") == J.i(x, "id"));
				var d = x.deepCopy();
				d.add("ranking_id", own.isEmpty() ? null : own.get(0).get("id"));
				subs.add(d);
			}
			return Resp.ok(J.o("ranking", r, "category", c, "sub_categories", subs, "updated_at", Store.now()));
		});
		s.get("rankings/{ranking_id}/details", q -> {
			var r = q.st.need("rankings", q.pathInt("ranking_id"));
			var l = ranked(q.st, r, q.qInt("brand_id"));
			var p = q.page(l, 20);
			return Resp.ok(J.o("ranking", r, "total_count", p.total(), "page", q.qInt("page", 1), "has_next", p.hasNext(), "products", p.items()),
					J.o("pagination", p.pagination()));
		});
		s.get("rankings/{ranking_id}/ad-product", q -> {
			var r = q.st.need("rankings", q.pathInt("ranking_id"));
			var l = ranked(q.st, r, null);
			return Resp.ok(l.isEmpty() ? null : J.o("ad_purchase_id", 1, "product", l.get(l.size() - 1)));
		});

		// awards
		s.get("awards/years", q -> {
			boolean legacy = !Boolean.FALSE.equals(q.qBool("has_legacy"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject a : q.st.where("awards", a -> legacy || !J.b(a, "is_legacy"))) out.add(J.pick(a, "id", "year", "name", "image_url", "is_legacy"));
			out.sort(Store.desc("year"));
			return Resp.ok(out);
		});
		s.get("award/list", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject a : q.st.all("awards")) out.add(J.pick(a, "id", "year", "name", "image_url", "is_legacy"));
			return Resp.ok(out);
		});
		s.get("awards/{award_home_id}", q -> Resp.ok(awardDetail(q.st, q.st.need("awards", q.pathInt("award_home_id")))));
		s.get("awards/{award_id}/home", q -> Resp.ok(awardDetail(q.st, q.st.need("awards", q.pathInt("award_id")))));
		s.get("awards/{award_id}/products", q -> {
			var a = q.st.need("awards", q.pathInt("award_id"));
			var cat = q.q("category_full_name");
			return Resp.ok(awardProducts(q.st, a, p -> {
				var c = q.st.byId("categories", J.i(p, "category_id"));
				return cat == null || cat.isEmpty() || (c != null && J.s(c, "full_name").startsWith(cat));
			}));
		});
		s.get("award/{award_id}/products", q -> {
			var a = q.st.need("awards", q.pathInt("award_id"));
			var code = q.q("category_code");
			return Resp.ok(J.o("award", J.pick(a, "id", "year", "name"), "products",
					awardProducts(q.st, a, p -> code == null || code.isEmpty() || J.s(p, "category_code").startsWith(code)
							|| java.util.Objects.toString(J.s(q.st.byId("categories", J.i(p, "category_id")), "full_name"), "").startsWith(code))));
		});
		s.get("award/{award_id}/categories", q -> {
			var a = q.st.need("awards", q.pathInt("award_id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonElement e : J.arr(a, "products")) {
				var code = J.s(e.getAsJsonObject(), "category_code");
				var c = q.st.find("categories", x -> code.equals(J.s(x, "code")));
				if (c != null && out.stream().noneMatch(o -> code.equals(J.s(o, "code")))) out.add(c);
			}
			return Resp.ok(out);
		});
		s.get("products/awards", q -> {
			var ids = q.qInts("product_ids");
			boolean legacy = Boolean.TRUE.equals(q.qBool("has_legacy"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject a : q.st.where("awards", a -> legacy || !J.b(a, "is_legacy")))
				for (JsonElement e : J.arr(a, "products")) {
					var ap = e.getAsJsonObject();
					if (ids.contains(J.i(ap, "product_id")))
						out.add(J.o("award_id", a.get("id"), "year", a.get("year"), "award_name", J.s(ap, "award_name"), "product_id", ap.get("product_id"),
								"rank", ap.get("rank"), "category_code", ap.get("category_code"), "is_goods", J.b(ap, "is_goods")));
				}
			return Resp.ok(out);
		});

		// brands
		s.get("brands/{brand_id}", q -> {
			var b = q.st.need("brands", q.pathInt("brand_id"));
			var r = J.omit(b, "category_codes");
			r.addProperty("product_count", q.st.whereEq("products", "brand_id", J.i(b, "id")).size());
			var me = q.me();
			r.addProperty("is_favorite", me != null && J.ints(me, "favorite_brand_ids").contains(J.i(b, "id")));
			return Resp.ok(r);
		});

		// makeup tab
		s.get("makeup/tabs/makeup/page", q -> {
			var r = q.st.obj("config").getAsJsonObject("makeup_page").deepCopy();
			r.add("products", J.a(makeupProducts(q.st)));
			return Resp.ok(r);
		});
		s.get("makeup/product-categories", q -> Resp.ok(q.st.where("categories", c -> J.s(c, "code").startsWith("B"))));
		s.get("makeup/collections/new-arrivals", q -> Resp.ok(J.o("title", "새로 나온 메이크업", "products", makeupProducts(q.st))));
		s.post("makeup/makeuplab/views", q -> { q.st.insert("makeuplab_views", J.o("user_id", q.me() == null ? null : q.me().get("id"))); return Resp.ok(null); });
		s.get("makeup/makeuplab/most-viewed-products", q -> Resp.ok(makeupProducts(q.st)));
		s.get("makeup/makeuplab/search", q -> {
			var query = q.q("query", "");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : makeupProducts(q.st)) if (J.matches(p, query, "name") || J.matches(p.getAsJsonObject("brand"), query, "name")) l.add(p);
			return Resp.page(q.page(l, 20));
		});
		s.get("makeup/makeuplab/products/{product_id}", q -> Resp.ok(ProductHandlers.productListItem(q.st, makeup(q, q.pathInt("product_id")))));
		s.get("makeup/makeuplab/products/{product_id}/shades", q -> Resp.ok(shades(q, makeup(q, q.pathInt("product_id")))));
		s.get("makeup/makeuplab/products/{product_id}/similar-color-products", q -> {
			var p = makeup(q, q.pathInt("product_id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : makeupProducts(q.st)) if (J.i(o, "id") != J.i(p, "id")) out.add(o);
			for (JsonObject o : q.st.all("makeup_lab_products")) if (J.i(o, "id") != J.i(p, "id")) out.add(ProductHandlers.productListItem(q.st, o));
			// nearest colour first: the distance of each product's closest shade to the product's first shade
			var mine = q.st.whereEq("makeup_shades", "product_id", J.i(p, "id"));
			if (!mine.isEmpty()) for (JsonObject o : out) for (JsonObject sh : q.st.whereEq("makeup_shades", "product_id", J.i(o, "id")))
				if (!o.has("color") || colorDistance(mine.get(0), sh) < J.d(o, "color_distance")) {
					o.addProperty("color", J.s(sh, "color")); o.addProperty("shade_name", J.s(sh, "name")); o.addProperty("color_distance", colorDistance(mine.get(0), sh));
				}
			out.sort(java.util.Comparator.comparingDouble(o -> o.has("color_distance") ? J.d(o, "color_distance") : Double.MAX_VALUE));
			return Resp.ok(out);
		});
		s.get("makeup/search/featured-products", q -> {
			var query = q.q("query", "");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : makeupProducts(q.st)) if (J.matches(p, query, "name")) l.add(p);
			return Resp.page(q.page(l, 20));
		});
		s.get("makeup/pigment-images", q -> {
			Integer pid = q.qInt("product_id");
			var l = q.st.where("pigment_images", o -> pid == null || J.i(o, "product_id") == pid);
			l.sort(Store.desc("id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : l) out.add(pigmentDto(q.st, o));
			return Resp.page(q.page(out, 20));
		});
		s.get("makeup/pigment-images/preview", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : q.st.whereEq("pigment_images", "product_id", q.qInt("product_id", -1))) out.add(pigmentDto(q.st, o));
			return Resp.ok(SearchHandlers.cut(out, 6));
		});
		s.post("makeup/pigment-images", q -> {
			var me = q.requireMe();
			String pid = null;
			int imageSize = -1;
			var ct = q.header("Content-Type");
			if (ct != null && ct.contains("multipart")) {
				var raw = new String(q.ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"product_id\"\\r?\\n(?:[^\\r\\n]*\\r?\\n)*?\\r?\\n(\\d+)").matcher(raw);
				if (m.find()) pid = m.group(1);
				// the photo part: its bytes run from the blank line after its headers to the next boundary
				java.util.regex.Matcher im = java.util.regex.Pattern.compile("name=\"image\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n").matcher(raw);
				if (im.find()) {
					int end = raw.indexOf("\r\n--", im.end());
					imageSize = (end < 0 ? raw.length() : end) - im.end();
				}
			}
			if (pid == null || imageSize <= 0) return Resp.error(400, 40000, "제품과 발색 사진이 필요합니다.", null);
			int productId = Integer.parseInt(pid);
			makeup(q, productId);
			var img = q.st.insert("pigment_images", J.o("product_id", productId, "user_id", me.get("id"),
					"url", "https://img.example/pigment/upload-" + q.st.nextId("pigment_images") + ".png", "shade", null, "category_code", 1,
					"skin_tone", q.st.all("skin_tones").get(1), "image_size", imageSize));
			return Resp.ok(J.o("id", img.get("id"), "url", img.get("url"), "product_id", productId));
		});
		s.get("makeup/pigment-images/write-guide", q -> Resp.ok(J.o("product", ProductHandlers.productListItem(q.st, makeup(q, q.qInt("product_id", -1))),
				"guides", List.of("자연광에서 찍어 주세요.", "손등이나 입술에 발라 주세요."), "sample_image_url", "https://img.example/pigment/guide.png")));
		s.get("makeup/pigment-images/categories", q -> Resp.ok(List.of(J.o("code", 1, "description", "입술", "guide", null, "chip", null),
				J.o("code", 2, "description", "손등", "guide", null, "chip", null))));
		s.get("makeup/pigment-images/shades", q -> Resp.ok(shades(q, makeup(q, q.qInt("product_id", -1)))));
		s.get("makeup/pigment-images/similar-color-products", q -> {
			var p = makeup(q, q.qInt("product_id", -1));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : makeupProducts(q.st)) if (J.i(o, "id") != J.i(p, "id")) out.add(J.o("product", o, "similarity", 80));
			return Resp.ok(J.o("selected_product", ProductHandlers.productListItem(q.st, p), "similar_color_products", out));
		});
		s.get("makeup/pigment-images/skin-tones", q -> Resp.ok(q.st.all("skin_tones")));
		s.get("makeup/pigment-images/best-images", q -> Resp.ok(J.o("is_enabled", !q.st.whereEq("pigment_images", "product_id", q.qInt("product_id", -1)).isEmpty())));
		s.get("makeup/pigment-images/summary", q -> {
			int pid = q.qInt("product_id", -1);
			return Resp.ok(J.o("counts", List.of(J.o("code", 1, "count", q.st.where("pigment_images", o -> J.i(o, "product_id") == pid && J.i(o, "category_code") == 1).size()),
					J.o("code", 2, "count", q.st.where("pigment_images", o -> J.i(o, "product_id") == pid && J.i(o, "category_code") == 2).size()))));
		});
		s.get("makeup/pigment-images/validate", q -> {
			int pid = q.qInt("product_id", -1);
			makeup(q, pid);
			if (q.st.find("pigment_images", o -> J.i(o, "product_id") == pid && J.i(o, "user_id") == q.myId()) != null)
				return Resp.error(409, 60130, "이미 발색 사진을 올린 제품입니다.", null);
			return Resp.ok(null);
		});
		s.get("makeup/pigment-images/config/upload/me", q -> Resp.ok(J.o("is_uploadable", q.me() != null, "event_id", q.qInt("event_id"),
				"is_makeup_giveaway", q.qBool("is_makeup_giveaway"), "max_image_count", 3)));
		s.get("makeup/pigment-images/promotion-texts", q -> Resp.ok(J.o("title", "발색 사진 올리고 포인트 받기", "sub_title", "사진 1장당 100P")));
		s.get("makeup/pigment-image-review-requests/me/stats", q -> {
			int n = q.st.whereEq("pigment_images", "user_id", q.myId()).size();
			return Resp.ok(J.o("total_count", n, "approved_count", n, "pending_count", 0, "rejected_count", 0));
		});
		s.get("makeup/pigment-image-review-requests/me", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : q.st.whereEq("pigment_images", "user_id", q.myId())) out.add(J.o("id", o.get("id"), "status", "APPROVED", "image", pigmentDto(q.st, o),
					"product", q.st.productBrief(makeup(q, J.i(o, "product_id")))));
			return Resp.page(q.page(out, 10));
		});
		s.get("makeup/pigment-image-review-requests/{pigment_image_review_request_id}", q -> {
			var o = q.st.need("pigment_images", q.pathInt("pigment_image_review_request_id"));
			return Resp.ok(J.o("id", o.get("id"), "status", "APPROVED", "image", pigmentDto(q.st, o)));
		});
		s.post("makeup/giveaway-records", q -> {
			// one entry per member and event: a second one is not recorded again
			int me = q.myId(), eventId = J.i(q.body(), "event_id");
			var old = q.st.find("giveaway_records", o -> J.i(o, "user_id") == me && J.i(o, "event_id") == eventId);
			if (old != null) return Resp.ok(J.o("id", old.get("id"), "is_recorded", false));
			var r = q.st.insert("giveaway_records", J.o("user_id", me, "event_id", eventId));
			return Resp.ok(J.o("id", r.get("id"), "is_recorded", true));
		});
		s.get("makeup/peer-votes/categories", q -> Resp.ok(q.st.all("peer_vote_categories")));
		s.get("makeup/peer-votes/groups", q -> Resp.ok(List.of(J.o("id", 1, "name", "이번 주 투표", "category_ids", List.of(1)))));
		s.get("makeup/peer-votes/me", q -> Resp.ok(J.o("votes", q.st.whereEq("peer_votes", "user_id", q.myId()))));
		s.get("makeup/peer-votes/candidates", q -> {
			var c = q.st.need("peer_vote_categories", q.qInt("category_id", -1));
			List<JsonObject> out = new ArrayList<>();
			for (int pid : J.ints(c, "candidate_product_ids")) { JsonObject p = q.st.product(pid); if (p != null) out.add(ProductHandlers.productListItem(q.st, p)); }
			return Resp.ok(out);
		});
		s.get("makeup/peer-votes/rankings", q -> {
			var c = q.st.need("peer_vote_categories", q.qInt("category_id", -1));
			List<JsonObject> out = new ArrayList<>();
			for (int pid : J.ints(c, "candidate_product_ids")) {
				var p = q.st.product(pid);
				if (p == null) continue;
				var r = ProductHandlers.productListItem(q.st, p);
				r.addProperty("vote_count", q.st.where("peer_votes", v -> J.i(v, "product_id") == pid && J.i(v, "category_id") == J.i(c, "id")).size());
				out.add(r);
			}
			out.sort(Store.desc("vote_count"));
			return Resp.ok(out);
		});
		s.post("makeup/peer-votes", q -> {
			int me = q.myId();
			Integer cat = q.bInt("category_id", "categoryId"), pid = q.bInt("product_id", "productId", "candidate_id");
			var c = q.st.need("peer_vote_categories", cat == null ? -1 : cat);
			if (pid == null || !J.ints(c, "candidate_product_ids").contains(pid)) throw Fail.notFound("candidate " + pid);
			if (q.st.find("peer_votes", v -> J.i(v, "user_id") == me && J.i(v, "category_id") == cat) != null)
				return Resp.error(409, 60140, "이미 투표했습니다.", null);
			q.st.insert("peer_votes", J.o("user_id", me, "category_id", cat, "product_id", pid));
			return Resp.ok(null);
		});

		// uploads
		s.post("presigned-urls", q -> {
			var name = q.b("file_name", "fileName", "name");
			var key = "uploads/" + System.nanoTime() + "-" + (name == null ? "file" : name);
			var base = "http://127.0.0.1:" + q.server.port() + "/";
			return Resp.ok(J.o("url", base + "upload/" + key, "upload_url", base + "upload/" + key, "key", key,
					"file_url", "https://img.example/" + key, "fields", J.o()));
		});
		s.post("upload/{a}/{b}", q -> { q.ex.getRequestBody().readAllBytes(); return Resp.noContent(); });
		s.put("upload/{a}/{b}", q -> { q.ex.getRequestBody().readAllBytes(); return Resp.noContent(); });
	}

	/** Is the product in the category or one of its sub-categories? */
	static boolean inCategory(Store st, JsonObject p, int categoryId) {
		var c = st.byId("categories", J.i(p, "category_id"));
		while (c != null) {
			if (J.i(c, "id") == categoryId) return true;
			c = c.get("parent_id") == null || c.get("parent_id").isJsonNull() ? null : st.byId("categories", J.i(c, "parent_id"));
		}
		return false;
	}

	private static JsonObject categoryTree(Store st, JsonObject c) {
		var r = c.deepCopy();
		List<JsonObject> kids = new ArrayList<>();
		for (JsonObject k : st.where("categories", x -> J.i(x, "parent_id", -1) == J.i(c, "id"))) kids.add(categoryTree(st, k));
		r.add("children", J.a(kids));
		r.addProperty("product_count", st.where("products", p -> inCategory(st, p, J.i(c, "id"))).size());
		return r;
	}

	/** A ranking's products: in its category, by rating then review count, with rank numbers. */
	private static List<JsonObject> ranked(Store st, JsonObject ranking, Integer brandId) {
		var l = st.where("products", p -> inCategory(st, p, J.i(ranking, "category_id")) && (brandId == null || J.i(p, "brand_id") == brandId));
		ProductHandlers.sortProducts(st, l, "rating");
		List<JsonObject> out = new ArrayList<>();
		int rank = 0;
		for (JsonObject p : l) {
			var r = ProductHandlers.productListItem(st, p);
			r.addProperty("rank", ++rank);
			r.addProperty("rank_change", 0);
			out.add(r);
		}
		return out;
	}

	private static double ageRating(Store st, int pid, int decade) {
		double sum = 0;
		int n = 0;
		for (JsonObject r : st.whereEq("reviews", "product_id", pid)) {
			var u = st.byId("users", J.i(r, "user_id"));
			if (u != null && J.i(u, "age") / 10 * 10 == decade) { sum += J.i(r, "rating"); n++; }
		}
		return n == 0 ? 0 : sum / n + n * 0.01;
	}

	private static JsonObject awardDetail(Store st, JsonObject a) {
		var r = J.omit(a, "products");
		r.add("products", J.a(awardProducts(st, a, p -> true)));
		return r;
	}

	private static List<JsonObject> awardProducts(Store st, JsonObject a, java.util.function.Predicate<JsonObject> keep) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : J.arr(a, "products")) {
			var ap = e.getAsJsonObject();
			var p = st.product(J.i(ap, "product_id"));
			if (p == null || !keep.test(p)) continue;
			var r = ProductHandlers.productListItem(st, p);
			r.add("rank", ap.get("rank"));
			r.add("award_name", ap.get("award_name"));
			r.add("award_category_code", ap.get("category_code"));
			out.add(r);
		}
		out.sort(Store.asc("rank"));
		return out;
	}

	private static List<JsonObject> makeupProducts(Store st) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : st.where("products", p -> J.s(p, "category_code").startsWith("B"))) out.add(ProductHandlers.productListItem(st, p));
		return out;
	}

	private static JsonObject makeup(Req q, int productId) {
		var p = q.st.product(productId);
		if (p == null) p = q.st.byId("makeup_lab_products", productId); // products the makeup lab measured, outside the catalogue
		if (p == null || !J.s(p, "category_code").startsWith("B")) throw Fail.notFound("makeup product " + productId);
		return p;
	}

	private static List<JsonObject> shades(Req q, JsonObject p) {
		List<JsonObject> out = new ArrayList<>();
		// the store's shades of the product (colour, skin tone, how many pigment photos show it); else the goods' options
		for (JsonObject sh : q.st.whereEq("makeup_shades", "product_id", J.i(p, "id")))
			out.add(J.o("id", sh.get("id"), "name", J.s(sh, "name"), "color", J.s(sh, "color"), "skin_tone", J.tree(q.st.byId("skin_tones", J.i(sh, "skin_tone_id"))),
					"pigment_count", q.st.where("pigment_images", x -> J.i(x, "product_id") == J.i(p, "id") && J.s(sh, "name").equals(J.s(x, "shade"))).size(), "product", q.st.productBrief(p)));
		var g = out.isEmpty() ? q.st.byId("goods", J.i(p, "goods_id", -1)) : null;
		if (g != null) for (JsonElement o : J.arr(g, "options")) {
			var img = q.st.find("pigment_images", x -> J.i(x, "product_id") == J.i(p, "id") && J.s(o.getAsJsonObject(), "name").equals(J.s(x, "shade")));
			out.add(J.o("name", J.s(o.getAsJsonObject(), "name"), "pigment_image", img == null ? null : pigmentDto(q.st, img), "product", q.st.productBrief(p)));
		}
		return out;
	}

	private static double colorDistance(JsonObject a, JsonObject b) {
		int x = Integer.parseInt(J.s(a, "color").substring(1), 16), y = Integer.parseInt(J.s(b, "color").substring(1), 16);
		return Math.sqrt(Math.pow((x >> 16) - (y >> 16), 2) + Math.pow((x >> 8 & 0xFF) - (y >> 8 & 0xFF), 2) + Math.pow((x & 0xFF) - (y & 0xFF), 2));
	}

	private static JsonObject pigmentDto(Store st, JsonObject o) {
		return J.o("id", o.get("id"), "product_id", o.get("product_id"), "url", o.get("url"), "user", J.tree(st.userBrief(J.i(o, "user_id"))),
				"category", J.o("code", o.get("category_code"), "description", J.i(o, "category_code") == 1 ? "입술" : "손등"),
				"skin_tone", o.get("skin_tone"), "child_skin_tone", o.get("skin_tone"), "shade", o.get("shade"),
				"pigment_image_review_request", J.o("id", o.get("id"), "status", "APPROVED"), "ab_tests", List.of(), "is_default_view", true, "badge", null);
	}
}
