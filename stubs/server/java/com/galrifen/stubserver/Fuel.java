package com.galrifen.stubserver;

import com.galrifen.stubserver.State.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static com.galrifen.stubserver.Req.*;

/** Fuel orders and their payment, comments and records, the online oil card, car-wash records, and XinService's socket. */
final class Fuel {
	private final State st;
	private final int tcpPort;

	Fuel(State st, int tcpPort) {
		this.st = st;
		this.tcpPort = tcpPort;
	}

	void register(Map<String, StubServer.Route> m) {
		m.put("/users/socket/getip", r -> {
			r.user();
			return ok(o("ip", "127.0.0.1", "port", tcpPort));
		});
		m.put("/users/oil/scan", r -> newOrder(r, r.need("qrcode", "二维码")));
		m.put("/users/oil/operatorCode", r -> newOrder(r, r.need("operatorCode", "员工号")));
		m.put("/users/oil/add", this::add);
		m.put("/users/oil/jiayouzhifu", this::orderInfo);
		m.put("/users/coupon/usecoupon", this::usableCoupons);
		m.put("/users/pay/payorder", this::pay);
		m.put("/users/pay/gopay", this::toPay);
		m.put("/users/comment/index", this::commentInfo);
		m.put("/users/comment/operator", this::comment);
		m.put("/users/comment/store", this::washComment);
		m.put("/users/oil/records", this::records);
		m.put("/users/wash/records", this::washRecords);
		m.put("/users/oilcard/index", r -> ok(o("headimg", st.img(r.user().headImg), "payway", payway(r, true))));
		m.put("/users/oilcard/meals", this::meals);
		m.put("/users/oilcard/reg", this::openCard);
		m.put("/users/oilcard/editpwd", this::cardPassword);
		m.put("/users/oilcard/payorder", this::topUp);
		m.put("/users/oilcard/pay", this::payTopUp);
		m.put("/users/oilcard/successPage", this::topUpDone);
		m.put("/users/oilcard/records", this::cardRecords);
		m.put("/api/record/addRecordQuery", this::oldRecords);
		m.put("/api/add/remind", this::remind);
		m.put("/api/coupon/couponQuery", this::washCoupons);
		m.put("/api/coupon/useCoupon", this::washNotice);
		m.put("/api/coupon/couponDetail", this::washCoupon);
		m.put("/api/washRecord/washRecord", this::oldWashRecords);
	}

	// ---- fuel orders ----

	/** A new order at the station whose QR code or attendant number is code; the app then picks grade and amount. */
	private Object newOrder(Req r, String code) {
		User u = r.user();
		Station s = st.stationByCode(code);
		if (s == null) throw r.fail("20001", "无效的二维码或员工号");
		FuelOrder o = st.newFuelOrder(u, s.id);
		return ok(o("order_number", o.order_number, "oil_price", s.prices.stream().map(p -> p.no).toList()));
	}

	private FuelOrder order(Req r, User u) {
		FuelOrder o = st.fuelOrder(r.need("order_number", "订单号"));
		if (o == null || !o.user.equals(u.id)) throw r.fail("20002", "订单不存在");
		return o;
	}

	private Object add(Req r) {
		User u = r.user();
		FuelOrder o = order(r, u);
		if ("paid".equals(o.status)) throw r.fail("20003", "订单已支付");
		String no = r.need("oil_no", "油号");
		if (st.station(o.gas_id).prices.stream().noneMatch(p -> p.no.equals(no))) throw r.fail("20004", "该油站没有此油号");
		double money = r.num("real_money");
		if (money <= 0) throw r.fail("20005", "请输入加油金额");
		o.oil_no = no;
		o.real_money = State.round(money);
		o.status = "unpaid";
		return ok(o("order_number", o.order_number));
	}

