package com.galrifen.stubserver;

import com.galrifen.stubserver.State.User;

import java.util.List;
import java.util.Map;

import static com.galrifen.stubserver.Req.*;

/** Sign-in, SMS codes, sign-up steps and the profile: NEW /users/..., OLD /api/user/..., and the WeChat OAuth stand-in. */
final class Users {
	/** The OLD vehicle classes 1–5 as PersonalActivity shows them; its profile reply carries labels, not codes. */
	private static final Map<String, String> CAR_TYPES = Map.of("1", "私家车", "2", "货车|客车", "3", "出租车", "4", "农用车", "5", "摩托车");
	private final State st;

	Users(State st) {
		this.st = st;
	}

	void register(Map<String, StubServer.Route> m) {
		m.put("/users/log/index", this::login);
		m.put("/users/sms/send", this::sms);
		m.put("/users/bind/wechat", this::bindWechat);
		m.put("/users/bind/gas", r -> ok(o("bind_step", bindStation(r, r.user(), r.get("qrcode", r.get("oid"))))));
		m.put("/users/upload/license", this::license);
		m.put("/users/setting/index", this::setting);
		m.put("/sns/oauth2/access_token", this::wxToken);
		m.put("/sns/userinfo", this::wxUser);
		m.put("/api/user/login", this::oldLogin);
		m.put("/api/user/sendSms", this::oldSms);
		m.put("/api/user/register", this::oldRegister);
		m.put("/api/user/forgetPwd", this::oldForget);
		m.put("/api/user/checkcode", r -> result("valid", st.checkSms(r.get("mobile"), r.get("verifyCode")) ? "1" : "0"));
		m.put("/api/user/bindGas", r -> {
			User u = r.user();
			bindStation(r, u, r.get("operatorId", r.get("result")));
			return result("gasName", st.station(u.station).name);
		});
		m.put("/api/user/getUserInfo", r -> {
			User u = r.user();
			Map<String, Object> info = userInfo(u);
			info.put("gender", Map.of("1", "男", "2", "女").getOrDefault(u.gender, u.gender));
			return result("userInfo", info, "carInfo", o("type", CAR_TYPES.getOrDefault(u.car_type, u.car_type), "card_number", u.car_no, "car_model", u.car_model));
		});
		m.put("/api/user/updateUserInfo", this::oldUpdate);
		m.put("/api/user/updateUserPwd", this::oldPassword);
		m.put("/api/user/getQrcode", r -> result("qrcode", r.user().id));
		m.put("/api/car/addCar", this::oldCar);
		m.put("/api/car/updateCarInfo", this::oldCar);
		m.put("/api/suggestion/index", this::feedback);
		m.put("/api/home/index", this::home);
		m.put("/api/task/checkskip", this::checkskip);
	}

	// ---- NEW ----

	private Object login(Req r) {
		User u;
		if ("wechat".equals(r.get("login_type"))) {
			String openid = r.need("openid", "openid");
			u = st.byOpenid(openid);
			if (u == null) {
				u = st.newUser();
				u.openid = openid;
				u.unionid = r.get("union_id");
				u.nickname = r.get("nickname", u.nickname);
				u.gender = r.get("sex", "");
				u.headImg = r.get("headimgurl", "");
			}
		} else {
			u = st.byMobile(r.need("mobile", "手机号"));
			if (u == null) throw r.fail("10002", "账号未注册");
			if (!r.need("pwd", "密码").equalsIgnoreCase(u.password)) throw r.fail("10003", "账号或密码错误");
		}
		return ok(o("token", st.login(u), "bind_step", u.bindStep(st)));
	}

	private Object sms(Req r) {
		String mobile = r.need("mobile", "手机号");
		if (!mobile.matches("1\\d{10}")) throw r.fail("10001", "手机号格式不正确");
		st.sendSms(mobile);
		return done("验证码已发送");
	}

	/** Links the WeChat account (openid) to a mobile: an account already holding the mobile takes the openid over. */
	private Object bindWechat(Req r) {
		String mobile = r.need("mobile", "手机号"), openid = r.need("openid", "openid");
		if (!st.checkSms(mobile, r.need("verify_code", "验证码"))) throw r.fail("10005", "验证码错误");
		User wx = st.byOpenid(openid);
		User u = st.byMobile(mobile);
		if (u == null) {
			u = wx != null ? wx : st.newUser();
			u.mobile = mobile;
		} else if (wx != null && wx != u) {
			st.users.remove(wx);
			u.nickname = State.isBlank(u.nickname) ? wx.nickname : u.nickname;
		}
		u.openid = openid;
		u.unionid = r.get("union_id", u.unionid);
		return ok(o("token", st.login(u), "bind_step", u.bindStep(st)));
	}

