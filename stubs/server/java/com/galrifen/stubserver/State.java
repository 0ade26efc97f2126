package com.galrifen.stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The stub backend's in-memory data, read from seed.json, and the operations that change it.
 * Fields are public so tests can read and arrange them; callers synchronize on the State.
 * Amounts are yuan (double), points are whole numbers, dates are "yyyy-MM-dd[ HH:mm]" strings.
 */
public final class State {
	/** The server origin, e.g. http://127.0.0.1:18080; image and page URLs are built on it. */
	public String origin = "";
	public String androidVersion = "1.0";
	/** Paid into a new oil card when its pay password is first set. */
	public double cardRedBag;
	/** Points for binding a station the first time. */
	public int bindBonus;
	public List<String> splash = new ArrayList<>(), banners = new ArrayList<>(), mallBanners = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	public List<Station> stations = new ArrayList<>();
	public List<MallCoupon> mallCoupons = new ArrayList<>();
	public List<Product> products = new ArrayList<>();
	public List<MallOrder> orders = new ArrayList<>();
	public List<FuelOrder> fuelOrders = new ArrayList<>();
	public List<Meal> meals = new ArrayList<>();
	public List<TopUp> topUps = new ArrayList<>();
	public List<Task> tasks = new ArrayList<>();
	public List<Event> events = new ArrayList<>();
	public List<Brand> brands = new ArrayList<>();
	/** Latest SMS code per mobile. */
	public Map<String, String> sms = new HashMap<>();
	/** Signed-in WeChat stand-in accounts by access_token: the openid. */
	public Map<String, String> wxTokens = new HashMap<>();
	private int seq = 5000;

	public static class User {
		public String id, token, mobile, password, nickname = "", name = "", gender = "", birthday = "", headImg = "";
		public String car_no = "", car_type = "", car_model = "", station = "", openid, unionid, insurance = "", license = "";
		public int points;
		public OilCard card;
		public List<Coupon> coupons = new ArrayList<>();
		public List<Message> messages = new ArrayList<>();
		public List<PointsLog> pointsLog = new ArrayList<>();
		public List<Car> cars = new ArrayList<>();
		public List<Wash> washes = new ArrayList<>();
		public List<TaskRun> taskRuns = new ArrayList<>();
		public List<String> feedback = new ArrayList<>();
		/** Station events waiting for the app's socket (scan/check). */
		public transient Deque<Map<String, Object>> scans = new ArrayDeque<>();
		/** Last car-wash coupon use by a station, reported once by OLD useCoupon. */
		public transient Map<String, Object> washNotice;

		/** The next sign-up step: bind_mobile, bind_car, bind_license (plate held by another user), bind_gas or ok. */
		public String bindStep(State s) {
			if (isBlank(mobile)) return "bind_mobile";
			if (isBlank(car_no)) return "bind_car";
			if (isBlank(license) && s.users.stream().anyMatch(o -> o != this && car_no.equals(o.car_no))) return "bind_license";
			return isBlank(station) ? "bind_gas" : "ok";
		}
	}

	public static class Station {
		public String id, name, address, tel, image, qrcode, service_time, wash_time;
		public double bonus_rate = 1, sale_oil_card, sale_wx, sale_ali;
		public boolean oil_card;
		public List<String> operators = new ArrayList<>();
		public List<Price> prices = new ArrayList<>();
	}

	public static class Price { public String no, price, office_price; }

	/** A coupon sold for points in the mall; coupon_type 1 fuel, 2 store, 3 merchant, 4 car wash. */
	public static class MallCoupon {
		public String id, title, image, coupon_type, gas, merchant, effect_time, expire_time;
		public int bonus, stock, limit;
		public double actual_price, value, reach_money;
	}

	/** A coupon a user holds; type oil_coupon, store_coupon, merchant_coupon or wash_coupon; state 0 unused, 1 used, 3 refunded. */
	public static class Coupon {
		public String id, cid, type, title, num, gas, merchant, effect_time, expire_time, state = "0", use_time = "";
		public double value, reach_money;

		public boolean expired() { return expire_time.compareTo(today()) < 0; }
		public boolean usable() { return "0".equals(state) && !expired(); }
	}

