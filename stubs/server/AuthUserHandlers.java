// Stand-in for the app's backend (not a real server): sign-in, sign-up, session and the user's own
// account (auth/*, users/me/info, users/{id}, follow, block, push settings, address).
// Sign-in checks the password; a wrong one answers 400 with the error envelope (error.code,
// data.errors[0].message) that UserRepositoryImpl.toApiError reads. The token it hands out goes
// back in "Authorization: Bearer <token>".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.J;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

final class AuthUserHandlers {

	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	static void register(StubServer s) {
		s.post("auth/signin", AuthUserHandlers::signIn);
		s.post("auth/signup", AuthUserHandlers::signUp);
		s.get("auth/email-validation-check", AuthUserHandlers::validateEmail);
		s.post("users/nickname_check", AuthUserHandlers::checkNickname);
		s.post("auth/send-change-login-type-email", q -> {
			var me = q.requireMe();
			var email = q.b("email");
			if (email == null || !EMAIL.matcher(email).matches()) return Resp.error(400, 60011, "이메일 형식이 올바르지 않습니다.", J.o("reason", "INVALID_FORMAT"));
			var other = q.st.userByEmail(email);
			if (other != null && other != me) return Resp.error(409, 60010, "이미 가입된 이메일입니다.", J.o("reason", "ALREADY_REGISTERED", "register_type", J.s(other, "register_type")));
			me.addProperty("pending_email", email);
			return Resp.ok(J.o("email", email, "is_sent", true));
		});
		s.post("auth/leave", q -> {
			int id = q.myId();
			q.st.insert("leave_reasons", J.o("user_id", id, "reason", q.body()));
			q.st.remove("users", id);
			q.st.revokeToken(q.token());
			return Resp.ok(null);
		});
		s.post("auth/pw-reset-email-send", q -> {
			var email = q.b("email");
			var u = q.st.userByEmail(email);
			if (u == null) return Resp.error(409, 60016, "가입하지 않은 계정입니다.", J.o("value", email));
			if (!"EMAIL".equals(J.s(u, "register_type")))
				return Resp.error(409, 60017, "이메일 가입 계정이 아닙니다.", J.o("value", J.s(u, "register_type")));
			return Resp.ok(J.o("email", email, "is_sent", true));
		});
		s.post("auth/login-log", q -> {
			var me = q.me();
			q.st.insert("login_logs", J.o("user_id", me == null ? null : me.get("id"), "body", q.body()));
			return Resp.ok(null);
		});
		s.patch("users/me/password", q -> {
			var me = q.requireMe();
			var cur = password(q.body(), "current_password", "currentPassword", "old_password", "oldPassword", "password");
			var next = password(q.body(), "new_password", "newPassword");
			if (cur == null || !cur.equals(J.s(me, "password")))
				return Resp.error(400, 60001, "현재 비밀번호가 일치하지 않습니다.", J.o("errors", J.a(List.of(J.o("field", "current_password", "message", "현재 비밀번호가 일치하지 않습니다.")))));
			if (next == null || next.length() < 8)
				return Resp.error(400, 60002, "비밀번호는 8자 이상이어야 합니다.", J.o("errors", J.a(List.of(J.o("field", "new_password", "message", "비밀번호는 8자 이상이어야 합니다.")))));
			me.addProperty("password", next);
			return Resp.ok(null);
		});
		// a member's own check result ("identity") stands before the one of config
		s.get("users/me/identity/status", q -> { q.requireMe(); var me = q.me(); return Resp.ok(me.has("identity") ? me.get("identity") : q.st.obj("config").get("identity")); });

		// current user
		s.get("users/nickname", q -> {
			var me = q.requireMe();
			return J.o("nickname", J.s(me, "nickname"), "email", J.s(me, "email"), "image_url", J.s(me, "image_url"),
					"register_type", J.s(me, "register_type"));
		});
		s.get("users/me", q -> Resp.ok(userInfo(q.st, q.requireMe())));
		s.get("users/me/info", q -> Resp.ok(userInfo(q.st, q.requireMe())));
		s.patch("users/me/info", AuthUserHandlers::updateInfo);
		s.put("users/me/info", AuthUserHandlers::updateInfo);
		s.patch("users/me/info/photos", q -> {
			var me = q.requireMe();
			var url = q.b("image_url", "imageUrl", "photo_url", "url", "key");
			me.addProperty("image_url", url);
			me.addProperty("user_photo_token", J.i(me, "user_photo_token") + 1);
			return Resp.ok(J.o("image_url", url));
		});
		s.delete("users/me/info/photos", q -> { q.requireMe().add("image_url", null); return Resp.noContent(); });
		s.get("users/profile-info", q -> Resp.ok(List.of(
				profileGroup("SKIN_TYPE", "피부 타입", 11, "dry:건성", "oily:지성", "normal:중성", "combination:복합성", "sensitive:민감성"),
				profileGroup("PERSONAL_COLOR", "퍼스널 컬러", 21, "spring_warm:봄 웜톤", "summer_cool:여름 쿨톤", "autumn_warm:가을 웜톤", "winter_cool:겨울 쿨톤", "unknown:잘 모르겠어요"),
				profileGroup("SKIN_TROUBLE", "피부 고민", 1, "sensitive:민감성", "acne:여드름", "atopy:아토피"),
				profileGroup("SCALP_CONCERN", "두피 고민", 31, "dandruff:비듬", "hair_loss:탈모", "oily_scalp:지성 두피"),
				profileGroup("HEALTH_CONCERN", "건강 고민", 41, "fatigue:피로", "sleep:수면", "digestion:소화"),
				profileGroup("GENDER", "성별", 51, "F:여성", "M:남성"))));
		s.get("users/me/stats", q -> Resp.ok(stats(q.st, q.requireMe())));
		s.get("users/me/status/events", q -> {
			var me = q.requireMe();
			long last = q.qInt("last_time", 0);
			boolean unread = q.st.where("news", n -> (J.i(n, "user_id") == J.i(me, "id") || J.i(n, "user_id") == 0) && !J.b(n, "is_read")).size() > 0;
			return Resp.ok(J.o("all_checked", last > 0 || !unread));
		});

		// other users: users/{id} is MyPageDto (bare, camelCase) or, with Accept version=1, OtherUser in the envelope
		s.get("users/{user_id}", q -> {
			var u = q.st.userByRef(q.path("user_id"), q.me());
			if (u == null) throw Fail.notFound("user " + q.path("user_id"));
			var me = q.me();
			if (q.v1()) return Resp.ok(J.o("id", u.get("id"), "active", J.b(u, "active"), "gender", J.s(u, "gender"),
					"user_photo_token", J.i(u, "user_photo_token"), "nickname", J.s(u, "nickname"), "age", String.valueOf(J.i(u, "age")),
					"skin_type", J.s(u, "skin_type"), "sensitive", J.b(u, "sensitive"), "atopy", J.b(u, "atopy"), "trouble", J.b(u, "trouble"),
					"is_admin_id", J.b(u, "is_admin_id"), "is_followed", me != null && J.ints(me, "following_ids").contains(J.i(u, "id")),
					"image_url", J.s(u, "image_url"), "review_count", q.st.whereEq("reviews", "user_id", J.i(u, "id")).size()));
			return myPageDto(q.st, u);
		});

		// follow
		s.get("users/me/follow/users", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (int id : J.ints(q.requireMe(), "following_ids")) {
				var b = q.st.userBrief(id);
				if (b != null) { b.addProperty("followee_id", id); out.add(b); }
			}
			return Resp.page(q.page(out, 50));
		});
		s.post("users/me/follow/users", q -> {
			var me = q.requireMe();
			Integer id = q.bInt("followee_id", "followeeId", "user_id", "userId", "id");
			if (id == null || q.st.byId("users", id) == null) throw Fail.notFound("user " + id);
			if (id == J.i(me, "id")) return Resp.error(400, 60030, "자기 자신은 팔로우할 수 없습니다.", null);
			addUnique(J.arr(me, "following_ids"), id);
			return Resp.ok(J.o("followee_id", id, "is_followed", true));
		});
		s.delete("users/me/follow/users/{followee_id}", q -> {
			int id = q.pathInt("followee_id");
			removeValue(J.arr(q.requireMe(), "following_ids"), id);
			return Resp.ok(J.o("followee_id", id, "is_followed", false));
		});