	/** Binds u to the station whose QR code or attendant number is code; the first binding earns the station's points. */
	private String bindStation(Req r, User u, String code) {
		State.Station s = st.stationByCode(code);
		if (s == null) throw r.old() ? r.fail("777", "绑定失败") : r.fail("10004", "无效的油站二维码或员工ID");
		if (State.isBlank(u.station) && st.bindBonus > 0) st.points(u, st.bindBonus, "1", 0, "", s.id);
		u.station = s.id;
		return u.bindStep(st);
	}

	private Object license(Req r) {
		User u = r.user();
		r.need("front_image", "行驶证正面");
		r.need("reverse_image", "行驶证反面");
		u.license = State.now();
		return ok(o("bind_step", u.bindStep(st)));
	}

	private Object setting(Req r) {
		User u = r.user();
		State.Station s = st.station(u.station);
		String card = s == null || !s.oil_card ? "油站未开通" : u.card == null ? "未开通" : money(u.card.balance);
		long wz = u.cars.stream().mapToLong(c -> c.records.stream().filter(v -> !"1".equals(v.state)).count()).sum();
		String safe = State.isBlank(u.insurance) ? "未设置" : u.insurance.compareTo(State.today()) < 0 ? "已过期" : u.insurance + "到期";
		return ok(o("basicInfo", o("headImg", st.img(u.headImg), "nickname", u.nickname, "car_no", u.car_no),
				"statisticInfo", o("order_count", s(st.orders.stream().filter(x -> x.user.equals(u.id)).count()),
						"invite_total", "0", "invite_url", st.page("invite-" + u.id),
						"coupons", s(u.coupons.stream().filter(State.Coupon::usable).count()), "bonus", s(u.points),
						"msg_total", s(u.messages.size()), "intro_app_url", st.page("about"), "safe_tips", safe,
						"wz_times", s(wz), "oil_card", card)));
	}

	// ---- WeChat OAuth stand-in: the code names the WeChat account (openid "wx_" + code) ----

	private Object wxToken(Req r) {
		// Unlike WeChat, where a code works only once and expires within minutes, any code other
		// than an absent one or the text null is accepted here, any number of times. The openid is
		// built from it, so the same code always gives the same account.
		String code = r.get("code");
		if (code == null || code.equals("null")) return o("errcode", 40029, "errmsg", "invalid code");
		String token = "wxat" + st.nextId();
		// The token is kept with no expiry, whereas a WeChat access token stops working after the
		// expires_in seconds it announces.
		st.wxTokens.put(token, "wx_" + code);
		return o("access_token", token, "expires_in", 7200, "refresh_token", "wxrt" + token, "openid", "wx_" + code,
				"scope", "snsapi_userinfo", "unionid", "un_" + code);
	}

	private Object wxUser(Req r) {
		String openid = st.wxTokens.get(r.get("access_token", ""));
		if (openid == null || !openid.equals(r.get("openid"))) return o("errcode", 40001, "errmsg", "invalid access_token");
		// The profile is fixed apart from the nickname and unionid built from the openid. WeChat
		// would return the account's own nickname, sex, location and avatar.
		return o("openid", openid, "nickname", "微信用户" + openid.substring(3), "sex", 1, "language", "zh_CN", "city", "深圳",
				"province", "广东", "country", "中国", "headimgurl", st.img("wx-" + openid), "unionid", "un_" + openid.substring(3));
	}

	// ---- OLD ----

	private Object oldLogin(Req r) {
		User u = st.byMobile(r.get("mobile"));
		if (u == null) return o("result", "32");
		if (!r.get("password", "").equalsIgnoreCase(u.password)) return o("result", "999");
		String code = State.isBlank(u.car_type) ? "28" : State.isBlank(u.station) ? "29" : "10000";
		return o("result", code, "userId", u.id);
	}