	public static class Product {
		public String productid, title, intro, cover, product_type, colortitle = "颜色", typetitle = "规格";
		public double price, saleprice, postage;
		public int num, sale_count;
		public boolean issale = true;
		public List<String> pics = new ArrayList<>();
		public List<Size> sizes = new ArrayList<>();
	}

	public static class Size { public String color, type, cover; public double price; }

	/** A mall order; status is the Chinese label the app shows (待发货, 已发货, 订单完成, 申请退货中, …). */
	public static class MallOrder {
		public String orderid, user, productid, status, name, telephone, address_info, paytime, paytype, tradeno, out_trade_no;
		public String express_no = "", express_state = "", return_time = "", updatetime = "", card_id = "", remind = "";
		public int productnum;
		public double price, express_price;
		public List<Track> tracks = new ArrayList<>();
	}

	public static class Track { public String ftime, context; }

	/** A fuel order; status new (no amount yet), unpaid or paid; pay_type 1 WeChat, 2 card at the pump, 4 oil card, 5 Alipay. */
	public static class FuelOrder {
		public String order_number, user, gas_id, oil_no = "", status = "new", pay_type = "", create_time, pay_time = "";
		public String coupons = "", comment = "0", remark = "", review = "", anonymous = "0";
		public double real_money, money, sale_money, coupon_money;
		public int bonus_used, bonus_earned, star;
		public boolean reminded;
	}

	/** An oil-card recharge package: pay pay_amount, the card gets pay_amount + send_amount and the gift coupons. */
	public static class Meal {
		public String meal_id, oil_type, send_desc, intro, zeng = "";
		public double pay_amount, send_amount;
		public List<String> gifts = new ArrayList<>();
	}

	public static class OilCard {
		public String account, pwd = "", user_name, id_card, oil_type, red_bag = "0";
		public double balance;
		public List<CardRecord> records = new ArrayList<>();
	}

	public static class CardRecord { public String title, time, type; public double money; }

	public static class TopUp {
		public String order_number, user, meal_id, status = "unpaid", pay_type = "", time, pay_time = "";
		public double pay_amount, send_amount;
		public List<String> gifts = new ArrayList<>();
	}

	/** type 1 notice, 2 activity, 3 invitation, 4 interaction; go_type names the screen a tap opens. */
	public static class Message { public String type, title, intro, image, url = "", go_type = "", create_time; }

	/** type 0 spent on fuel, 1 station bound, 2 earned by fuel, 3 task reward, 4 spent in the mall. */
	public static class PointsLog { public String type, pay_type = "", date, no = ""; public int bonus; public double money; }

	public static class Car { public String wz_id, car_no; public int seen; public List<Violation> records = new ArrayList<>(); }

	public static class Violation { public String wz_time, address, wz_cause, state; public int score; public double money; }

	public static class Wash { public String time, store_id, storeName, review = ""; public int couponNum, star1, star2; }

	/** An OLD task; each step is a page check the app runs (type 2 url equals data, 3 #data visible, 4 .data visible). */
	public static class Task {
		public String id, title, intro, url, image, type = "1";
		public int bonus, count;
		public List<Step> steps = new ArrayList<>();
	}

	public static class Step { public String type, data; }

	public static class TaskRun { public String task; public int step; public boolean done; public String time; }

	/** kind normal (daily), special (past), or redbag / lottery (offered on an unrated refuel's receipt); type labels a special event. */
	public static class Event { public String id, kind, title, url, image, publish_time, type = ""; public int read_number; }

	public static class Brand { public String id, letter, name, logo; public List<String> models = new ArrayList<>(); }

