// Stand-in for the app's backend (not a real server): search. Integrated search, popular keywords
// and autocomplete, product text search (filters, order, pages, meta, count), keyword products,
// predictions, review search (filters, next_token paging, count, filter options), brand search,
// ingredient search and autocomplete. Every answer is computed from the store by the query.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.J;
import stubs.server.StubServer.Page;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class SearchHandlers {

	static void register(StubServer s) {
		s.get("search", q -> {
			var query = q.q("query", "");
			var products = brief(q.st, products(q, query));
			var brands = brands(q.st, query, null);
			var cats = q.st.where("categories", c -> J.matches(c, query, "name", "full_name"));
			var ings = q.st.where("ingredients", i -> J.matches(i, query, "korean", "english"));
			var goods = q.st.where("goods", g -> J.matches(g, query, "name"));
			var data = J.o("products", products.subList(0, Math.min(5, products.size())), "brands", brands, "categories", cats,
					"ingredients", ings, "search_products", CommerceHandlers.dtos(q.st, goods));
			var meta = J.o("query", query, "counts", J.o("product_count", products.size(), "brand_count", brands.size(),
					"category_count", cats.size(), "ingredient_count", ings.size(), "search_product_count", goods.size()));
			unifiedSearchReviews(q, query, data, meta);
			return Resp.ok(data, meta);
		});
		s.get("search/keywords", q -> {
			var query = q.q("query");
			int limit = q.qInt("limit", 10);
			var popular = q.st.all("search_keywords");
			popular.sort(Store.asc("rank"));
			if (query == null || query.isBlank())
				return Resp.ok(J.o("query", null, "keywords", cut(popular, limit), "popular_keywords", cut(popular, limit), "products", List.of(), "brands", List.of()));
			List<JsonObject> kws = new ArrayList<>();
			for (JsonObject k : popular) if (J.matches(k, query, "keyword")) kws.add(k);
			for (JsonObject p : q.st.where("products", p -> J.matches(p, query, "name"))) kws.add(J.o("keyword", J.s(p, "name"), "type", "PRODUCT", "id", p.get("id")));
			for (JsonObject b : q.st.where("brands", b -> J.matches(b, query, "name", "full_name", "alias"))) kws.add(J.o("keyword", J.s(b, "name"), "type", "BRAND", "id", b.get("id")));
			return Resp.ok(J.o("query", query, "keywords", cut(kws, limit), "popular_keywords", List.of(),
					"products", cut(brief(q.st, products(q, query)), limit), "brands", cut(brands(q.st, query, null), limit)));
		});
		s.get("search/effect-feelings/keywords", q -> {
			// The effects products are known for, the most frequent first (ties in first-seen order).
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (JsonObject p : q.st.all("products"))
				for (var e : J.arr(p, "effects")) counts.merge(e.getAsString(), 1, Integer::sum);
			List<String> out = new ArrayList<>(counts.keySet());
			out.sort((x, y) -> counts.get(y) - counts.get(x));
			return Resp.ok(out.subList(0, Math.min(q.qInt("limit", 10), out.size())));
		});
		s.get("deal-events/banners", q -> {
			// The deal plannings shown at a screen position (data.json deal_plannings[].positions).
			var position = q.q("position", "");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject d : q.st.all("deal_plannings"))
				if (d.has("positions") && J.arr(d, "positions").toString().contains("\"" + position + "\""))
					out.add(J.o("id", d.get("id"), "type", "DEAL_EVENT", "image_url", d.get("image_url"), "title", d.get("title")));
			return Resp.ok(out);
		});
		s.get("search/recommend-products", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject k : q.st.all("search_keywords")) {
				var ps = products(q, J.s(k, "keyword"));
				if (ps.isEmpty()) continue;
				var p = ps.get(0);
				var b = q.st.byId("brands", J.i(p, "brand_id"));
				out.add(J.o("ad_purchase_id", null, "keyword", J.s(k, "keyword"), "brand", J.pick(b, "id", "name", "full_name"), "product", J.pick(p, "id", "name")));
			}
			return Resp.ok(cut(out, q.qInt("limit", 10)));
		});
		s.get("search/products/keyword", q -> {
			var query = q.q("query", "");
			var p = q.page(brief(q.st, products(q, query)), 20);
			return Resp.page(p, J.o("total_count", p.total(), "query", query));
		});
		s.get("search/products/predictions", q -> {
			var query = q.q("query", "");
			List<JsonObject> out = new ArrayList<>();
			if (query.isBlank()) return out;
			for (JsonObject p : q.st.where("products", p -> J.matches(p, query, "name")))
				out.add(J.o("keyword", J.s(p, "name"), "type", "PRODUCT", "id", p.get("id"), "encrypted_id", p.get("encrypted_id")));
			for (JsonObject b : q.st.where("brands", b -> J.matches(b, query, "name", "alias")))
				out.add(J.o("keyword", J.s(b, "name"), "type", "BRAND", "id", b.get("id"), "subtitle", b.get("alias"), "image_url", b.get("image_url")));
			for (JsonObject c : q.st.where("categories", c -> J.matches(c, query, "name")))
				out.add(J.o("keyword", J.s(c, "full_name"), "type", "CATEGORY", "id", c.get("id"), "code", c.get("code")));
			for (JsonObject k : q.st.where("search_keywords", k -> J.matches(k, query, "keyword")))
				out.add(J.o("keyword", J.s(k, "keyword"), "type", "KEYWORD", "id", k.get("id")));
			return out;
		});
		s.get("search/products/text", q -> {
			var query = q.q("query", "");
			var l = products(q, query);
			ProductHandlers.sortProducts(q.st, l, q.q("orderType", "rank"));
			var p = q.page(brief(q.st, l), 20);
			Resp r = Resp.page(p, J.o("total_count", p.total(), "query", query));
			var body = r.body.getAsJsonObject();
			body.add("products", J.a(p.items()));
			body.addProperty("total_count", p.total());
			body.addProperty("page_num", p.offset() / Math.max(1, p.limit()) + 1);
			body.addProperty("has_next", p.hasNext());
			body.add("orders", J.tree(q.st.all("search_product_orders")));
			return r;
		});
		s.get("search/products/text/meta", q -> {
			var query = q.q("query", "");
			var l = products(q, query);
			Map<String, JsonObject> cats = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
			for (JsonObject p : l) {
				var c = q.st.byId("categories", J.i(p, "category_id"));
				if (c != null) cats.computeIfAbsent(J.s(c, "code"), k -> J.o("code", c.get("code"), "name", c.get("name"), "count", 0));
				if (c != null) cats.get(J.s(c, "code")).addProperty("count", J.i(cats.get(J.s(c, "code")), "count") + 1);
				var b = q.st.brandBrief(J.i(p, "brand_id"));
				if (b != null) brands.computeIfAbsent(J.s(b, "id"), k -> J.o("id", b.get("id"), "name", b.get("name"), "count", 0));
				if (b != null) brands.get(J.s(b, "id")).addProperty("count", J.i(brands.get(J.s(b, "id")), "count") + 1);
			}
			return Resp.ok(J.o("query", query, "total_count", l.size(), "categories", new ArrayList<>(cats.values()),
					"brands", new ArrayList<>(brands.values()), "corrected_query", null));
		});
		s.get("search/products/text/count", q -> {
			int n = products(q, q.q("query", "")).size();
			return Resp.ok(J.o("count", n, "total_count", n));
		});
		s.post("products/search/keyword", q -> {
			var me = q.me();
			q.st.insert("search_history", J.o("user_id", me == null ? null : me.get("id"), "keyword", q.b("keyword", "query"), "body", q.body()));
			var kw = q.b("keyword", "query");
			if (kw != null && !kw.isBlank() && q.st.find("search_keywords", k -> kw.equals(J.s(k, "keyword"))) == null)
				q.st.insert("search_keywords", J.o("keyword", kw, "rank", q.st.all("search_keywords").size() + 1, "rank_change", 0));
			return Resp.noContent();
		});

		// reviews
		s.get("search/reviews", q -> {
			var query = q.q("query", "");
			var l = reviews(q, query);
			var orders = q.st.all("search_review_orders");
			ProductHandlers.sortReviews(l, q.q("order", "").isBlank() && !orders.isEmpty() ? J.s(orders.get(0), "key") : q.q("order"));
			int off = 0;
			try { off = Integer.parseInt(q.q("next_token", "0").trim()); } catch (NumberFormatException ignored) {}
			var p = Page.of(l, off, q.qInt("limit", 20));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : p.items()) out.add(ProductHandlers.reviewWithProduct(q.st, r, q.me()));
			var next = p.hasNext() ? String.valueOf(p.offset() + p.items().size()) : null;
			return Resp.page(p.withItems(out), J.o("total_count", p.total(), "paging", J.o("next_token", next, "has_next", next != null)));
		});
		s.get("search/reviews/count", q -> {
			int n = reviews(q, q.q("query", "")).size();
			return Resp.ok(J.o("count", n, "total_count", n));
		});
		s.get("search/reviews/filters", q -> {
			var l = reviews(q, q.q("query", ""));
			Map<String, Integer> skins = new LinkedHashMap<>(), genders = new LinkedHashMap<>(), ages = new LinkedHashMap<>(), ratings = new LinkedHashMap<>();
			for (JsonObject r : l) {
				var u = q.st.byId("users", J.i(r, "user_id"));
				ratings.merge(String.valueOf(J.i(r, "rating")), 1, Integer::sum);
				if (u == null) continue;
				if (J.s(u, "skin_type") != null) skins.merge(J.s(u, "skin_type"), 1, Integer::sum);
				if (J.s(u, "gender") != null) genders.merge(J.s(u, "gender"), 1, Integer::sum);
				ages.merge(J.i(u, "age") / 10 * 10 + "대", 1, Integer::sum);
			}
			return Resp.ok(J.o("skin_type", options(skins), "gender", options(genders), "age_group", options(ages), "rating", options(ratings),
					"orders", q.st.all("search_review_orders")));
		});

		// brands and ingredients
		s.get("search/brands", q -> {
			var l = brands(q.st, q.q("keyword", ""), q.q("category_code"));
			var p = q.page(l, q.qInt("limit", 20));
			return Resp.page(p, J.o("total_count", p.total(), "count", p.items().size()));
		});
		s.get("search/ingredients", q -> {
			var query = q.q("query", "");
			var l = q.st.where("ingredients", i -> J.matches(i, query, "korean", "english") || names(i, query));
			return Resp.page(q.page(l, 20));
		});
		s.get("search/ingredients/autocomplete", q -> {
			var query = q.q("query", "");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject i : q.st.where("ingredients", i -> J.matches(i, query, "korean", "english") || names(i, query)))
				out.add(J.o("id", i.get("id"), "korean", i.get("korean"), "english", i.get("english"), "name", i.get("korean")));
			return Resp.ok(cut(out, q.qInt("limit", 10)));
		});
	}

	/** Products whose name, brand, category or tags contain the query, narrowed by the filter parameters. */
	static List<JsonObject> products(Req q, String query) {
		Store st = q.st;
		List<Integer> incl = q.qInts("included_ingredient_ids"), excl = q.qInts("excluded_ingredient_ids");
		var cat = q.q("selectedCategoryCode", q.q("category_code"));
		Integer brand = q.qInt("brand_id"), min = q.qInt("min_price"), max = q.qInt("max_price");
		var brands = List.of(q.q("brands", "").split(",")).stream().filter(x -> !x.isBlank()).toList();
		return st.where("products", p -> {
			var b = st.byId("brands", J.i(p, "brand_id"));
			var c = st.byId("categories", J.i(p, "category_id"));
			boolean text = J.matches(p, query, "name") || J.matches(b, query, "name", "full_name", "alias") || J.matches(c, query, "name")
					|| (query != null && J.arr(p, "tags").toString().contains(query.trim()));
			if (!text) return false;
			if (cat != null && !cat.isEmpty() && !J.s(p, "category_code").startsWith(cat)) return false;
			if (brand != null && J.i(p, "brand_id") != brand) return false;
			if (!brands.isEmpty() && !brands.contains(String.valueOf(J.i(p, "brand_id")))) return false;
			if (min != null && J.i(p, "price") < min) return false;
			if (max != null && J.i(p, "price") > max) return false;
			var ing = J.ints(p, "ingredient_ids");
			if (!ing.containsAll(incl)) return false;
			for (int x : excl) if (ing.contains(x)) return false;
			return true;
		});
	}

	private static List<JsonObject> brief(Store st, List<JsonObject> products) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : products) out.add(ProductHandlers.productListItem(st, p));
		return out;
	}

	static List<JsonObject> brands(Store st, String query, String categoryCode) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : st.where("brands", b -> J.matches(b, query, "name", "full_name", "alias"))) {
			if (categoryCode != null && !categoryCode.isEmpty() && !J.arr(b, "category_codes").toString().contains("\"" + categoryCode)) continue;
			var r = J.omit(b, "category_codes");
			r.addProperty("product_count", st.whereEq("products", "brand_id", J.i(b, "id")).size());
			out.add(r);
		}
		return out;
	}

	/** The result's 통합 tab: the first three reviews of the term, by likes, and their total. */
	private static void unifiedSearchReviews(Req q, String query, JsonObject data, JsonObject meta) {
		var l = reviews(q, query);
		ProductHandlers.sortReviews(l, "likes");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : l.subList(0, Math.min(3, l.size()))) out.add(ProductHandlers.reviewWithProduct(q.st, r, q.me()));
		data.add("reviews", J.tree(out));
		meta.getAsJsonObject("counts").addProperty("review_count", l.size());
	}

	private static List<JsonObject> reviews(Req q, String query) {
		String skin = q.q("skin_type"), gender = q.q("gender");
		Integer rating = q.qInt("rating"), pid = q.qInt("product_id");
		return q.st.where("reviews", r -> {
			var p = q.st.product(J.i(r, "product_id"));
			if (!(J.matches(r, query, "good_text", "bad_text", "tip") || J.matches(p, query, "name"))) return false;
			if (rating != null && J.i(r, "rating") != rating) return false;
			if (pid != null && J.i(r, "product_id") != pid) return false;
			var u = q.st.byId("users", J.i(r, "user_id"));
			if (skin != null && !skin.isEmpty() && (u == null || !skin.equals(J.s(u, "skin_type")))) return false;
			return gender == null || gender.isEmpty() || (u != null && gender.equalsIgnoreCase(J.s(u, "gender")));
		});
	}

	private static boolean names(JsonObject i, String query) {
		return query != null && !query.isBlank() && (i.get("korean_names").toString() + i.get("english_names")).toLowerCase().contains(query.trim().toLowerCase());
	}

	private static List<JsonObject> options(Map<String, Integer> counts) {
		List<JsonObject> out = new ArrayList<>();
		for (var e : counts.entrySet()) out.add(J.o("value", e.getKey(), "label", e.getKey(), "count", e.getValue()));
		return out;
	}

	static <T> List<T> cut(List<T> l, int limit) {
		return new ArrayList<>(l.subList(0, Math.min(Math.max(0, limit), l.size())));
	}
}
