// Stand-in for the app's backend (not a real server): the products recommended for an effect/feeling keyword among
// a text search's products (search/effect-feelings/products). Each product's effect scores are the share (%) of its
// reviews whose good text names the effect; the evidence is that share for the asked keyword. Computed from the store.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Resp;

final class EffectFeelingHandlers {

	static void register(StubServer s) {
		s.get("search/effect-feelings/products", q -> {
			var query = q.q("query", "");
			var keyword = q.q("keyword", "").trim();
			if (keyword.isEmpty()) throw Fail.of(400, 40000, "keyword is required");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject p : SearchHandlers.products(q, query))
				if (J.arr(p, "effects").toString().contains("\"" + keyword + "\"")) found.add(p);
			found.sort(Comparator.comparingDouble((JsonObject p) -> -share(q.st, p, keyword)).thenComparingInt(p -> J.i(p, "id")));
			var page = q.page(found, 20);
			List<JsonObject> products = new ArrayList<>();
			for (JsonObject p : page.items()) products.add(dto(q.st, p, keyword));
			String midCat = "";
			if (!found.isEmpty()) {
				var c = q.st.byId("categories", J.i(found.get(0), "category_id"));
				if (c != null) midCat = J.s(c, "name");
			}
			return Resp.ok(J.o("mid_category_name", midCat, "products", products));
		});
	}

	/** The share (%) of the product's reviews whose good text names [effect]; 0 without reviews. */
	private static float share(Store st, JsonObject p, String effect) {
		var rs = st.whereEq("reviews", "product_id", J.i(p, "id"));
		if (rs.isEmpty()) return 0;
		int n = 0;
		for (JsonObject r : rs) if (J.s(r, "good_text") != null && J.s(r, "good_text").contains(effect)) n++;
		return Math.round(n * 1000f / rs.size()) / 10f;
	}

	private static JsonObject dto(Store st, JsonObject p, String keyword) {
		int id = J.i(p, "id");
		List<JsonObject> scores = new ArrayList<>(), evidences = new ArrayList<>();
		for (var e : J.arr(p, "effects")) {
			var name = e.getAsString();
			scores.add(J.o("score", Math.round(share(st, p, name)), "product_effect_name", name));
			if (name.equals(keyword)) evidences.add(J.o("percentage", share(st, p, name), "product_effect_name", name));
		}
		var g = st.byId("goods", J.i(p, "goods_id", -1));
		var onSale = st.where("goods", x -> J.i(x, "product_id") == id && !J.b(x, "is_soldout"));
		Integer min = null;
		for (JsonObject x : onSale) min = min == null ? J.i(x, "discount_price") : Math.min(min, J.i(x, "discount_price"));
		var b = st.byId("brands", J.i(p, "brand_id"));
		return J.o("id", id, "name", J.s(p, "name"), "brand_name", b == null ? "" : J.s(b, "name"),
				"avg_ratings", ProductHandlers.ratingFor(st, id, null), "review_count", ProductHandlers.reviewCount(st, id),
				"image_url", p.get("image_url"), "price", p.get("price"), "capacity", p.get("volume"),
				"goods", J.o("representative_goods", g == null ? null : J.o("discount_rate", g.get("discount_rate"), "discount_price", g.get("discount_price"), "capacity", p.get("volume")),
						"orderable_goods_stat", J.o("count", onSale.size(), "min_price", min)),
				"filtered_product_effect", keyword, "product_effect_scores", scores, "product_effect_evidences", evidences);
	}
}