	/** The payment page of an unpaid order: amount, channel discounts, coupons, points and the oil card. */
	private Object orderInfo(Req r) {
		User u = r.user();
		FuelOrder o = order(r, u);
		if (!"unpaid".equals(o.status)) throw r.fail("20003", "订单已支付");
		Station s = st.station(o.gas_id);
		OilCard c = u.card;
		long coupons = oilCoupons(u).stream().filter(x -> x.reach_money <= o.real_money).count();
		return ok(o("gas_id", o.gas_id, "oil_no", o.oil_no, "real_money", money(o.real_money), "wait_pay", money(o.real_money),
				"coupons", s(coupons), "bonus", s(u.points), "card_state", "1", "bonus_state", "1", "cut_price_state", "1",
				"is_bonus_first", "", "welfare_status", "0", "welfare_tips", "",
				"sale_money_tips", "油卡支付立减" + money(st.sale(o, "4")) + "元", "ali_state", "1", "ali_status", "1",
				"wx_state", "1", "wx_status", "1", "oil_card_state", s.oil_card ? "1" : "0", "oil_card_status", s.oil_card ? "1" : "0",
				"oil_card_tips", s.oil_card ? "线上油卡支付享优惠" : "0", "oil_card_user", c == null ? "0" : "1",
				"oil_card_amount", c == null ? "0.00" : money(c.balance), "oil_card_canuse", "",
				"oil_card_pwd", c != null && !c.pwd.isEmpty() ? "1" : "0", "wechat_pay_type", "1",
				"sale_money_arr", o("oil_card", money(st.sale(o, "4")), "wx", money(st.sale(o, "1")), "ali", money(st.sale(o, "5")))));
	}

	private List<Coupon> oilCoupons(User u) {
		return u.coupons.stream().filter(c -> "oil_coupon".equals(c.type) && c.usable()).toList();
	}

	private Object usableCoupons(Req r) {
		User u = r.user();
		double money = r.num("money");
		List<Object> cards = oilCoupons(u).stream().map(c -> (Object) o("coupon_id", c.id, "title", c.title,
				"bonus", money(c.value), "reach_money", money(c.reach_money), "expire_time", c.expire_time,
				"enable_status", c.reach_money <= money ? "1" : "0")).toList();
		return ok(o("cards", cards, "control_status", "0", "control_number", s(cards.size())));
	}