	/** dataType 1 (forgot password) needs a registered mobile ("32" otherwise); without it (sign-up) an unregistered one (empty VerifyCode otherwise). */
	private Object oldSms(Req r) {
		String mobile = r.need("mobile", "手机号");
		boolean known = st.byMobile(mobile) != null;
		if ("1".equals(r.get("dataType")) != known) return result("VerifyCode", known ? "" : "32");
		st.sendSms(mobile);
		return result("VerifyCode", "10000");
	}

	private Object oldRegister(Req r) {
		String mobile = r.get("mobile");
		if (st.byMobile(mobile) != null) return o("result", "31", "msg", "该手机号码已注册");
		if (!st.checkSms(mobile, r.get("verifyCode"))) return o("result", "21");
		User u = st.newUser();
		u.mobile = mobile;
		u.password = r.need("password", "密码").toLowerCase();
		return result("userId", u.id);
	}

	private Object oldForget(Req r) {
		User u = st.byMobile(r.get("mobile"));
		if (u == null) return o("result", "32");
		if (!st.checkSms(u.mobile, r.get("verifyCode"))) return o("result", "21");
		u.password = r.need("newpwd", "密码").toLowerCase();
		return result();
	}

	private Object oldUpdate(Req r) {
		User u = r.user();
		String mobile = r.get("mobile");
		if (mobile != null && st.byMobile(mobile) != null && st.byMobile(mobile) != u) return o("result", "31", "msg", "该手机号码已注册");
		u.mobile = r.get("mobile", u.mobile);
		u.nickname = r.get("nickname", u.nickname);
		u.name = r.get("username", u.name);
		u.gender = r.get("gender", u.gender);
		u.birthday = r.get("birthday", u.birthday);
		if (r.get("headImg") != null) u.headImg = "avatar-" + u.id + "-" + st.nextId();
		return result("headImg", st.img(u.headImg));
	}

	private Object oldPassword(Req r) {
		User u = r.user();
		if (!r.get("oldpwd", "").equalsIgnoreCase(u.password)) return o("result", "2");
		u.password = r.need("newpwd", "新密码").toLowerCase();
		return result();
	}

	/** Vehicle data of the OLD screens (carType 1–5) and of the sign-up step. */
	private Object oldCar(Req r) {
		User u = r.user();
		u.car_type = r.get("carType", u.car_type);
		u.car_no = r.get("carNumber", r.get("card_number", r.get("car_no", u.car_no))).toUpperCase();
		u.car_model = r.get("car_model", u.car_model);
		return result("bind_step", u.bindStep(st));
	}

	private Object feedback(Req r) {
		r.user().feedback.add(r.need("content", "反馈内容"));
		return result();
	}

	Map<String, Object> userInfo(User u) {
		return o("userId", u.id, "headImg", st.img(u.headImg), "username", u.name, "nickname", u.nickname, "mobile", u.mobile,
				"gender", u.gender, "birthday", u.birthday, "bonus_count", s(u.points),
				"coupon_count", s(u.coupons.stream().filter(State.Coupon::usable).count()));
	}

	/** OLD home: station, points rate, open tasks, user counts (coupons: the car-wash ones) and the news list (the daily events, ten a page). */
	private Object home(Req r) {
		User u = r.user();
		State.Station s = st.station(u.station);
		long tasks = st.tasks.stream().filter(t -> t.count > 0 && u.taskRuns.stream().noneMatch(x -> x.task.equals(t.id) && x.done)).count();
		List<Object> news = st.events.stream().filter(e -> "normal".equals(e.kind)).map(e -> (Object) o("title", e.title,
				"url", st.url(e.url), "image", st.img(e.image), "publish_date", e.publish_time, "intro", e.title)).toList();
		Map<String, Object> info = userInfo(u);
		info.put("coupon_count", s(u.coupons.stream().filter(c -> "wash_coupon".equals(c.type) && c.usable()).count()));
		return result("userId", u.id, "gasName", s == null ? "" : s.name, "bonusRate", s == null ? "1" : s((int) s.bonus_rate),
				"taskTotal", s(tasks), "userInfo", info, "pushContent", page(news, r.page(), 10));
	}

	/** The task centre needs gender (41), birthday (42) and real name (43) first. */
	private Object checkskip(Req r) {
		User u = r.user();
		return o("result", State.isBlank(u.gender) ? "41" : State.isBlank(u.birthday) ? "42" : State.isBlank(u.name) ? "43" : "10000");
	}
}