		// blocks
		s.get("users/{user_id}/blocks", q -> Resp.ok(blocks(q.st, userOrMe(q))));
		s.post("users/{user_id}/blocks", q -> {
			var me = userOrMe(q);
			Integer target = q.bInt("block_user_id", "blockUserId", "blocked_user_id", "user_id", "target_user_id", "id");
			if (target == null || q.st.byId("users", target) == null) throw Fail.notFound("user " + target);
			addUnique(J.arr(me, "blocked_user_ids"), target);
			return Resp.ok(blockDto(q.st, target));
		});
		s.delete("users/{user_id}/blocks/{block_id}", q -> {
			var me = userOrMe(q);
			int target = q.pathInt("block_id");
			removeValue(J.arr(me, "blocked_user_ids"), target);
			return Resp.ok(blockDto(q.st, target));
		});

		// push settings
		s.get("users/me/push/subscriptions", q -> Resp.ok(q.requireMe().get("push")));
		s.put("users/me/push/subscriptions", q -> {
			var push = q.requireMe().getAsJsonObject("push");
			for (var e : q.body().entrySet()) push.add(e.getKey(), e.getValue());
			return Resp.ok(push);
		});
		s.get("users/{user_id}/push/subscriptions", q -> {
			var p = userOrMe(q).getAsJsonObject("push");
			return J.o("userId", q.path("user_id"), "isEventAgreed", J.b(p, "is_event_agreed"), "isReviewAgreed", J.b(p, "is_review_agreed"),
					"isCommentAgreed", J.b(p, "is_comment_agreed"), "isMarketingAgreed", J.b(p, "is_marketing_agreed"), "isNightAgreed", J.b(p, "is_night_agreed"));
		});
		s.post("users/{user_id}/push/subscriptions", q -> {
			var p = userOrMe(q).getAsJsonObject("push");
			var type = q.b("type", "subscriptionType", "subscription_type");
			Boolean on = q.b("isSubscribed", "is_subscribed", "subscribe", "enabled") == null ? Boolean.TRUE : Boolean.valueOf(q.b("isSubscribed", "is_subscribed", "subscribe", "enabled"));
			if (type != null) p.addProperty("is_" + type.toLowerCase() + "_agreed", on);
			return J.o("success", true, "message", null);
		});
		s.get("users/{user_id}/push/subscriptions/marketing/status", q -> {
			var u = userOrMe(q);
			return J.o("isAgreed", J.b(u.getAsJsonObject("push"), "is_marketing_agreed"), "agreedAt", J.s(u, "created_at"));
		});

