// Stand-in for the app's backend (not a real server): events and benefits. Legacy events (bare,
// camelCase: list by listType/category, detail, comments, winners, wishes, applies), ad events and
// free trials (ad/event/*), benefit points/recommendations, first-purchase info, and the popup
// store / event-ad endpoints of QuameBexApi (meta info, random banner ads, survey, prize draw).
// Also the comment helpers that reviews and beautyon share.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class EventHandlers {

	static void register(StubServer s) {
		s.get("events", q -> {
			int listType = q.qInt("listType", 0), cat = q.qInt("categoryIndex", 0);
			var l = q.st.where("events", e -> (listType == 0 || J.i(e, "listType") == listType) && (cat == 0 || J.i(e, "categoryIndex") == cat));
			l.sort(Store.desc("id"));
			// the sponsored (ad) events placed in a category's list (event_category_index) follow its events, as "AD" rows
			if (cat != 0) l.addAll(q.st.where("ad_events", a -> J.i(a, "event_category_index") == cat));
			return wrappers(q, q.page(l, 10).items());
		});
		s.get("events/categories", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : q.st.all("event_categories"))
				out.add(J.o("categoryIndex", c.get("categoryIndex"), "name", c.get("name"),
						"count", q.st.whereEq("events", "categoryIndex", J.i(c, "categoryIndex")).size()));
			return out;
		});
		s.get("events/first-purchase-info", q -> {
			var me = q.me();
			boolean bought = me != null && !q.st.whereEq("orders", "user_id", J.i(me, "id")).isEmpty();
			var t = q.st.obj("config").getAsJsonObject("target_sale_event");
			return J.o("isFirstPurchase", !bought, "isTarget", me != null && !bought, "title", J.s(t, "title"),
					"description", J.s(t, "description"), "endDate", J.s(t, "end_datetime"), "applicationId", q.q("application_id"));
		});
		s.get("events/{event_index}", q -> {
			var e = eventOrAdEvent(q.st, q.pathInt("event_index"));
			if (Boolean.TRUE.equals(q.qBool("viewCount"))) e.addProperty("viewCount", J.i(e, "viewCount") + 1);
			return eventEntry(q, e);
		});
		s.get("events/{event_index}/winners", q -> {
			var e = q.st.byId("events", q.pathInt("event_index"));
			if (e == null) e = adEventAsEvent(q.st, q.pathInt("event_index"));
			List<JsonObject> winners = new ArrayList<>();
			for (int uid : J.ints(e, "winners")) { JsonObject u = q.st.userBrief(uid); if (u != null) winners.add(J.o("userId", uid, "nickName", J.s(u, "nickname"))); }
			var me = q.me();
			boolean won = me != null && J.ints(e, "winners").contains(J.i(me, "id"));
			return J.o("eventIndex", e.get("id"), "title", e.get("title"), "announceDate", e.get("announceDate"), "isWinner", won,
					"isApplied", applied(me, J.i(e, "id")) != null, "winners", winners, "winnerCount", winners.size());
		});
		s.get("events/{event_id}/comments", q -> {
			q.st.need("events", q.pathInt("event_id"));
			return Resp.page(q.page(comments(q, "event_comments", "event_id", q.pathInt("event_id")), 20));
		});
		s.post("events/{event_id}/comments", q -> {
			q.st.need("events", q.pathInt("event_id"));
			return Resp.ok(addComment(q, "event_comments", "event_id", q.pathInt("event_id")));
		});
		s.delete("events/{event_id}/comments/{comment_id}", q -> { deleteComment(q, "event_comments", q.pathInt("comment_id")); return Resp.ok(null); });
		s.post("events/{event_id}/comments/{comment_id}/report", q -> ProductHandlers.report(q, "event_comment", q.pathInt("comment_id")));

		// wishes and applies (users/{user_id} is the caller's own id or nickname, or "me")
		s.get("users/{user_id}/wishes/events", q -> {
			List<JsonObject> l = new ArrayList<>();
			for (int id : J.ints(self(q), "wish_event_ids")) { JsonObject e = q.st.byId("events", id); if (e != null) l.add(e); }
			return wrappers(q, q.page(l, 10).items());
		});
		s.post("users/{user_id}/wishes/events", q -> {
			Integer id = q.bInt("eventIndex", "event_index", "eventId", "event_id");
			if (id == null || q.st.byId("events", id) == null && adEvent(q.st, id) == null) throw Fail.notFound("event " + id);
			AuthUserHandlers.addUnique(J.arr(self(q), "wish_event_ids"), id);
			return J.o("success", true, "isWished", true, "eventIndex", id, "wishCount", totalWishes(q.st, id));
		});
		s.delete("users/{user_id}/wishes/events/{event_index}", q -> {
			int id = q.pathInt("event_index");
			AuthUserHandlers.removeValue(J.arr(self(q), "wish_event_ids"), id);
			return J.o("success", true, "isWished", false, "eventIndex", id, "wishCount", totalWishes(q.st, id));
		});
		s.get("users/{user_id}/applies/events", q -> {
			Boolean won = q.qBool("isWon");
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement a : J.arr(self(q), "applied_events")) {
				var ap = a.getAsJsonObject();
				if (won != null && won && !J.b(ap, "is_won")) continue;
				var e = q.st.byId("events", J.i(ap, "event_id"));
				if (e != null) l.add(e);
			}
			return wrappers(q, q.page(l, 10).items());
		});
		s.post("users/{user_id}/applies/events", q -> {
			var me = self(q);
			Integer id = q.bInt("eventIndex", "event_index");
			if (id == null) throw Fail.notFound("event " + id);
			var e = eventOrAdEvent(q.st, id);
			if (J.b(e, "isEnd")) return Resp.error(400, 60080, "종료된 이벤트입니다.", null);
			if (applied(me, id) != null) return Resp.error(409, 60081, "이미 신청한 이벤트입니다.", null);
			J.arr(me, "applied_events").add(J.o("event_id", id, "option_index", q.bInt("optionIndex", "option_index"), "is_won", false,
					"delivery_address", q.b("deliveryAddress", "delivery_address"), "sns_info", q.body().get("snsInfo")));
			e.addProperty("applyCount", J.i(e, "applyCount") + 1);
			recordIdentityCheck(q, me);
			return J.o("success", true, "message", "신청이 완료되었어요.");
		});
		s.get("users/{user_id}/applies/events/{event_index}", q -> {
			var ap = applied(self(q), q.pathInt("event_index"));
			return J.o("eventIndex", q.pathInt("event_index"), "isApplied", ap != null, "isWon", ap != null && J.b(ap, "is_won"),
					"optionIndex", ap == null ? null : ap.get("option_index"), "deliveryAddress", ap == null ? null : ap.get("delivery_address"),
					"snsInfo", ap == null ? null : ap.get("sns_info"));
		});
		s.delete("users/{user_id}/applies/events/{event_index}", q -> {
			var me = self(q);
			int id = q.pathInt("event_index");
			var a = J.arr(me, "applied_events");
			for (int i = a.size() - 1; i >= 0; i--) if (J.i(a.get(i).getAsJsonObject(), "event_id") == id) a.remove(i);
			var e = q.st.byId("events", id);
			if (e != null) e.addProperty("applyCount", Math.max(0, J.i(e, "applyCount") - 1));
			return Resp.noContent();
		});

		// ad events, free trials, benefits
		s.get("ad/event/events", q -> adEvents(q, false));
		s.get("ad/event/free-trial-events", q -> adEvents(q, true));
		s.get("ad/event/events/categories", q -> Resp.ok(q.st.all("ad_event_categories")));
		s.get("ad/event/free-trial-events/categories", q -> Resp.ok(q.st.all("ad_event_categories")));
		s.post("ad/event/event-logs/view", q -> { q.st.insert("ad_view_logs", J.o("body", q.body())); return Resp.ok(null); });
		s.get("benefits/points", q -> Resp.page(q.page(q.st.all("benefit_points"), 10), J.o("random_seed", q.q("random_seed", "seed-1"))));
		s.get("benefits/recommendations", q -> Resp.ok(q.st.all("benefit_recommendations")));
		s.get("benefits/coupons/banner", q -> Resp.ok(q.st.obj("config").get("coupon_banner")));

		// QuameBexApi: popup store, banner ads, event ads
		s.get("popup-stores/{id}/meta-info", q -> {
			var p = popup(q, q.path("id"));
			var me = q.me();
			// the member's ticket (one per store until drawn) and whether the welcome popup was seen (update-user-property)
			boolean drawn = me != null && q.st.find("prize_draws", o -> J.i(o, "user_id") == J.i(me, "id") && J.s(p, "id").equals(J.s(o, "popup_store_id"))) != null;
			var prop = me != null && me.has("popup_property") && me.get("popup_property").isJsonObject() ? me.getAsJsonObject("popup_property") : null;
			List<JsonObject> booths = new ArrayList<>();
			for (JsonElement e : J.arr(p, "booths")) {
				var b = e.getAsJsonObject();
				booths.add(J.o("id", Integer.parseInt(J.s(b, "id").replaceAll("\\D", "")), "type", "BOOTH", "title", b.get("title"), "description", b.get("share_title"),
						"has_stamp", false, "stamp_count", 0, "icon_image_url", b.get("image_url"),
						"landing_link", "valrazo://valrazo_popup_store_web?booth_id=" + J.s(b, "id") + "&popup_store_id=" + J.s(p, "id")));
			}
			List<JsonObject> prizes = new ArrayList<>();
			for (JsonElement e : J.arr(p, "prizes"))
				prizes.add(J.o("name", J.s(e.getAsJsonObject(), "name"), "total_amount_text", "총 " + J.i(e.getAsJsonObject(), "weight", 1) + "개",
						"image_url", null, "descriptions", List.of()));
			return Resp.ok(J.o("id", p.get("id"), "title", p.get("title"), "description", p.get("description"), "image_url", p.get("image_url"),
					"main_image_url", p.get("image_url"), "start_datetime", p.get("start_datetime"), "end_datetime", p.get("end_datetime"), "booths", p.get("booths"),
					"custom_color_set", J.o("primary_color", "#FF5F7E", "tertiary_color", "#333333"),
					"booth_map", J.o("title", p.get("title"), "booths", booths),
					"stamp_area", J.o("stamp_image_url", null, "stamp_count", 0),
					"prize_area", J.o("title", "경품 뽑기", "gacha_box_image_url", null, "gacha_ticket_count", me == null || drawn ? 0 : 1, "prizes", prizes),
					"welcome_ticket_popup", me == null ? null : J.o("title", J.s(p, "title") + " 웰컴 티켓", "welcome_ticket_image_url", p.get("image_url"),
							"is_viewed_welcome_popup", prop != null && J.b(prop, "is_viewed_welcome_popup")),
					"user_property", me == null ? null : me.get("popup_property")));
		});
		s.get("popup-stores/booths/{id}/share-meta-info", q -> {
			for (JsonObject p : q.st.all("popup_stores"))
				for (JsonElement b : J.arr(p, "booths"))
					if (q.path("id").equals(J.s(b.getAsJsonObject(), "id")))
						return Resp.ok(J.o("title", J.s(b.getAsJsonObject(), "share_title"), "image_url", J.s(b.getAsJsonObject(), "image_url"),
								"link", "valrazo://popup-store/booth?id=" + q.path("id"),
								// the keys the app reads (ShareMetaInfoDto)
								"share_title", J.s(b.getAsJsonObject(), "share_title"), "share_description", J.s(p, "title"),
								"share_text", J.s(b.getAsJsonObject(), "share_title") + " - " + J.s(p, "title"),
								"share_thumbnail", J.s(b.getAsJsonObject(), "image_url"), "share_campaign", "popup_store"));
			throw Fail.notFound("booth " + q.path("id"));
		});
		s.post("popup-stores/{id}/update-user-property", q -> {
			popup(q, q.path("id"));
			q.requireMe().add("popup_property", q.body());
			return Resp.noContent();
		});
		s.get("temp/banner-ads/random-ad", q -> {
			var brands = q.qInts("brand_ids");
			// the home's popup-store banner (brand_ids = the popup store's brands): the first booth of those brands, landing on its page
			for (var p : q.st.all("popup_stores"))
				for (JsonElement e : J.arr(p, "booths"))
					if (brands.contains(J.i(e.getAsJsonObject(), "brand_id")))
						return Resp.ok(J.o("ad_id", Integer.parseInt(J.s(e.getAsJsonObject(), "id").replaceAll("\\D", "")), "image_url", J.s(e.getAsJsonObject(), "image_url"),
								"landing_url", "valrazo://valrazo_popup_store_web?booth_id=" + J.s(e.getAsJsonObject(), "id") + "&popup_store_id=" + J.s(p, "id"), "title", J.s(p, "title")));
			var l = q.st.where("ad_events", a -> brands.isEmpty() || brands.contains(J.i(a.getAsJsonObject("brand"), "id")));
			if (l.isEmpty()) return Resp.ok(null);
			var a = l.get(new Random().nextInt(l.size()));
			return Resp.ok(J.o("ad_id", a.get("id"), "placement_id", q.qInt("placement_id", 7), "image_url", J.s(a.getAsJsonObject("creative"), "image_url"),
					"landing_url", "valrazo://event-ad?id=" + J.i(a, "id"), "title", a.get("title"), "brand", a.get("brand")));
		});
		s.get("temp/premium-banner-ads/random-ad", q -> {
			// the premium banner (config.premium_banner_ad) with its ad events, one product each (the ad event's first prize)
			var b = q.st.obj("config").getAsJsonObject("premium_banner_ad");
			List<JsonObject> ads = new ArrayList<>();
			for (int id : J.ints(b, "ad_ids")) {
				var a = q.st.byId("ad_events", id);
				if (a == null) continue;
				var prize = J.arr(a, "prizes").get(0).getAsJsonObject();
				ads.add(J.o("event_id", String.valueOf(J.i(a, "event_id")), "ad_id", String.valueOf(J.i(a, "id")), "ad_type", "EVENT_AD",
						"product_name", J.s(prize, "name"), "product_description", J.s(a, "title"), "product_image_url", J.s(a, "cover_image_url")));
			}
			return Resp.ok(J.o("premium_banner_ad", b == null || ads.isEmpty() ? null : J.o("ad_tracking_id", J.s(b, "ad_tracking_id"), "title", J.s(b, "title"),
					"content", J.s(b, "content"), "cover_image_url", J.s(b, "cover_image_url"), "event_ads", ads)));
		});
		s.get("event-ads/{ad_id}", q -> {
			var a = q.st.need("ad_events", q.pathInt("ad_id"));
			var me = q.me();
			int eventId = J.i(a, "event_id");
			var ap = applied(me, eventId);
			// the member's state: won (announced), applied, ended, or open to apply
			var status = ap != null && J.b(ap, "is_won") ? "ANNOUNCED" : ap != null ? "APPLIED"
					: J.s(a, "end_datetime").compareTo(java.time.LocalDateTime.now().toString()) < 0 ? "CLOSED" : "OPEN";
			List<JsonObject> prizes = new ArrayList<>();
			for (JsonElement p : J.arr(a, "prizes")) prizes.add(J.o("encrypted_product_id", "p" + J.i(p.getAsJsonObject(), "id"),
					"product_name", J.s(p.getAsJsonObject(), "name"), "product_image_url", J.s(a, "cover_image_url"), "type", "original",
					"amount", J.i(p.getAsJsonObject(), "count") + "개"));
			return Resp.ok(J.o("ad_id", a.get("id"), "event_id", eventId, "title", a.get("title"), "status", status,
					"creative", J.o("id", J.i(a.getAsJsonObject("creative"), "id"), "cover_image_url", J.s(a.getAsJsonObject("creative"), "image_url")),
					"wish_count", totalWishes(q.st, eventId), "is_wished", me != null && J.ints(me, "wish_event_ids").contains(eventId),
					"details", List.of(J.o("title", "모집 기간", "content", "~ " + J.s(a, "end_datetime"))), "brand", a.get("brand"), "prizes", prizes,
					"detail_image_urls", List.of(J.s(a, "cover_image_url")), "notice_image_url", J.s(a, "cover_image_url"),
					"start_datetime", "2025-01-01T00:00:00", "end_datetime", a.get("end_datetime")));
		});
		s.get("event-ads/{ad_id}/survey", q -> {
			var a = q.st.need("ad_events", q.pathInt("ad_id"));
			var me = q.me();
			var ans = me == null ? null : q.st.find("survey_answers", o -> J.i(o, "ad_id") == J.i(a, "id") && J.i(o, "user_id") == J.i(me, "id"));
			return Resp.ok(J.o("ad_id", a.get("id"), "mission_end_datetime", a.get("end_datetime"),
					"questions", List.of(J.o("index", 1, "type", "subjective", "question", J.o("value", "제품을 써 본 느낌을 알려주세요.", "is_not_applicable", false)),
							J.o("index", 2, "type", "satisfaction_six_grade", "question", J.o("value", "만족도를 골라주세요.", "is_not_applicable", true))),
					"answers", ans == null ? null : ans.get("answers")));
		});
		s.post("event-ads/{ad_id}/survey-answers", q -> {
			int ad = q.st.need("ad_events", q.pathInt("ad_id")).get("id").getAsInt();
			int me = q.myId();
			q.st.removeWhere("survey_answers", o -> J.i(o, "ad_id") == ad && J.i(o, "user_id") == me);
			q.st.insert("survey_answers", J.o("ad_id", ad, "user_id", me, "answers", q.bArr("answers")));
			return Resp.noContent();
		});
		s.get("event-ads/{ad_id}/winner-info", q -> {
			var a = q.st.need("ad_events", q.pathInt("ad_id"));
			var me = q.requireMe();
			var addr = me.get("address") != null && me.get("address").isJsonObject() ? me.getAsJsonObject("address") : new JsonObject();
			var prize = J.arr(a, "prizes").get(0).getAsJsonObject();
			var answered = q.st.find("survey_answers", o -> J.i(o, "ad_id") == J.i(a, "id") && J.i(o, "user_id") == J.i(me, "id")) != null;
			return Resp.ok(J.o("ad_id", a.get("id"), "event_id", a.get("event_id"),
					"creative", J.o("id", J.i(a.getAsJsonObject("creative"), "id"), "cover_image_url", J.s(a.getAsJsonObject("creative"), "image_url")),
					"details", List.of(J.o("title", "발표일", "content", J.s(a, "end_datetime"))),
					"prize", J.o("encrypted_product_id", "p" + J.i(prize, "id"), "product_name", J.s(prize, "name"), "product_image_url", J.s(a, "cover_image_url"), "type", "original", "amount", J.i(prize, "count") + "개"),
					"detail_image_urls", List.of(J.s(a, "cover_image_url")),
					"shipping_address_info", J.o("name", J.s(addr, "name"), "cellphone", J.s(addr, "cellphone"), "full_address", (J.s(addr, "address") + " " + J.s(addr, "address_detail")).trim()),
					"shipping_notice", List.of("배송은 발표 후 2주 안에 시작돼요."), "shipping_info", null,
					"prize_check_point", J.o("title", "확인해 주세요", "contents", List.of("리뷰를 꼭 남겨 주세요."), "notices", List.of()),
					"notice", J.o("title", "당첨을 축하해요!", "contents", List.of(J.s(a, "title"))),
					"mission", J.o("start_datetime", "2025-01-01T00:00:00", "end_datetime", a.get("end_datetime"),
							"link", "valrazo://valrazo_ad_event_survey?ad=" + J.i(a, "id"), "is_completed", answered), "ad_type_id", 1));
		});
		s.post("prizes/draw", q -> {
			var me = q.requireMe();
			var pid = q.b("popup_store_id", "popupStoreId", "id");
			var p = pid != null ? popup(q, pid) : q.st.all("popup_stores").get(0);
			if (q.st.find("prize_draws", o -> J.i(o, "user_id") == J.i(me, "id") && J.s(p, "id").equals(J.s(o, "popup_store_id"))) != null)
				return Resp.error(409, 71001, "이미 응모했어요.", null);
			var prizes = J.arr(p, "prizes");
			int total = 0;
			for (JsonElement e : prizes) total += J.i(e.getAsJsonObject(), "weight", 1);
			int roll = new Random().nextInt(Math.max(1, total));
			var won = prizes.get(0).getAsJsonObject();
			for (JsonElement e : prizes) { roll -= J.i(e.getAsJsonObject(), "weight", 1); if (roll < 0) { won = e.getAsJsonObject(); break; } }
			q.st.insert("prize_draws", J.o("user_id", me.get("id"), "popup_store_id", p.get("id"), "prize_id", won.get("id")));
			return Resp.ok(J.o("prize", won, "is_won", !J.s(won, "name").contains("다음 기회")));
		});
	}

	/** An application sent as identity-checked (useIdentityVerification: the check screen ended verified) records the member as verified. */
	static void recordIdentityCheck(Req q, JsonObject me) {
		if (J.b(q.body(), "useIdentityVerification"))
			me.add("identity", J.o("is_verified", true, "verified_at", java.time.LocalDateTime.now().withNano(0).toString()));
	}

	/** users/{user_id|user_index|userId}/... for the legacy calls: must be the caller (id, nickname or "me"). */
	static JsonObject self(Req q) {
		var me = q.requireMe();
		var ref = q.path("user_id") != null ? q.path("user_id") : q.path("user_index") != null ? q.path("user_index") : q.path("userId");
		var u = q.st.userByRef(ref, me);
		if (u != me) throw Fail.of(403, 40300, "다른 사용자의 정보입니다.");
		return me;
	}

	private static JsonObject applied(JsonObject me, int eventId) {
		if (me == null) return null;
		for (JsonElement a : J.arr(me, "applied_events")) if (J.i(a.getAsJsonObject(), "event_id") == eventId) return a.getAsJsonObject();
		return null;
	}

	/** The ad event whose event is [eventId], or null. */
	private static JsonObject adEvent(Store st, int eventId) {
		return st.find("ad_events", a -> J.i(a, "event_id") == eventId);
	}

	/** A legacy event, or an ad event's event (by its event id) in the legacy event's names with its prizes as options; 404 when neither. */
	private static JsonObject eventOrAdEvent(Store st, int eventId) {
		var e = st.byId("events", eventId);
		if (e != null) return e;
		var ad = adEvent(st, eventId);
		if (ad == null) throw Fail.notFound("event " + eventId);
		List<JsonObject> options = new ArrayList<>();
		for (JsonElement p : J.arr(ad, "prizes")) options.add(J.o("optionIndex", J.i(p.getAsJsonObject(), "id"), "name", J.s(p.getAsJsonObject(), "name")));
		return J.o("id", eventId, "title", ad.get("title"), "brandName", J.s(ad.getAsJsonObject("brand"), "name"), "endDate", ad.get("end_datetime"),
				"announceDate", ad.get("end_datetime"), "options", options, "winners", ad.get("winners"),
				"isEnd", J.s(ad, "end_datetime").compareTo(java.time.LocalDateTime.now().toString()) < 0);
	}

	/** An ad event's event (by its event id) in the legacy event's names, for its winners; 404 when there is none. */
	private static JsonObject adEventAsEvent(Store st, int eventId) {
		var ad = adEvent(st, eventId);
		if (ad == null) throw Fail.notFound("event " + eventId);
		return J.o("id", eventId, "title", ad.get("title"), "announceDate", ad.get("end_datetime"), "winners", ad.get("winners"));
	}

	/** The members' wishes of an event, plus the ad event's own count for an ad event. */
	private static int totalWishes(Store st, int eventId) {
		var ad = adEvent(st, eventId);
		return wishCount(st, eventId) + (ad == null ? 0 : J.i(ad, "wish_count"));
	}

	private static int wishCount(Store st, int eventId) {
		return st.where("users", u -> J.ints(u, "wish_event_ids").contains(eventId)).size();
	}

	/** EventEntry: the stored legacy event (camelCase) + the caller's state. */
	private static JsonObject eventEntry(Req q, JsonObject e) {
		var r = e.deepCopy();
		r.add("eventIndex", e.get("id"));
		var me = q.me();
		r.addProperty("isWished", me != null && J.ints(me, "wish_event_ids").contains(J.i(e, "id")));
		r.addProperty("wishCount", wishCount(q.st, J.i(e, "id")));
		var ap = applied(me, J.i(e, "id"));
		r.addProperty("isApplied", ap != null);
		r.addProperty("isWon", ap != null && J.b(ap, "is_won"));
		r.addProperty("isCancellable", ap != null && !J.b(e, "isEnd"));
		r.addProperty("commentCount", q.st.whereEq("event_comments", "event_id", J.i(e, "id")).size());
		r.addProperty("snsType", (String) null);
		return r;
	}

	/** EventItemWrapper: {"type":"EVENT","event":EventEntry,"adInfo":null}. */
	private static List<JsonObject> wrappers(Req q, List<JsonObject> events) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : events)
			out.add(e.has("creative") ? J.o("type", "AD", "event", eventEntry(q, eventOrAdEvent(q.st, J.i(e, "event_id"))),
					"adInfo", J.o("ad_id", e.get("id"), "creative_id", J.i(e.getAsJsonObject("creative"), "id")))
					: J.o("type", "EVENT", "event", eventEntry(q, e), "adInfo", null));
		return out;
	}

	private static Object adEvents(Req q, boolean freeTrial) {
		int cat = q.qInt("category_id", 0);
		var target = q.q("target");
		var l = q.st.where("ad_events", a -> J.b(a, "is_free_trial") == freeTrial
				&& (cat == 0 || J.i(a.getAsJsonObject("category"), "id") == cat)
				&& (target == null || target.isEmpty() || "ALL".equalsIgnoreCase(J.s(a, "target")) || target.equalsIgnoreCase(J.s(a, "target"))));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : l) out.add(J.pick(a, "event_id", "cover_image_url", "category", "sub_category", "end_datetime", "status", "title"));
		var extra = freeTrial ? J.o("random_seed", q.q("random_seed", "seed-1")) : null;
		return Resp.page(q.page(out, 10), extra);
	}

	private static JsonObject popup(Req q, String id) {
		var p = q.st.find("popup_stores", o -> id.equals(J.s(o, "id")));
		if (p == null) throw new Fail(Resp.error(409, 71000, "진행 중인 팝업 스토어가 아닙니다.", null));
		return p;
	}

	// ---- comments shared by events, reviews and beautyon ----

	static List<JsonObject> comments(Req q, String coll, String field, int parentId) {
		var me = q.me();
		var blocked = me == null ? List.of() : J.ints(me, "blocked_user_ids");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : q.st.whereEq(coll, field, parentId)) {
			if (blocked.contains(J.i(c, "user_id"))) continue;
			var r = c.deepCopy();
			r.add("comment_id", c.get("id"));
			r.add("content", c.get("contents"));
			r.add("user", J.tree(q.st.userBrief(J.i(c, "user_id"))));
			r.addProperty("is_mine", me != null && J.i(me, "id") == J.i(c, "user_id"));
			out.add(r);
		}
		return out;
	}

	static JsonObject addComment(Req q, String coll, String field, int parentId) {
		var me = q.requireMe();
		var text = q.b("contents", "content", "comment", "text", "message");
		if (text == null || text.isBlank()) throw new Fail(Resp.error(400, 60090, "댓글 내용을 입력해 주세요.", null));
		var c = q.st.insert(coll, J.o(field, parentId, "user_id", me.get("id"), "contents", text));
		var r = c.deepCopy();
		r.add("comment_id", c.get("id"));
		r.add("content", c.get("contents"));
		r.add("user", J.tree(q.st.userBrief(J.i(me, "id"))));
		r.addProperty("is_mine", true);
		return r;
	}

	static void deleteComment(Req q, String coll, int id) {
		var c = q.st.need(coll, id);
		if (J.i(c, "user_id") != q.myId()) throw Fail.of(403, 40300, "본인이 쓴 댓글만 지울 수 있습니다.");
		q.st.remove(coll, id);
	}
}
