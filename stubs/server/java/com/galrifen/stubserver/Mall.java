package com.galrifen.stubserver;

import com.galrifen.stubserver.State.*;

import java.util.*;

import static com.galrifen.stubserver.Req.*;

/** The points mall (coupons bought with points), the user's coupons, the products and mall orders. */
final class Mall {
	private final State st;

	Mall(State st) {
		this.st = st;
	}

	void register(Map<String, StubServer.Route> m) {
		m.put("/users/bonus/index", this::home);
		m.put("/users/mall/bonus", this::list);
		m.put("/users/mall/detail", this::detail);
		m.put("/users/mall/buy", this::buy);
		m.put("/users/coupon/data", this::coupons);
		m.put("/users/coupon/couponDetails", this::coupon);
		m.put("/users/index/index", this::shop);
		m.put("/users/product/productdetail", this::product);
		m.put("/users/order/addOrder", this::addOrder);
		m.put("/users/order/orderList", this::orders);
		m.put("/users/order/orderDetail", this::order);
		m.put("/users/order/applyReturnOrder", this::applyReturn);
		m.put("/users/order/queryExpress", this::express);
	}

	// ---- points mall ----

	private MallCoupon mallCoupon(Req r) {
		String id = r.need("coupon_id", "卡券");
		return st.mallCoupons.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow(() -> r.fail("20030", "卡券不存在"));
	}

	private Object home(Req r) {
		User u = r.user();
		return ok(o("bonus", s(u.points), "headimg", st.img(u.headImg),
				"bonusMall", st.mallCoupons.stream().map(c -> o("bid", c.id, "bonus", s(c.bonus), "actual_bonus", money(c.actual_price),
						"title", c.title, "image", st.img(c.image))).toList(),
				"products", st.products.stream().map(p -> o("pid", p.productid, "image", st.img(p.cover), "actual_money", money(p.price),
						"money", money(p.saleprice), "title", p.title)).toList()));
	}

	private Object list(Req r) {
		return ok(o("headImg", st.mallBanners.stream().map(b -> o("path", st.img(b))).toList(),
				"dataList", page(st.mallCoupons, r.page(), 10).stream().map(c -> o("coupon_id", c.id, "bonus", s(c.bonus),
						"actual_bonus", money(c.actual_price), "title", c.title, "thumb", st.img(c.image))).toList()));
	}

	private Object detail(Req r) {
		User u = r.user();
		MallCoupon c = mallCoupon(r);
		Station s = st.station(c.gas);
		return ok(o("image", st.img(c.image), "title", c.title, "bonus", s(c.bonus), "actual_bonus", money(c.actual_price),
				"remain_total", s(c.stock), "effect_tips", "有效期至" + c.expire_time, "user_bonus", s(u.points),
				"gas_name", s != null ? s.name : c.merchant, "coupon_type", c.coupon_type, "detail_url", st.page("coupon-" + c.id)));
	}

	/** Buys num coupons for points: 801 expired, 802 not enough left, 803 over the per-user limit, 800 not enough points. */
	private Object buy(Req r) {
		User u = r.user();
		MallCoupon c = mallCoupon(r);
		int num = (int) r.num("num");
		if (num < 1) throw r.fail("20031", "请选择数量");
		if (c.expire_time.compareTo(State.today()) < 0) throw r.fail("801", "此卡券已过期");
		if (c.stock < num) throw r.fail("802", "此卡券已售完");
		long owned = u.coupons.stream().filter(x -> c.id.equals(x.cid)).count();
		if (c.limit > 0 && owned + num > c.limit) {
			String text = "每人限购" + c.limit + "张，您已换购" + owned + "张";
			return o("code", "803", "msg", text, "popContent", text);
		}
		if (u.points < c.bonus * num) throw r.fail("800", "您的积分不足");
		st.points(u, -c.bonus * num, "0", c.actual_price * num, "", c.id);
		c.stock -= num;
		for (int i = 0; i < num; i++) st.give(u, c);
		return ok(o("coupon_type", c.coupon_type, "user_bonus", s(u.points), "remain_total", s(c.stock)));
	}

	// ---- the user's coupons ----