	/**
	 * Pays an unpaid order with points or coupons and a channel (4 oil card, 1 WeChat, 5 Alipay). The
	 * oil card is charged at once after the pay password and balance checks; WeChat and Alipay wait for
	 * the gateway's notice (State.paid).
	 */
	private Object pay(Req r) {
		User u = r.user();
		FuelOrder o = order(r, u);
		if (!"unpaid".equals(o.status)) throw r.fail("20003", "订单不可支付");
		String type = r.need("pay_type", "支付方式");
		if (!List.of("1", "4", "5").contains(type)) throw r.fail("20006", "不支持的支付方式");
		int bonus = (int) r.num("use_bonus");
		String ids = "0".equals(r.get("use_coupon", "0")) ? "" : r.get("use_coupon");
		if (bonus > u.points) throw r.fail("20007", "积分不足");
		if (bonus > 0 && !ids.isEmpty()) throw r.fail("20008", "积分和卡券不能同时使用");
		double coupons = 0;
		for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
			Coupon c = oilCoupons(u).stream().filter(x -> x.id.equals(id) && x.reach_money <= o.real_money)
					.findFirst().orElseThrow(() -> r.fail("20009", "卡券不可用"));
			coupons += c.value;
		}
		double sale = st.sale(o, type), due = State.round(o.real_money - sale - bonus - coupons);
		if (due < 0) throw r.fail("20010", "优惠金额不能大于加油金额");
		if (Math.abs(due - r.num("money")) > 0.02) throw r.fail("20011", "支付金额有误，应付" + money(due) + "元");
		if ("4".equals(type)) {
			if (u.card == null) throw r.fail("20012", "您还没有开通线上油卡");
			if (!u.card.pwd.equalsIgnoreCase(r.get("pay_pwd", ""))) throw r.fail("20013", "支付密码错误");
			if (u.card.balance < due) throw r.fail("20014", "油卡余额不足");
		}
		o.pay_type = type;
		o.bonus_used = bonus;
		o.coupons = ids;
		o.coupon_money = coupons;
		o.sale_money = sale;
		o.money = due;
		if ("4".equals(type)) {
			st.settle(o);
			return done("支付成功");
		}
		return ok(o("order_number", o.order_number, "appPayRequest", payRequest(o.order_number, due)));
	}

	/** The UnifyPay payload for paying no. */
	private static String payRequest(String no, double amount) {
		return new Gson().toJson(o("merOrderId", no, "totalAmount", Math.round(amount * 100), "channel", "02"));
	}

	/** The newest unpaid order a pump opened for the user ("go pay" on the QR-code screen). */
	private Object toPay(Req r) {
		User u = r.user();
		FuelOrder o = st.fuelOrders.stream().filter(x -> x.user.equals(u.id) && "unpaid".equals(x.status))
				.reduce((a, b) -> b).orElseThrow(() -> r.fail("20015", "暂无待支付订单"));
		return ok(o("order_number", o.order_number));
	}

	private FuelOrder paidOrder(Req r, User u) {
		FuelOrder o = order(r, u);
		if (!"paid".equals(o.status)) throw r.fail("20016", "订单未支付");
		return o;
	}

	/** The receipt of a paid order; an unrated one also offers the first red-packet (1) or lottery (2) event. */
	private Object commentInfo(Req r) {
		FuelOrder o = paidOrder(r, r.user());
		List<Object> gifts = o.bonus_earned == 0 ? List.of() : List.of(o("count", "+" + o.bonus_earned, "title", "积分", "desc", "本次加油获得积分"));
		Event e = "0".equals(o.comment) ? st.events.stream().filter(x -> List.of("redbag", "lottery").contains(x.kind)).findFirst().orElse(null) : null;
		return ok(o("real_money", money(o.real_money), "money", money(o.money), "coupon_money", deduction(o.coupon_money),
				"bonus_money", deduction(o.bonus_used), "sale_money", deduction(o.sale_money), "sale_money_tips", "支付立减",
				"pay_type", payLabel(o.pay_type), "pay_time", o.pay_time, "red_bag_title", e == null ? "" : e.title,
				"event_status", e == null ? "0" : "redbag".equals(e.kind) ? "1" : "2", "event_url", e == null ? "" : st.url(e.url),
				"comment", o.comment, "welfares", gifts));
	}

	/** A deduction on the receipt; none is "0", which the receipt screens hide. */
	private static String deduction(double v) {
		return v == 0 ? "0" : money(v);
	}

	private static String payLabel(String type) {
		return switch (type) {
			case "1" -> "微信支付";
			case "2" -> "刷卡支付";
			case "4" -> "油卡支付";
			case "5" -> "支付宝支付";
			default -> "现金支付";
		};
	}

	private Object comment(Req r) {
		FuelOrder o = paidOrder(r, r.user());
		if (!"0".equals(o.comment)) throw r.fail("20017", "订单已评价");
		o.star = (int) r.num("star");
		if (o.star < 1 || o.star > 5) throw r.fail("20018", "请选择评分");
		o.comment = "1";
		o.remark = r.get("remark", "0");
		o.review = r.get("comment", "");
		o.anonymous = r.get("anonymous", "0");
		return done("评价成功");
	}

	private Object washComment(Req r) {
		Wash w = r.user().washes.stream().filter(x -> x.star1 == 0).findFirst().orElseThrow(() -> r.fail("20019", "没有可评价的洗车记录"));
		w.star1 = (int) r.num("star1");
		w.star2 = (int) r.num("star2");
		if (w.star1 < 1 || w.star2 < 1) throw r.fail("20018", "请选择评分");
		w.review = String.join(" ", r.get("comment1", ""), r.get("comment2", ""), r.get("suggest", "")).trim();
		return done("评价成功");
	}

	private List<FuelOrder> paid(User u) {
		List<FuelOrder> l = st.fuelOrders.stream().filter(o -> o.user.equals(u.id) && "paid".equals(o.status)).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	private Object records(Req r) {
		List<FuelOrder> l = paid(r.user());
		Map<String, Object> stat = o("actualMoney", money(sum(l, o -> o.real_money)), "couponMoney", money(sum(l, o -> o.coupon_money)),
				"moneyTotal", money(sum(l, o -> o.money)), "bonusMoney", money(sum(l, o -> o.bonus_used)), "saleMoney", money(sum(l, o -> o.sale_money)));
		return ok(o("statistic", stat, "oilList", months(l, o -> o.pay_time, o -> o("order_number", o.order_number, "gas_id", o.gas_id,
				"oil_id", o.oil_no, "comment", o.comment, "date", o.pay_time, "real_money", money(o.real_money), "money", money(o.money)),
				"items", r.page())));
	}

	private static <T> double sum(List<T> l, java.util.function.ToDoubleFunction<T> f) {
		return State.round(l.stream().mapToDouble(f).sum());
	}

	private Map<String, Object> washRow(Wash w) {
		return o("time", w.time, "usetime", w.time, "store_id", w.store_id, "storeName", w.storeName, "couponNum", s(w.couponNum), "total", s(w.couponNum));
	}

	private List<Coupon> washCoupons(User u) {
		return u.coupons.stream().filter(c -> "wash_coupon".equals(c.type)).toList();
	}

	private Object washRecords(Req r) {
		User u = r.user();
		return ok(o("statistic", o("wash_times", s(u.washes.size()), "couponTotal", s(washCoupons(u).size()),
				"remain_total", s(washCoupons(u).stream().filter(Coupon::usable).count())),
				"couponList", months(u.washes, w -> w.time, this::washRow, "items", r.page())));
	}

	// ---- the online oil card ----

	/** The station's pay options and the user's card; fails -10002 when the user's station has no online oil card. */
	private Map<String, Object> payway(Req r, boolean needCard) {
		User u = r.user();
		Station s = st.station(u.station);
		if (needCard && (s == null || !s.oil_card)) throw r.fail("-10002", "油站未开通线上油卡");
		OilCard c = u.card;
		return o("gas_pay_model", "1", "gas_pay_way", "1", "pay_button", o("ali_state", "1", "wx_state", "1",
				"oil_card_state", s != null && s.oil_card ? "1" : "0", "oil_card_tips", "线上油卡支付享优惠", "oil_card_user", "1",
				"oil_card_amount", c == null ? "0.00" : money(c.balance), "oil_card_account", c == null ? "" : c.account,
				"oil_card_type", c == null ? "" : c.oil_type));
	}

	private Object meals(Req r) {
		User u = r.user();
		Map<String, List<Object>> groups = new LinkedHashMap<>();
		for (Meal m : st.meals)
			if (u.card == null || u.card.oil_type.equals(m.oil_type))
				groups.computeIfAbsent("1".equals(m.oil_type) ? "汽油充值套餐" : "柴油充值套餐", k -> new ArrayList<>()).add(o("meal_id", m.meal_id,
						"pay_amount", money(m.pay_amount), "original_cost", money(m.pay_amount + m.send_amount), "send_desc", m.send_desc,
						"intro", m.intro, "zeng", m.zeng));
		List<Object> list = new ArrayList<>();
		groups.forEach((k, v) -> list.add(o("oil_type", k, "list", v)));
		return ok(o("headimg", st.img(u.headImg), "payway", payway(r, false), "meals", list));
	}

	private Object openCard(Req r) {
		User u = r.user();
		if (u.card != null) throw r.fail("20020", "您已开通线上油卡");
		String id = r.need("id_card", "身份证号");
		if (!id.matches("\\d{17}[\\dXx]")) throw r.fail("20021", "身份证号格式不正确");
		OilCard c = new OilCard();
		c.user_name = r.need("user_name", "姓名");
		c.id_card = id.toUpperCase();
		c.oil_type = r.need("oil_type", "油品类型");
		c.account = "8800" + u.id + id.substring(6, 14);
		u.card = c;
		return done("开通成功");
	}

	/** scene setPwd (first password, pays the opening red packet), updatePwd (old password + SMS code) or forgetPwd (ID card + SMS code). */
	private Object cardPassword(Req r) {
		User u = r.user();
		OilCard c = u.card;
		if (c == null) throw r.fail("20012", "您还没有开通线上油卡");
		String pwd = r.need("pwd", "密码"), scene = r.need("scene", "scene");
		if (!pwd.equalsIgnoreCase(r.get("confirm_pwd", ""))) throw r.fail("20022", "两次密码不一致");
		if (scene.equals("setPwd") && !c.pwd.isEmpty()) throw r.fail("20023", "支付密码已设置");
		if (scene.equals("updatePwd") && !c.pwd.equalsIgnoreCase(r.get("old_pwd", ""))) throw r.fail("20024", "原密码错误");
		if (scene.equals("forgetPwd") && !c.id_card.equalsIgnoreCase(r.get("id_card", ""))) throw r.fail("20025", "身份证号不正确");
		if (!scene.equals("setPwd") && !st.checkSms(u.mobile, r.get("verify_code"))) throw r.fail("10005", "验证码错误");
		if (scene.equals("setPwd") && st.cardRedBag > 0) {
			c.red_bag = money(st.cardRedBag);
			c.balance = State.round(c.balance + st.cardRedBag);
			st.cardRecord(c, "开卡红包", st.cardRedBag, "1");
		}
		c.pwd = pwd.toLowerCase();
		return ok(o("card_account", c.account, "red_bag", c.red_bag));
	}

	private Object topUp(Req r) {
		User u = r.user();
		if (u.card == null) throw r.fail("20012", "您还没有开通线上油卡");
		String id = r.need("meal_id", "充值套餐");
		Meal m = st.meals.stream().filter(x -> x.meal_id.equals(id)).findFirst().orElseThrow(() -> r.fail("20026", "套餐不存在"));
		TopUp t = new TopUp();
		t.order_number = "T" + System.currentTimeMillis() % 100000000 + st.nextId();
		t.user = u.id;
		t.meal_id = m.meal_id;
		t.pay_amount = m.pay_amount;
		t.send_amount = m.send_amount;
		t.gifts = new ArrayList<>(m.gifts);
		t.time = State.now();
		st.topUps.add(t);
		return ok(o("order_number", t.order_number));
	}

	private TopUp topUpOf(Req r) {
		User u = r.user();
		TopUp t = st.topUp(r.need("order_number", "订单号"));
		if (t == null || !t.user.equals(u.id)) throw r.fail("20002", "订单不存在");
		return t;
	}

	/** Chooses the channel of a top-up; the card is credited only when the gateway reports it paid (State.paid). */
	private Object payTopUp(Req r) {
		TopUp t = topUpOf(r);
		if (!"unpaid".equals(t.status)) throw r.fail("20003", "订单已支付");
		t.pay_type = r.need("pay_type", "支付方式");
		return ok(o("order_number", t.order_number, "appPayRequest", payRequest(t.order_number, t.pay_amount)));
	}

	private Object topUpDone(Req r) {
		TopUp t = topUpOf(r);
		if (!"paid".equals(t.status)) throw r.fail("20016", "订单未支付");
		List<String> gifts = t.gifts.stream().flatMap(id -> st.mallCoupons.stream().filter(m -> m.id.equals(id))).map(m -> m.title).toList();
		return ok(o("pay_amount", money(t.pay_amount), "send_amount", money(t.send_amount),
				"oil_card_amount", money(r.user().card.balance), "couponZeng", gifts));
	}

	private Object cardRecords(Req r) {
		OilCard c = r.user().card;
		if (c == null) throw r.fail("20012", "您还没有开通线上油卡");
		return ok(o("amount", money(c.balance), "dataList", page(c.records, r.page(), 10).stream().map(x -> o("title", x.title,
				"amount", (x.money > 0 ? "+" : "") + money(x.money), "time", x.time, "type", x.type)).toList()));
	}

	// ---- OLD fuel and car-wash screens ----

	private Object oldRecords(Req r) {
		List<FuelOrder> l = paid(r.user());
		double litres = l.stream().mapToDouble(o -> st.station(o.gas_id).prices.stream().filter(p -> p.no.equals(o.oil_no))
				.mapToDouble(p -> o.real_money / Double.parseDouble(p.price)).sum()).sum();
		return result("addOilSum", money(litres), "costTotal", money(sum(l, o -> o.money)), "bonusTotal", s(l.stream().mapToInt(o -> o.bonus_earned).sum()),
				"recordList", page(months(l, o -> o.pay_time, o -> o("time", o.pay_time, "week", new java.text.SimpleDateFormat("EEEE", Locale.CHINA)
						.format(parse(o.pay_time)), "realMoney", money(o.real_money), "bonusMoney", money(o.bonus_used), "money", money(o.money)),
						"recordMonthList", 0), r.page(), 10));
	}

	private static Date parse(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(time);
		} catch (java.text.ParseException e) {
			return new Date();
		}
	}

	/** The receipt of the newest paid order not shown yet; shown once. */
	private Object remind(Req r) {
		FuelOrder o = paid(r.user()).stream().filter(x -> !x.reminded).findFirst().orElse(null);
		if (o == null) return o("result", "0");
		o.reminded = true;
		return result("time", o.pay_time, "pay_type", oldPay(o.pay_type), "money", money(o.money), "bonus", s(o.bonus_earned),
				"bonusMoney", money(o.bonus_used), "bonusCost", s(o.bonus_used), "moneySum", money(o.real_money),
				"coupon", s(o.coupons.isEmpty() ? 0 : o.coupons.split(",").length));
	}

	private Object washCoupons(Req r) {
		List<Coupon> l = washCoupons(r.user());
		return result("expireCouponSum", s(l.stream().filter(c -> "0".equals(c.state) && c.expired()).count()),
				"couponList", page(l, r.page(), 10).stream().map(c -> o("member_coupon_id", c.id, "state", c.state.equals("0") ? "0" : "1",
						"expired", c.expired() ? "1" : "0", "num", c.num, "startime", c.effect_time, "expire", c.expire_time)).toList());
	}

	/** The result of the station's last use of the user's wash coupons, reported once. */
	private Object washNotice(Req r) {
		User u = r.user();
		Map<String, Object> n = u.washNotice;
		u.washNotice = null;
		return n != null ? n : o("result", "0", "costCoupon", "0", "remainCoupon", s(washCoupons(u).stream().filter(Coupon::usable).count()));
	}

	private Object washCoupon(Req r) {
		User u = r.user();
		Coupon c = washCoupons(u).stream().filter(x -> x.id.equals(r.get("couponId"))).findFirst().orElseThrow(() -> r.fail("36", "优惠券不存在"));
		Wash w = u.washes.stream().filter(x -> x.time.equals(c.use_time)).findFirst().orElse(null);
		return result("couponDetail", o("num", c.num, "type", "洗车券", "state", c.state, "time", c.effect_time, "expire", c.expire_time,
				"usetime", c.use_time, "storeName", w == null ? "" : w.storeName, "expired", c.expired() ? "1" : "0"));
	}

	private Object oldWashRecords(Req r) {
		User u = r.user();
		return result("washTotal", s(u.washes.size()), "couponTotal", s(washCoupons(u).size()),
				"remainCoupon", s(washCoupons(u).stream().filter(Coupon::usable).count()),
				"recordList", months(u.washes, w -> w.time, this::washRow, "recordMonthList", 0));
	}

	// ---- XinService's socket ----

	/** The reply to one socket command, from the state of the user's station events and orders. */
	Map<String, Object> socket(String cmd, JsonObject body) {
		String uid = body.has("uid") ? body.get("uid").getAsString() : null;
		String no = body.has("orderid") ? body.get("orderid").getAsString() : "";
		User u = st.user(uid);
		switch (cmd) {
			case "user/login2":
				return u == null ? msg("40001", "TOKEN_INVALID") : msg("10000", "LOGIN_SUCCESS");
			case "scan/check": {
				if (u == null) return msg("40001", "TOKEN_INVALID");
				Map<String, Object> e = u.scans.poll();
				if (e == null) return msg("21002", "SCAN_FAIL");
				Map<String, Object> m = msg("20001", "SCAN_SUCCESS");
				m.put("type", e.get("type"));
				m.put("id", new Gson().toJson(o("order_number", e.get("order_number"))));
				return m;
			}
			case "scan/success":
				return msg("20000", "SCAN_CONFIRMED");
			case "pay/check":
			case "pay/success": {
				FuelOrder o = st.fuelOrder(no);
				TopUp t = st.topUp(no);
				String status = o != null ? o.status : t != null ? t.status : null;
				if (status == null) return msg("21002", "ORDER_NOT_FOUND");
				if (!"paid".equals(status)) return msg("20002", "WAIT_PAY");
				return cmd.equals("pay/check") ? msg("30000", "PAY_DONE") : msg("31000", "PAY_SUCCESS");
			}
			default:
				return msg("40000", "UNKNOWN_COMMAND");
		}
	}

	private static Map<String, Object> msg(String code, String message) {
		return o("code", code, "message", message);
	}
}
