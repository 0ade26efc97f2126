/*
 * Robolectric tests for refuelling and paying: finding the pump by scan or attendant number,
 * entering an amount, lowering the price with coupons, points or the oil card, and learning of a
 * payment through XinService. Each test starts a StubServer and seeds orders, coupons and events
 * in its State under a lock on server.state, then reads that state to check what the app sent.
 * Screens come from Host launches or from ActivityControllers whose lifecycle the tests step
 * through by hand. Services started by a test are kept in a list and destroyed in tearDown before
 * the server stops.
 */
package com.galrifen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.galrifen.ui.Host.click;
import static com.galrifen.ui.Host.text;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galrifen.entity.Person;
import com.galrifen.service.XinService;
import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.MyKeyboardView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Refuel and pay: start an order at the pump, discounts, the oil card, the socket's pay result, rating and events. */
@RunWith(RobolectricTestRunner.class)
public class RefuelTest {
	private StubServer server;
	private Application app;
	/**
	 * Holds every XinService a test builds, so tearDown can destroy them and none keeps connecting
	 * to a stopped server.
	 */
	private final List<ServiceController<XinService>> services = new ArrayList<>();

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("login_properties", 0).edit().putString("token", "token1001").commit();
		// The token is set in both the preferences and GlobalParamers, so screens find a login
		// either way.
		GlobalParamers.token = "token1001";
		// dingdan must start at null, since the socket test reads the order number the pay screen
		// puts there.
		GlobalParamers.dingdan = null;
		// Cleared so a list kept in this static field by an earlier test does not reach this one.
		Constants.yinlian.clear();
	}

	@After
	public void tearDown() {
		services.forEach(ServiceController::destroy);
		server.stop();
	}

	private State.FuelOrder order(String no) {
		synchronized (server.state) {
			return server.state.fuelOrder(no);
		}
	}

	/** The pay screen of an unpaid 300-yuan order of 92# the pump at station 1 opened for user 1001. */
	private ActivityController<ComeonOrderActivity> payScreen() {
		String no;
		synchronized (server.state) {
			// The server's State creates the order directly, bypassing the pump flow, and hands
			// back its number.
			no = server.state.stationOrder(server.state.user("1001"), "1", "92#", 300).order_number;
		}
		ActivityController<ComeonOrderActivity> c = Robolectric.buildActivity(ComeonOrderActivity.class,
				new Intent(app, ComeonOrderActivity.class).putExtra("order_number", no)).setup();
		// 285.0 is what user 1001 pays on this 300-yuan order before any coupon or points; waiting
		// for it means the order has loaded.
		assertTrue(Host.await(() -> text(c.get(), R.id.tv_shifu_jine).equals("285.0")));
		return c;
	}

	/** Presses the keys of the shown amount keyboard by their labels. */
	private void press(String... labels) throws Exception {
		KeyboardView kv = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.keyboard_view);
		// getOnKeyboardActionListener is protected in KeyboardView, so it is reached by reflection
		// to feed key presses straight to the listener.
		Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		m.setAccessible(true);
		KeyboardView.OnKeyboardActionListener l = (KeyboardView.OnKeyboardActionListener) m.invoke(kv);
		// Each label is compared with the whole label of every key, so press("200") presses a key
		// labelled "200", while "3","0","0" presses three keys; a label with no matching key is
		// skipped.
		for (String s : labels)
			for (Keyboard.Key k : kv.getKeyboard().getKeys())
				if (s.equals(String.valueOf(k.label))) l.onKey(k.codes[0], k.codes);
	}

	/** Taps the PassView keys labelled by the characters of keys. */
	private static void typeKeys(View v, String keys) {
		for (char ch : keys.toCharArray()) tap(v, String.valueOf(ch));
	}

	private static boolean tap(View v, String label) {
		// Depth-first: the first clickable TextView whose text equals the label gets the click,
		// and the search stops there.
		if (v instanceof TextView && v.hasOnClickListeners() && label.equals(((TextView) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
		return false;
	}

	private static void pick(Activity a, int listId, int position) {
		AdapterView<?> l = a.findViewById(listId);
		// Hands the real row view from the adapter, for listeners that read from the clicked view.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	/** Starts the next requested screen for a result, runs act on it and hands its result back. */
	private void forResult(Activity from, java.util.function.Consumer<Activity> act) {
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		// getNextStartedActivityForResult does not remove the start from the started-activity
		// queue; this call does.
		shadowOf(from).getNextStartedActivity(); // the same start, which would otherwise stay queued for Host.next
		Activity to = Host.launch(r.intent);
		act.accept(to);
		// Delivers the target's result code and data back to from, as returning from that screen
		// would.
		shadowOf(from).receiveResult(r.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** Starts XinService from the intent the app started it with, as the host does. */
	private void startService() {
		Intent i = shadowOf(app).getNextStartedService();
		// Confirms that the next service started is XinService before building it from that same
		// intent.
		assertEquals(XinService.class.getName(), i.getComponent().getClassName());
		services.add(Robolectric.buildService(XinService.class, i).create().startCommand(0, 1));
	}

	@Test
	public void scanAtThePumpOpensTheOrder() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scan = Host.launch(new Intent(app, ScanCodeActivity.class).putExtra("jiayouyuan", "jiayouyuan"));
		// GAS0001 is a pump code the stub server knows; deliverScanResult must accept it.
		assertTrue(((ZBarView) scan.findViewById(R.id.zbarview)).deliverScanResult("GAS0001"));
		Activity fill = Host.next(scan);
		click(fill, R.id.et_username);
		// 300 typed key by key, then the second fuel grade in the grid, which the pay screen shows
		// as 95#.
		press("3", "0", "0");
		pick(fill, R.id.gridview, 1);
		click(fill, R.id.bt_tijiao);
		Activity pay = Host.next(fill);
		assertTrue(Host.await(() -> text(pay, R.id.iv_jine).equals("300.00")));
		assertEquals("95#", text(pay, R.id.tv_youhao));
		// The pay screen offers the user's two fuel coupons and the full 260 points.
		assertEquals("2张", text(pay, R.id.tv_jiayouquan));
		assertEquals("260积分", text(pay, R.id.tv_jifen));
		assertEquals("285.0", text(pay, R.id.tv_shifu_jine));
	}

	@Test
	public void keyboardDrawsTheFocusedLabelOverItsKey() {
		MyKeyboardView kv = new MyKeyboardView(app, null);
		Keyboard kb = new Keyboard(app, R.xml.keyboard_numbers);
		kv.setKeyboard(kb);
		// Index 5 is the key asserted below; the last text drawn must be its label, inside that
		// key's bounds.
		kv.setLastKeyIndex(5); // "5", second row, second key
		Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
		kv.onDraw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		ShadowCanvas.TextHistoryEvent label = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
		Keyboard.Key k = kb.getKeys().get(5);
		assertEquals("5", label.text);
		// The label's drawing point must lie strictly inside the key's rectangle on both axes.
		assertTrue(label.x > k.x && label.x < k.x + k.width && label.y > k.y && label.y < k.y + k.height);
	}

	@Test
	public void unknownPumpCodeIsRefused() {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scan = Host.launch(new Intent(app, ScanCodeActivity.class).putExtra("jiayouyuan", "jiayouyuan"));
		ZBarView zbar = scan.findViewById(R.id.zbarview);
		// An unknown code must not open the fill screen; the refusal toast follows.
		zbar.deliverScanResult("NOPE");
		assertTrue(Host.await(() -> "无效的二维码或员工号".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(scan.isFinishing());
		// A second scan is accepted, so scanning resumes after the refusal and the screen stays
		// open.
		assertTrue("spotting again", zbar.deliverScanResult("GAS0001"));
	}

	@Test
	public void attendantNumberOpensTheOrder() throws Exception {
		Activity staff = Host.launch(new Intent(app, StaffActivity.class));
		((TextView) staff.findViewById(R.id.et_id_yuangong)).setText("8101");
		click(staff, R.id.bt_ok);
		Activity fill = Host.next(staff);
		click(fill, R.id.et_username);
		// A single key labelled "200", then the first grade.
		press("200");
		pick(fill, R.id.gridview, 0);
		click(fill, R.id.bt_tijiao);
		Activity pay = Host.next(fill);
		// station 2 has no online oil card: WeChat's 1% off
		assertTrue(Host.await(() -> text(pay, R.id.tv_shifu_jine).equals("198.0")));
		assertEquals(View.GONE, pay.findViewById(R.id.rl_xsyouka).getVisibility());
		// Neither the oil card balance nor its selector may show.
		assertFalse(pay.findViewById(R.id.tv_yue).isShown() || pay.findViewById(R.id.iv_youka_xuanzhe).isShown());
	}

	@Test
	public void couponsOrPointsLowerTheAmountToPay() {
		Activity pay = payScreen().get();
		// Id "300" is a prefix of "3001", so the result must carry the full id of the coupon
		// chosen and not one that merely begins with the same digits.
		State.Coupon small = new State.Coupon(); // its id begins 3001's
		small.id = "300";
		small.type = "oil_coupon";
		small.expire_time = "2099-12-31";
		small.value = 5;
		synchronized (server.state) {
			server.state.user("1001").coupons.add(small);
		}
		click(pay, R.id.rl_kaquan);
		forResult(pay, q -> {
			AdapterView<?> l = q.findViewById(R.id.gv_zengsong);
			// The grid waits for the adapter, as the coupons arrive from the server after the
			// screen opens.
			assertTrue(Host.await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3));
			pick(q, R.id.gv_zengsong, 0);
			pick(q, R.id.gv_zengsong, 1);
			// Once the first coupon is chosen, adding the second hits the per-amount limit and
			// shows this toast.
			assertEquals("根据消费金额已达使用上限", ShadowToast.getTextOfLatestToast());
			pick(q, R.id.gv_zengsong, 2);
			// Picking the same cell twice deselects it, so only coupon 3001 is returned.
			pick(q, R.id.gv_zengsong, 2); // taken off again
			click(q, R.id.tv_ok);
			assertEquals("3001", shadowOf(q).getResultIntent().getStringExtra("kaquanid"));
		});
		// The chosen coupon takes 20 off: 285 - 20 = 265.
		assertEquals("-20元", text(pay, R.id.tv_jiayouquan));
		assertEquals("265.0", text(pay, R.id.tv_shifu_jine));
		click(pay, R.id.rl_jifeng);
		// tv50 uses 50 points as 50 yuan off: 265 - 50 = 235.
		forResult(pay, p -> click(p, R.id.tv50));
		assertEquals("-50元", text(pay, R.id.tv_jifen));
		assertEquals("235.0", text(pay, R.id.tv_shifu_jine));
	}

	@Test
	public void oilCardPaysAndMovesMoneyAndPoints() {
		Activity pay = payScreen().get();
		click(pay, R.id.rl_jifeng);
		forResult(pay, p -> click(p, R.id.tv50));
		click(pay, R.id.rl_xsyouka);
		click(pay, R.id.tv_quzhifu);
		Activity mima = Host.next(pay);
		// Six digits of the right password pay straight away and open the rating screen.
		typeKeys(mima.findViewById(android.R.id.content), "123456");
		Activity done = Host.next(mima);
		assertEquals(PinlunActivity.class, done.getClass());
		// Both the pay screen and the password screen close once payment succeeds.
		assertTrue(pay.isFinishing() && mima.isFinishing());
		assertTrue(Host.await(() -> text(done, R.id.tv_shifu).equals("235.00")));
		synchronized (server.state) {
			State.User u = server.state.user("1001");
			// The card goes from 500 to 265 after paying 235.
			assertEquals(500 - 235, u.card.balance, 0.001);
			// 235 yuan paid earns 23 points (235 / 10, rounded down), on top of 260 - 50 left
			// after the discount.
			assertEquals(260 - 50 + 23, u.points); // one point per 10 yuan paid
		}
	}

	@Test
	public void oilCardRefusesWrongPasswordAndShortBalance() {
		Activity pay = payScreen().get();
		click(pay, R.id.rl_xsyouka);
		click(pay, R.id.tv_quzhifu);
		Activity mima = Host.next(pay);
		View keys = mima.findViewById(android.R.id.content);
		// A wrong six-digit password is refused with a toast and no payment.
		typeKeys(keys, "111111");
		assertTrue(Host.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
		synchronized (server.state) {
			server.state.user("1001").card.balance = 100;
		}
		// Six backspaces clear the wrong digits before the right ones are typed; the card, now at
		// 100, cannot cover 285.
		typeKeys(keys, "⌫⌫⌫⌫⌫⌫123456");
		assertTrue(Host.await(() -> "油卡余额不足".equals(ShadowToast.getTextOfLatestToast())));
		// No screen opens and the balance stays at 100 after either refusal.
		assertNull(shadowOf(mima).getNextStartedActivity());
		synchronized (server.state) {
			assertEquals(100, server.state.user("1001").card.balance, 0.001);
		}
	}

	@Test
	public void socketReportsThePaymentAndOpensTheReceipt() throws Exception {
		ActivityController<ComeonOrderActivity> c = payScreen();
		Activity pay = c.get();
		// The pay screen stored its order number here; it is kept to look the order up later.
		String no = GlobalParamers.dingdan;
		c.pause().stop(); // a top-up first: its order takes GlobalParamers.dingdan
		Robolectric.buildActivity(XSzhifuActivity.class, new Intent(app, XSzhifuActivity.class).putExtra("oil_combo_id", "9002")).setup();
		// The top-up's new order has replaced the fuel order in dingdan.
		assertTrue(Host.await(() -> GlobalParamers.dingdan != null && !no.equals(GlobalParamers.dingdan)));
		c.restart().resume();
		click(pay, R.id.rl_zhifubao);
		click(pay, R.id.tv_quzhifu);
		// Choosing the wallet makes the server record pay type "5" on the fuel order.
		assertTrue(Host.await(() -> "5".equals(order(no).pay_type)));
		assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the reply reached the screen
		c.pause().resume(); // back from the wallet, which left it unpaid
		startService();
		// The service starts and connects, but with the order unpaid nothing opens.
		assertFalse(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals("unpaid", order(no).status);
		server.dropSockets(); // the service connects again
		synchronized (server.state) {
			// Marking the order paid makes the server notify the reconnected socket; the receipt
			// must open for the fuel order even though dingdan now holds the top-up's number.
			server.state.paid(no); // the gateway's notice
		}
		Activity done = Host.next(pay);
		assertEquals(PinlunActivity.class, done.getClass());
		assertTrue(pay.isFinishing());
		// 294.00 is the amount the receipt shows for this order once paid by wallet, not the 285
		// first shown, matching the 294.0 the WeChat test sees on its pay screen.
		assertTrue(Host.await(() -> text(done, R.id.tv_shifu).equals("294.00")));
	}

	@Test
	public void weChatReturnReopensTheUnpaidOrder() throws Exception {
		ActivityController<ComeonOrderActivity> c = payScreen();
		Activity pay = c.get();
		String no = GlobalParamers.dingdan;
		click(pay, R.id.rl_weixin);
		click(pay, R.id.tv_quzhifu);
		// Choosing WeChat records pay type "1" on the order.
		assertTrue(Host.await(() -> "1".equals(order(no).pay_type)));
		assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the reply reached the screen
		c.pause().stop();
		// WeChat's mini program comes back without paying
		WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
		// The response carries "cancel", so the app must treat the return as not paid.
		resp.extMsg = "cancel";
		Bundle b = new Bundle();
		resp.toBundle(b);
		String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
		// The extras copy how a response reaches the entry activity: the response bundle plus the
		// message content, SDK version, source package and the checksum computed from these three.
		Activity wx = Host.launch(new Intent(app, com.galrifen.ui.wxapi.WXEntryActivity.class).putExtras(b)
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
				.putExtra("_mmessage_sdkVersion", 0).putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm")));
		Intent back = shadowOf(wx).getNextStartedActivity();
		// The entry activity sends the user back to a singleTask screen, so restarting the
		// existing controller stands in for that return.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		c.restart().resume(); // singleTask: the same order screen comes back
		startService();
		assertFalse(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals("unpaid", order(no).status);
		assertFalse(pay.isFinishing());
		// The screen stays open on the unpaid order and still shows 294.0.
		assertEquals("294.0", text(pay, R.id.tv_shifu_jine));
	}

	@Test
	public void serviceRestartedByTheSystemConnectsAgain() {
		ServiceController<XinService> s = Robolectric.buildService(XinService.class).create();
		services.add(s);
		// A system restart passes a null intent with START_FLAG_RETRY; START_STICKY asks the
		// system to start the service again after it is killed.
		assertEquals(Service.START_STICKY, s.get().onStartCommand(null, Service.START_FLAG_RETRY, 1)); // no intent then
	}

	@Test
	public void receiptRatesTheRefuel() {
		Activity p = Host.launch(new Intent(app, PinlunActivity.class).putExtra("order_number", "F20261201001"));
		// Seeded order F20261201001 paid 190.00 and has no rating yet.
		assertTrue(Host.await(() -> text(p, R.id.tv_shifu).equals("190.00")));
		assertFalse(p.findViewById(R.id.btn_yipinjia).isShown());
		// no coupon or points used: those rows are hidden with their amounts
		assertFalse(p.findViewById(R.id.tv_kaquan_xiaohao).isShown() || p.findViewById(R.id.tv_xiaohao_jifen).isShown());
		assertTrue(p.findViewById(R.id.tv_huiyuan_youhui).isShown());
		click(p, R.id.btn_ok);
		// Submitting with no stars is refused with a toast and sends nothing.
		assertEquals("请对本次服务进行评价!", ShadowToast.getTextOfLatestToast());
		((RatingBar) p.findViewById(R.id.rb_xingxing)).setRating(5);
		click(p, R.id.bt_fuwutandu1);
		click(p, R.id.bt_fuwutandu2);
		((TextView) p.findViewById(R.id.et_yijian)).setText("很快");
		((CheckBox) p.findViewById(R.id.checkBox1)).setChecked(true);
		click(p, R.id.btn_ok);
		assertTrue(Host.await(p::isFinishing));
		State.FuelOrder o = order("F20261201001");
		assertEquals(5, o.star);
		// The two tags clicked are stored as "4,5", the comment as review and the checked box as
		// anonymous "1".
		assertEquals("4,5", o.remark);
		assertEquals("很快", o.review);
		assertEquals("1", o.anonymous);
	}

	@Test
	public void recordRatingOpensTheRedPacket() {
		State.Event e = new State.Event();
		// With a redbag event on the server, the rating screen opens the red packet screen at
		// once.
		e.kind = "redbag";
		e.title = "加油领红包";
		e.url = "/page/redbag";
		synchronized (server.state) {
			server.state.events.add(e);
		}
		Bundle b = new Bundle();
		b.putString("gas_id", "1");
		b.putString("oil_id", "95#");
		b.putString("order_number", "F20261201001");
		b.putString("from", "records");
		b.putString("comment", "0");
		Activity c = Host.launch(new Intent(app, CommentActivity.class).putExtras(b));
		assertFalse(c.findViewById(R.id.btn_yipinjia).isShown());
		Activity red = Host.next(c);
		assertEquals("加油领红包", text(red, R.id.tv_jieri));
		click(red, R.id.tv_diankai);
		Activity h = Host.next(red);
		WebView web = h.findViewById(R.id.webView);
		assertEquals(server.origin() + "/page/redbag", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, server.origin() + e.url);
		// The event page receives the user's token through getUserInfos once it has loaded.
		assertEquals("javascript:getUserInfos('token1001')", shadowOf(web).getLastLoadedUrl());
		// stars 5 with a tag, then 3 stars: the tags are cleared
		((RatingBar) c.findViewById(R.id.rb_xingxing)).setRating(5);
		click(c, R.id.bt_fuwutandu1);
		((RatingBar) c.findViewById(R.id.rb_xingxing)).setRating(3);
		click(c, R.id.btn_ok);
		assertTrue(Host.await(c::isFinishing));
		assertEquals(3, order("F20261201001").star);
		assertEquals("0", order("F20261201001").remark);
		// a rated order shows 已评价 and no rating form
		b.putString("comment", "1");
		Activity rated = Host.launch(new Intent(app, CommentActivity.class).putExtras(b));
		assertTrue(rated.findViewById(R.id.btn_yipinjia).isShown());
		for (int id : new int[] {R.id.rb_xingxing, R.id.ll_shou, R.id.et_yijian, R.id.checkBox1, R.id.btn_ok})
			assertFalse(rated.findViewById(id).isShown());
	}

	@Test
	public void lotteryPageBridgesAndPayLinks() {
		State.Event e = new State.Event();
		e.kind = "lottery";
		e.title = "抽奖";
		e.url = "/page/lottery";
		synchronized (server.state) {
			server.state.events.add(e);
		}
		Activity p = Host.launch(new Intent(app, PinlunActivity.class).putExtra("order_number", "F20261201001"));
		Activity h = Host.next(p);
		assertTrue(Host.texts(h).contains("抽奖活动"));
		WebView web = h.findViewById(R.id.webView);
		assertEquals(server.origin() + "/page/lottery", shadowOf(web).getLastLoadedUrl());
		// The "person" bridge hands the page the token as its user id, and an "Android" bridge is
		// also added.
		assertEquals("token1001", ((Person) shadowOf(web).getJavascriptInterface("person")).getUserId());
		assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
		String link = server.origin() + "/page/prize";
		// An ordinary link is loaded in the page itself.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		String alipay = "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assigned_eodr=1";
		// the Alipay SDK takes the pay link; the page does not load it
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		// the page's file input: a photo from the gallery
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Inserts an empty image row, whose Uri stands for the photo the gallery returns.
		Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Uri[][] chosen = new Uri[1][];
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> chosen[0] = v, null);
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the dialog is the gallery.
		shadowOf(pick).clickOnItem(1);
		Intent chooser = shadowOf(h).getNextStartedActivityForResult().intent;
		shadowOf(h).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
		// the app hands the page its compressed copy of the photo
		assertEquals(1, chosen[0].length);
		assertTrue(chosen[0][0].getPath().endsWith("compress.jpg"));
		assertTrue(new java.io.File(chosen[0][0].getPath()).length() > 0);
	}

	@Test
	public void payScreenSurvivesNoServer() {
		System.setProperty("fuelapp.server", "http://127.0.0.1:9"); // nothing listens there
		Activity pay = Host.launch(new Intent(app, ComeonOrderActivity.class).putExtra("order_number", "F1"));
		// The failed load closes every dialog it opened and leaves the amount blank.
		assertTrue(Host.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		assertEquals("", text(pay, R.id.tv_shifu_jine));
	}
}