	/** type oil_coupon, store_coupon or merchant_coupon lists usable ones (merchant_list_id narrows merchants); expire_coupon the used, expired and refunded ones. */
	private Object coupons(Req r) {
		User u = r.user();
		String type = r.get("type", r.get("merchant_list_id") != null ? "merchant_coupon" : ""), merchant = r.get("merchant_list_id");
		List<Coupon> l = u.coupons.stream().filter(c -> "expire_coupon".equals(type) ? !c.usable() && !"wash_coupon".equals(c.type)
				: type.equals(c.type) && c.usable() && (merchant == null || merchant.equals(c.merchant))).toList();
		Map<String, Integer> merchants = new LinkedHashMap<>();
		u.coupons.stream().filter(c -> "merchant_coupon".equals(c.type) && c.usable()).forEach(c -> merchants.merge(c.merchant, 1, Integer::sum));
		return ok(o("total", l.size(), "couponList", page(l, r.page(), 10).stream().map(this::row).toList(),
				"merchants", merchants.entrySet().stream().map(e -> o("name", e.getKey(), "count", s(e.getValue()), "sid", e.getKey())).toList()));
	}

	private Map<String, Object> row(Coupon c) {
		Station s = st.station(c.gas);
		String state = c.usable() ? "0" : "0".equals(c.state) ? "2" : c.state;
		return o("id", c.id, "cid", c.num, "title", c.title, "effect_time", c.effect_time, "expire_time", c.expire_time,
				"detail_url", st.page("coupon-" + c.cid), "gas_name", s != null ? s.name : c.merchant, "coupon_state", state);
	}

	private Object coupon(Req r) {
		String id = r.need("coupon_id", "卡券");
		return ok(row(r.user().coupons.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow(() -> r.fail("20030", "卡券不存在"))));
	}

	// ---- products and mall orders ----

	private Object shop(Req r) {
		return ok(o("banner", st.banners.stream().map(b -> o("img", st.img(b))).toList(),
				"product", page(st.products, r.page(), 10).stream().map(p -> o("productid", p.productid, "cover", st.img(p.cover),
						"title", p.title, "intro", p.intro, "price", money(p.price), "saleprice", money(p.saleprice),
						"product_type", p.product_type)).toList()));
	}

	private Product productOf(Req r) {
		String id = r.need("productid", "商品");
		return st.products.stream().filter(x -> x.productid.equals(id)).findFirst().orElseThrow(() -> r.fail("20032", "商品不存在"));
	}

	private Object product(Req r) {
		Product p = productOf(r);
		return ok(o("productid", p.productid, "title", p.title, "intro", p.intro, "cover", st.img(p.cover), "price", money(p.price),
				"saleprice", money(p.saleprice), "postage", money(p.postage), "product_type", p.product_type,
				"detail_url", st.page("product-" + p.productid), "pics", p.pics.stream().map(st::img).toList(),
				"issale", p.issale ? "1" : "0", "num", s(p.num), "sale_count", s(p.sale_count),
				"colortitle", p.colortitle, "typetitle", p.typetitle,
				"colorList", p.sizes.stream().map(x -> x.color).distinct().toList(),
				"typeList", p.sizes.stream().map(x -> x.type).distinct().toList(),
				"sizeList", p.sizes.stream().map(x -> o("color", x.color, "type", x.type, "cover", st.img(x.cover), "price", money(x.price))).toList()));
	}