	/** The state from seed.json on the classpath beside this class. */
	public static State seed() {
		try (var in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, State.class);
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	// ---- look-ups ----

	public User user(String idOrToken) {
		if (isBlank(idOrToken)) return null;
		return users.stream().filter(u -> idOrToken.equals(u.id) || idOrToken.equals(u.token)).findFirst().orElse(null);
	}

	public User byMobile(String mobile) {
		return users.stream().filter(u -> mobile != null && mobile.equals(u.mobile)).findFirst().orElse(null);
	}

	public User byOpenid(String openid) {
		return users.stream().filter(u -> openid != null && openid.equals(u.openid)).findFirst().orElse(null);
	}

	public Station station(String id) {
		return stations.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
	}

	/** The station whose QR code or one of whose attendant numbers is code. */
	public Station stationByCode(String code) {
		return stations.stream().filter(s -> s.qrcode.equals(code) || s.operators.contains(code)).findFirst().orElse(null);
	}

	public FuelOrder fuelOrder(String no) {
		return fuelOrders.stream().filter(o -> o.order_number.equals(no)).findFirst().orElse(null);
	}

	public TopUp topUp(String no) {
		return topUps.stream().filter(o -> o.order_number.equals(no)).findFirst().orElse(null);
	}

	public String img(String name) {
		return isBlank(name) || name.startsWith("http") ? name : origin + "/img/" + name + ".png";
	}

	public String page(String name) {
		return origin + "/page/" + name;
	}

	/** A seed URL: a path ("/page/…") on this server, or kept as written. */
	public String url(String v) {
		return v != null && v.startsWith("/") ? origin + v : v;
	}

	// ---- sessions and SMS ----

	public String nextId() {
		return String.valueOf(++seq);
	}

	/** A new SMS code for mobile, printed as the SMS gateway would deliver it. */
	public String sendSms(String mobile) {
		String code = String.format("%06d", new Random().nextInt(1_000_000));
		sms.put(mobile, code);
		System.out.println("[stub sms] " + mobile + " code " + code);
		return code;
	}

	/** Whether code is the last one sent to mobile; a match uses it up. */
	public boolean checkSms(String mobile, String code) {
		if (isBlank(mobile) || isBlank(code) || !code.equals(sms.get(mobile))) return false;
		sms.remove(mobile);
		return true;
	}

	/** The user's session token, issued at the first sign-in and kept after. */
	public String login(User u) {
		if (isBlank(u.token)) u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	public User newUser() {
		User u = new User();
		u.id = nextId();
		u.nickname = "用户" + u.id;
		users.add(u);
		return u;
	}

	public void points(User u, int delta, String type, double money, String payType, String no) {
		u.points += delta;
		PointsLog l = new PointsLog();
		l.type = type;
		l.bonus = Math.abs(delta);
		l.money = money;
		l.pay_type = payType;
		l.no = no;
		l.date = now();
		u.pointsLog.add(0, l);
	}

	// ---- fuel orders and payments ----

	public FuelOrder newFuelOrder(User u, String gasId) {
		FuelOrder o = new FuelOrder();
		o.order_number = "F" + System.currentTimeMillis() % 100000000 + nextId();
		o.user = u.id;
		o.gas_id = gasId;
		o.create_time = now();
		fuelOrders.add(o);
		return o;
	}

	/** The channel discount of order o for pay_type 4 (oil card), 1 (WeChat) or 5 (Alipay). */
	public double sale(FuelOrder o, String payType) {
		Station s = station(o.gas_id);
		double rate = s == null ? 0 : "4".equals(payType) ? s.sale_oil_card : "5".equals(payType) ? s.sale_ali : s.sale_wx;
		return round(o.real_money * rate);
	}

	/** Settles o as paid: spends the points and coupons chosen, charges the oil card for pay_type 4, earns points. */
	public void settle(FuelOrder o) {
		User u = user(o.user);
		for (Coupon c : u.coupons)
			if (Arrays.asList(o.coupons.split(",")).contains(c.id)) {
				c.state = "1";
				c.use_time = now();
			}
		if (o.bonus_used > 0) points(u, -o.bonus_used, "0", o.bonus_used, o.pay_type, o.order_number);
		if ("4".equals(o.pay_type)) {
			u.card.balance = round(u.card.balance - o.money);
			cardRecord(u.card, "加油支付", -o.money, "2");
		}
		Station s = station(o.gas_id);
		o.bonus_earned = s == null ? 0 : (int) (o.money / s.bonus_rate);
		if (o.bonus_earned > 0) points(u, o.bonus_earned, "2", o.money, o.pay_type, o.order_number);
		o.status = "paid";
		o.pay_time = now();
	}

	/**
	 * The payment gateway's notice that order number no was paid (WeChat or UnifyPay): settles a fuel
	 * or mall order or credits a top-up. The server never calls this itself; tests (or a gateway stand-in) do.
	 */
	public boolean paid(String no) {
		if (paidMall(no)) return true;
		FuelOrder o = fuelOrder(no);
		if (o != null && "unpaid".equals(o.status) && !o.pay_type.isEmpty()) {
			settle(o);
			return true;
		}
		TopUp t = topUp(no);
		if (t == null || !"unpaid".equals(t.status)) return false;
		User u = user(t.user);
		u.card.balance = round(u.card.balance + t.pay_amount + t.send_amount);
		cardRecord(u.card, "在线充值", t.pay_amount + t.send_amount, "1");
		for (String cid : t.gifts) mallCoupons.stream().filter(m -> m.id.equals(cid)).findFirst().ifPresent(m -> give(u, m));
		t.status = "paid";
		t.pay_time = now();
		return true;
	}

	/** A 待支付 mall order paid through WeChat: it waits for shipping (待发货) and counts as sold. */
	private boolean paidMall(String no) {
		MallOrder m = orders.stream().filter(x -> x.orderid.equals(no) && "待支付".equals(x.status)).findFirst().orElse(null);
		if (m == null) return false;
		m.status = "待发货";
		m.paytime = m.updatetime = now();
		m.out_trade_no = "42" + System.currentTimeMillis() % 100000000L + nextId();
		products.stream().filter(p -> p.productid.equals(m.productid)).forEach(p -> p.sale_count += m.productnum);
		return true;
	}

	public void cardRecord(OilCard card, String title, double money, String type) {
		CardRecord r = new CardRecord();
		r.title = title;
		r.money = round(money);
		r.type = type;
		r.time = now();
		card.records.add(0, r);
	}

	/** A user coupon made from mall coupon m. */
	public Coupon give(User u, MallCoupon m) {
		Coupon c = new Coupon();
		c.id = nextId();
		c.cid = m.id;
		c.type = new String[] {"oil_coupon", "store_coupon", "merchant_coupon", "wash_coupon"}[Integer.parseInt(m.coupon_type) - 1];
		c.title = m.title;
		c.num = "8" + System.currentTimeMillis() % 1000000000L + c.id;
		c.gas = m.gas;
		c.merchant = m.merchant;
		c.value = m.value;
		c.reach_money = m.reach_money;
		c.effect_time = today();
		c.expire_time = m.expire_time;
		u.coupons.add(c);
		return c;
	}

	// ---- the station side (pump, attendant, car wash), which has no app of its own here ----

	/** Queues a station event for u's socket: type 1 order to pay, 2 paid by card, 3 comment, 6 start wash. */
	public void stationEvent(User u, String type, String orderNumber) {
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("type", type);
		e.put("order_number", orderNumber);
		u.scans.add(e);
	}

	/** The pump scanned u's QR code for an order of money yuan of oil_no at station gasId; the app is told to pay it. */
	public FuelOrder stationOrder(User u, String gasId, String oilNo, double money) {
		FuelOrder o = newFuelOrder(u, gasId);
		o.oil_no = oilNo;
		o.real_money = money;
		o.status = "unpaid";
		stationEvent(u, "1", o.order_number);
		return o;
	}

	/** The car wash scanned u's QR code and takes n wash coupons (code 37 when u has fewer). */
	public void stationWash(User u, Station s, int n) {
		List<Coupon> free = u.coupons.stream().filter(c -> "wash_coupon".equals(c.type) && c.usable()).toList();
		Map<String, Object> notice = new LinkedHashMap<>();
		notice.put("result", free.size() < n ? "37" : "10000");
		notice.put("costCoupon", String.valueOf(n));
		if (free.size() >= n) {
			free.subList(0, n).forEach(c -> { c.state = "1"; c.use_time = now(); });
			Wash w = new Wash();
			w.time = now();
			w.store_id = s.id;
			w.storeName = s.name;
			w.couponNum = n;
			u.washes.add(0, w);
			stationEvent(u, "6", "");
		}
		notice.put("remainCoupon", String.valueOf(free.size() < n ? free.size() : free.size() - n));
		u.washNotice = notice;
	}

	// ---- helpers ----

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