		// address (order form) and misc
		s.get("users/{user_id}/address", q -> {
			JsonElement a = userOrMe(q).get("address");
			if (a == null || a.isJsonNull()) return Resp.error(404, 40401, "등록된 배송지가 없습니다.", null);
			return a;
		});
		s.post("users/{user_id}/address", q -> {
			userOrMe(q).add("address", q.body());
			return J.o("success", true, "message", "배송지가 저장되었습니다.");
		});
		s.get("users/{user_id}/baby/check", q -> J.o("hasBaby", false, "userId", q.path("user_id")));
	}

	// ---- sign-in / sign-up ----

	private static Object signIn(Req q) {
		var b = q.body();
		var email = J.s(b, "email");
		var type = regType(q);
		var third = q.b("third_party_user_id", "thirdPartyUserId", "user_id", "userId", "social_id");
		Store st = q.st;
		if ("EMAIL".equals(type)) {
			if (email == null || email.isBlank()) return badRequest(60011, "email", "이메일을 입력해 주세요.");
			var u = st.userByEmail(email);
			if (u == null) return badRequest(60016, "email", "가입하지 않은 계정입니다.");
			if (!"EMAIL".equals(J.s(u, "register_type"))) return conflict(u);
			var pw = password(b, "password", "encrypted_password", "pw");
			if (pw == null || !pw.equals(J.s(u, "password"))) return badRequest(60001, "password", "이메일 또는 비밀번호가 일치하지 않습니다.");
			return signedIn(q, u, "SUCCESS");
		}
		var u = third == null ? null : st.find("users", o -> third.equals(J.s(o, "third_party_user_id")) && type.equals(J.s(o, "register_type")));
		if (u == null && email != null) {
			var byMail = st.userByEmail(email);
			if (byMail != null && !type.equals(J.s(byMail, "register_type"))) return conflict(byMail);
			u = byMail;
		}
		if (u == null) return Resp.ok(J.o("status", "NEEDS_SIGN_UP", "register_type", type, "email", email,
				"name", q.b("name"), "third_party_user_id", third, "user", null, "access_token", null));
		return signedIn(q, u, "SUCCESS");
	}

	private static Object signUp(Req q) {
		var b = q.body();
		Store st = q.st;
		var type = regType(q);
		var email = J.s(b, "email");
		var nick = q.b("nickname", "nick_name", "nickName");
		var pw = password(b, "password", "encrypted_password", "pw");
		List<JsonObject> errors = new ArrayList<>();
		if (email == null || !EMAIL.matcher(email).matches()) errors.add(J.o("field", "email", "message", "이메일 형식이 올바르지 않습니다."));
		if ("EMAIL".equals(type) && (pw == null || pw.length() < 8)) errors.add(J.o("field", "password", "message", "비밀번호는 8자 이상이어야 합니다."));
		if (nick != null && (nick.isBlank() || nick.length() > 20)) errors.add(J.o("field", "nickname", "message", "닉네임은 1~20자로 입력해 주세요."));
		if (!errors.isEmpty()) return Resp.error(400, 60003, J.s(errors.get(0), "message"), J.o("errors", errors));
		var taken = st.userByEmail(email);
		if (taken != null) return Resp.error(409, 60010, "이미 가입된 이메일입니다.",
				J.o("register_type", J.s(taken, "register_type"), "errors", List.of(J.o("field", "email", "message", "이미 가입된 이메일입니다."))));
		if (nick != null && st.userByNickname(nick) != null) return Resp.error(409, 60020, "이미 사용 중인 닉네임입니다.",
				J.o("errors", List.of(J.o("field", "nickname", "message", "이미 사용 중인 닉네임입니다."))));
		int id = st.nextId("users");
		Integer birth = q.bInt("birth_year", "birthYear");
		var u = J.o("id", id, "email", email, "password", pw, "nickname", nick != null ? nick : "user" + id,
				"name", q.b("name"), "register_type", type, "third_party_user_id", q.b("third_party_user_id", "thirdPartyUserId", "user_id", "userId"),
				"gender", q.b("gender"), "birth_year", birth, "age", birth == null ? 0 : java.time.Year.now().getValue() - birth + 1,
				"skin_type", q.b("skin_type", "skinType"), "skin_trouble", q.bArr("skin_trouble", "skinTrouble"), "profile_option_ids", q.bArr("profile_option_ids", "profileOptionIds"),
				"sensitive", false, "atopy", false, "trouble", false, "image_url", null, "user_photo_token", 0, "is_admin_id", false,
				"active", true, "point", 0, "coupon_count", 0, "marketing_agreed", "true".equals(q.b("marketing_agreed", "is_marketing_agreed", "marketingAgreed")),
				"following_ids", new JsonArray(), "favorite_brand_ids", new JsonArray(), "history_product_ids", new JsonArray(),
				"history_ingredient_ids", new JsonArray(), "scrap_review_ids", new JsonArray(), "liked_review_ids", new JsonArray(),
				"wish_event_ids", new JsonArray(), "wish_goods_ids", new JsonArray(), "applied_events", new JsonArray(),
				"blocked_user_ids", new JsonArray(), "subscribed_editor_ids", new JsonArray(),
				"push", J.o("is_event_agreed", true, "is_review_agreed", true, "is_comment_agreed", true, "is_marketing_agreed", false, "is_night_agreed", false),
				"address", null);
		st.insert("users", u);
		st.insert("product_folders", J.o("user_id", id, "name", "기본 폴더", "is_default", true, "product_ids", new JsonArray()));
		return signedIn(q, u, "SUCCESS");
	}

	/** A group of users/profile-info: options "key:name" numbered from firstId. */
	private static JsonObject profileGroup(String type, String title, int firstId, String... options) {
		List<JsonObject> list = new ArrayList<>();
		for (int i = 0; i < options.length; i++) {
			var kv = options[i].split(":", 2);
			list.add(J.o("id", firstId + i, "key", kv[0], "name", kv[1]));
		}
		return J.o("type", type, "title", title, "options", list);
	}

	private static Resp signedIn(Req q, JsonObject u, String status) {
		var token = q.st.issueToken(J.i(u, "id"));
		Resp r = Resp.ok(J.o("status", status, "access_token", token, "refresh_token", "refresh-" + token, "token_type", "Bearer",
				"expires_in", 86400, "is_old_user", false, "register_type", J.s(u, "register_type"), "email", J.s(u, "email"),
				"name", J.s(u, "name"), "user", userInfo(q.st, u)));
		r.headers.put("Set-Cookie", "access_token=" + token + "; Path=/");
		return r;
	}

	private static Resp badRequest(int code, String field, String msg) {
		return Resp.error(400, code, msg, J.o("errors", List.of(J.o("field", field, "message", msg)), "register_type", null));
	}

	/** 409: the e-mail belongs to an account of another register type (data.register_type says which). */
	private static Resp conflict(JsonObject u) {
		var t = J.s(u, "register_type");
		return Resp.error(409, 60051, "이미 " + t + "(으)로 가입된 이메일입니다.", J.o("register_type", t, "email", J.s(u, "email"), "errors", List.of()));
	}

	private static String regType(Req q) {
		var t = q.b("register_type", "registerType", "login_type", "type");
		return t == null ? "EMAIL" : t.toUpperCase();
	}

	/** A password sent as a string, or as a char array (["a","b"] or [97,98]). */
	static String password(JsonObject b, String... names) {
		for (String n : names) {
			JsonElement e = b.get(n);
			if (e == null || e.isJsonNull()) continue;
			if (e.isJsonPrimitive()) return e.getAsString();
			if (e.isJsonArray()) {
				StringBuilder sb = new StringBuilder();
				for (JsonElement c : e.getAsJsonArray()) {
					if (c.getAsJsonPrimitive().isNumber()) sb.append((char) c.getAsInt()); else sb.append(c.getAsString());
				}
				return sb.toString();
			}
		}
		return null;
	}

	private static Object validateEmail(Req q) {
		var email = q.q("email");
		if (email == null || !EMAIL.matcher(email).matches())
			return Resp.error(400, 60011, "이메일 형식이 올바르지 않습니다.", J.o("reason", "INVALID_FORMAT", "email", email));
		var u = q.st.userByEmail(email);
		if (u != null) return Resp.error(409, 60010, "이미 가입된 이메일입니다.", J.o("reason", "ALREADY_REGISTERED", "email", email, "register_type", J.s(u, "register_type")));
		return Resp.ok(J.o("email", email, "is_available", true));
	}

	private static Object checkNickname(Req q) {
		var nick = q.b("nickname", "nick_name", "nickName");
		var current = q.b("current_nickname", "currentNickname");
		if (nick == null || nick.isBlank() || nick.length() > 20)
			return Resp.error(400, 60021, "닉네임은 1~20자로 입력해 주세요.", J.o("errors", List.of(J.o("field", "nickname", "message", "닉네임은 1~20자로 입력해 주세요."))));
		var u = q.st.userByNickname(nick);
		if (u != null && !nick.equalsIgnoreCase(current))
			return Resp.error(409, 60020, "이미 사용 중인 닉네임입니다.", J.o("errors", List.of(J.o("field", "nickname", "message", "이미 사용 중인 닉네임입니다."))));
		return J.o("is_available", true, "nickname", nick, "message", "사용 가능한 닉네임입니다.");
	}

	private static Object updateInfo(Req q) {
		var me = q.requireMe();
		var b = q.body();
		var nick = q.b("nickname", "nickName");
		if (nick != null && !nick.equalsIgnoreCase(J.s(me, "nickname"))) {
			if (q.st.userByNickname(nick) != null) return Resp.error(409, 60020, "이미 사용 중인 닉네임입니다.",
					J.o("errors", List.of(J.o("field", "nickname", "message", "이미 사용 중인 닉네임입니다."))));
			me.addProperty("nickname", nick);
		}
		for (String k : List.of("name", "gender", "birth_year", "skin_type", "skin_trouble", "sensitive", "atopy", "trouble", "marketing_agreed", "image_url")) {
			var camel = toCamel(k);
			if (b.has(k)) me.add(k, b.get(k)); else if (b.has(camel)) me.add(k, b.get(camel));
		}
		if ((b.has("birth_year") || b.has("birthYear")) && !me.get("birth_year").isJsonNull())
			me.addProperty("age", java.time.Year.now().getValue() - me.get("birth_year").getAsInt() + 1);
		return Resp.ok(userInfo(q.st, me));
	}

	// ---- projections ----

	/** UserInfo (users/me, users/me/info and the "user" of a sign-in answer). */
	static JsonObject userInfo(Store st, JsonObject u) {
		var r = J.pick(u, "id", "email", "nickname", "name", "register_type", "gender", "birth_year", "age", "skin_type",
				"skin_trouble", "sensitive", "atopy", "trouble", "image_url", "user_photo_token", "point", "coupon_count",
				"marketing_agreed", "is_admin_id", "created_at");
		r.add("user_id", u.get("id"));
		r.addProperty("is_identity_verified", J.b(st.obj("config").getAsJsonObject("identity"), "is_verified"));
		return r;
	}

	static JsonObject stats(Store st, JsonObject u) {
		int id = J.i(u, "id");
		int followers = st.where("users", o -> J.ints(o, "following_ids").contains(id)).size();
		int favProducts = 0;
		for (JsonObject f : st.whereEq("product_folders", "user_id", id)) favProducts += J.ints(f, "product_ids").size();
		return J.o("review_count", st.whereEq("reviews", "user_id", id).size(), "scrap_count", J.ints(u, "scrap_review_ids").size(),
				"following_count", J.ints(u, "following_ids").size(), "follower_count", followers, "point", J.i(u, "point"),
				"coupon_count", st.whereEq("user_coupons", "user_id", id).size(), "favorite_product_count", favProducts,
				"favorite_brand_count", J.ints(u, "favorite_brand_ids").size(), "wish_count", J.ints(u, "wish_goods_ids").size(),
				"product_request_count", st.whereEq("product_requests", "user_id", id).size(),
				"pigment_count", st.whereEq("pigment_images", "user_id", id).size());
	}

	/** MyPageDto: the legacy bare, camelCase form of users/{user}. */
	static JsonObject myPageDto(Store st, JsonObject u) {
		var s = stats(st, u);
		List<String> tags = new ArrayList<>();
		if (J.s(u, "skin_type") != null) tags.add(J.s(u, "skin_type"));
		if (J.b(u, "sensitive")) tags.add("민감성");
		if (J.b(u, "atopy")) tags.add("아토피");
		if (J.b(u, "trouble")) tags.add("트러블");
		return J.o("id", u.get("id"), "gender", J.s(u, "gender"), "nickName", J.s(u, "nickname"), "age", J.i(u, "age"),
				"skinType", J.s(u, "skin_type"), "userPhotoToken", J.i(u, "user_photo_token"), "atopy", J.b(u, "atopy"),
				"trouble", J.b(u, "trouble"), "sensitive", J.b(u, "sensitive"), "followedCount", s.get("follower_count"),
				"pointAmount", J.i(u, "point"), "productRequestHistoryCount", s.get("product_request_count"),
				"myReviewCount", s.get("review_count"), "scrapCount", s.get("scrap_count"), "userCouponCount", s.get("coupon_count"),
				"imageUrl", J.s(u, "image_url"), "tagList", tags);
	}

	private static JsonObject userOrMe(Req q) {
		var me = q.requireMe();
		var u = q.st.userByRef(q.path("user_id"), me);
		if (u == null) throw Fail.notFound("user " + q.path("user_id"));
		if (u != me) throw Fail.of(403, 40300, "다른 사용자의 정보입니다.");
		return u;
	}

	private static List<JsonObject> blocks(Store st, JsonObject me) {
		List<JsonObject> out = new ArrayList<>();
		for (int id : J.ints(me, "blocked_user_ids")) out.add(blockDto(st, id));
		return out;
	}

	private static JsonObject blockDto(Store st, int id) {
		var b = st.userBrief(id);
		return J.o("id", id, "block_user_id", id, "nickname", b == null ? null : J.s(b, "nickname"), "image_url", b == null ? null : J.s(b, "image_url"));
	}

	static void addUnique(JsonArray a, int v) {
		for (JsonElement e : a) if (e.getAsInt() == v) return;
		a.add(v);
	}

	static void removeValue(JsonArray a, int v) {
		for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == v) a.remove(i);
	}

	static String toCamel(String snake) {
		StringBuilder sb = new StringBuilder();
		boolean up = false;
		for (char c : snake.toCharArray()) {
			if (c == '_') { up = true; continue; }
			sb.append(up ? Character.toUpperCase(c) : c);
			up = false;
		}
		return sb.toString();
	}
}