	/**
	 * Places a 待支付 order of productnum items (the size of color and type sets the price), taking them
	 * from stock; without an address (collect at the station) it goes to the user's station. Replies
	 * WeChat Pay's app params; State.paid(orderid) is the gateway's notice that it was paid.
	 */
	private Object addOrder(Req r) {
		User u = r.user();
		Product p = productOf(r);
		int n = (int) r.num("productnum");
		if (n < 1) throw r.fail("20031", "请选择数量");
		if (!p.issale) throw r.fail("20033", "商品已下架");
		if (p.num < n) throw r.fail("20034", "库存不足");
		boolean station = "2".equals(p.product_type);
		Station s = st.station(u.station);
		MallOrder o = new MallOrder();
		o.orderid = "M" + System.currentTimeMillis() % 100000000 + st.nextId();
		o.user = u.id;
		o.productid = p.productid;
		o.status = "待支付";
		o.productnum = n;
		o.price = p.sizes.stream().filter(x -> x.color.equals(r.get("color")) && x.type.equals(r.get("type"))).mapToDouble(x -> x.price)
				.findFirst().orElse(p.saleprice);
		o.express_price = station ? 0 : p.postage;
		o.name = station ? u.nickname : r.need("name", "收货人");
		o.telephone = station ? u.mobile : r.need("telephone", "手机号码");
		o.address_info = station ? (s != null ? s.name : "") : r.need("address_info", "收货地址");
		if (station && s != null) o.remind = "请到" + s.name + "领取";
		o.paytime = "";
		o.paytype = "wx";
		o.tradeno = o.orderid;
		o.out_trade_no = "";
		o.updatetime = State.now();
		p.num -= n;
		st.orders.add(o);
		// The prepay id here is derived from the order id rather than returned by WeChat Pay's
		// unified order API. The sign is the upper-cased MD5 of these five parameters alone.
		// WeChat Pay's app signature also covers appid and has the merchant's API key appended
		// before hashing.
		String prepay = "wx" + State.md5(o.orderid).substring(0, 24), nonce = State.md5(prepay).substring(0, 16), ts = s(System.currentTimeMillis() / 1000);
		return ok(o("orderid", o.orderid, "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce,
				"timestamp", ts, "sign", State.md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay
						+ "&timestamp=" + ts).toUpperCase()));
	}

	private List<MallOrder> ordersOf(User u) {
		List<MallOrder> l = new ArrayList<>(st.orders.stream().filter(o -> o.user.equals(u.id)).toList());
		Collections.reverse(l);
		return l;
	}

	private MallOrder mallOrder(Req r) {
		User u = r.user();
		String id = r.need("orderid", "订单号");
		return ordersOf(u).stream().filter(o -> o.orderid.equals(id)).findFirst().orElseThrow(() -> r.fail("20002", "订单不存在"));
	}

	private Map<String, Object> orderRow(MallOrder o) {
		Product p = st.products.stream().filter(x -> x.productid.equals(o.productid)).findFirst().orElseThrow();
		return o("orderid", o.orderid, "status", o.status, "productid", o.productid, "cover", st.img(p.cover), "title", p.title,
				"product_type", p.product_type, "price", money(o.price), "productnum", s(o.productnum), "express_price", money(o.express_price),
				"amount", money(o.price * o.productnum + o.express_price));
	}

	private Object orders(Req r) {
		List<MallOrder> l = ordersOf(r.user());
		return ok(o("order_count", s(l.size()), "list", page(l, r.page(), 10).stream().map(this::orderRow).toList()));
	}

	private static boolean returnable(MallOrder o) {
		return List.of("待发货", "已发货", "订单完成").contains(o.status);
	}

	private Object order(Req r) {
		MallOrder o = mallOrder(r);
		Map<String, Object> d = orderRow(o);
		d.putAll(o("card_id", o.card_id, "kefu_phone", "400-800-0000", "express_url", st.page("express-" + o.express_no),
				"updatetime", o.updatetime, "remind", o.remind, "return_status", returnable(o) ? "1" : "0",
				"return_amount", d.get("amount"), "return_time", o.return_time, "name", o.name, "telephone", o.telephone,
				"address_info", o.address_info, "paytime", o.paytime, "tradeno", o.tradeno, "out_trade_no", o.out_trade_no,
				"paytype", o.paytype, "express_status", o.express_state,
				"express_time", o.tracks.isEmpty() ? "" : o.tracks.get(0).ftime));
		return ok(d);
	}

	private Object applyReturn(Req r) {
		MallOrder o = mallOrder(r);
		if (!returnable(o)) throw r.fail("20040", "当前订单状态不能退货");
		o.status = "申请退货中";
		o.updatetime = State.now();
		return done("退货申请已提交");
	}

	private Object express(Req r) {
		MallOrder o = mallOrder(r);
		if (o.express_no.isEmpty()) throw r.fail("20041", "暂无物流信息");
		return ok(o("nu", o.express_no, "state", o.express_state, "data_list", o.tracks));
	}
}
