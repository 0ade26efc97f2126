/*
 * Tests the online oil card screens against a fresh stub server, with user 1001 logged in through
 * both shared preferences and GlobalParamers. Flows run through the app's own screens and dialogs,
 * SMS codes read from the stub, a local broadcast for the wallet result, and XinService on the
 * stub's socket, which pushes pump orders and top-up results. Static app state is cleared in
 * setUp, and the socket service is destroyed in tearDown when a test has started it. Server state
 * is changed under its lock while the app runs.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galrifen.ui.Host.click;
import static com.galrifen.ui.Host.type;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galrifen.service.XinService;
import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The online oil card: pay code, my card, opening, top up, pay password, statement, payment page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a phone's height: below the card panel, my card's package list gets room
public class OilCardTest {
	private StubServer server;
	private State.User user;
	private ServiceController<XinService> socket;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = StubServer.start();
		user = server.state.user("1001");
		// The session goes both into the preferences file and into GlobalParamers, so neither
		// source is left empty.
		app.getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit()
				.putString("token", user.token).putString("mobile", user.mobile).commit();
		GlobalParamers.token = user.token;
		// Payment fields and duanko are reset so that the waits below only see values set during
		// this test.
		GlobalParamers.dingdan = GlobalParamers.zaixianzhifu = GlobalParamers.dingdanchongzhi = null;
		GlobalParamers.duanko = 0;
		Constants.activitys.clear();
		Constants.qushebei.clear();
		Constants.yinlian.clear();
	}

	@After
	public void tearDown() {
		// Only set when a test has called runSocket.
		if (socket != null) socket.destroy();
		server.stop();
	}

	private Activity open(Class<? extends Activity> cls) {
		return Host.launch(new Intent(app, cls));
	}

	/** Waits for the next activity started anywhere in the app, without starting it. */
	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so the intent is kept in an array
		// the lambda can write to.
		Intent[] i = new Intent[1];
		assertTrue(Host.await(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null, Duration.ofMillis(200)));
		return i[0];
	}

	private static void awaitText(Activity a, String text) {
		// The current screen texts are the failure message.
		assertTrue(Host.texts(a), Host.await(() -> Host.texts(a).contains(text), Duration.ofMillis(50)));
	}

	private static void awaitToast(String text) {
		assertTrue(ShadowToast.getTextOfLatestToast(), Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Drops any earlier code for the user's mobile, taps the send button, waits for both a new
	 * code in the stub and a new toast, and returns that code.
	 */
	private String smsCode(Activity a, int button) {
		synchronized (server.state) {
			server.state.sms.remove(user.mobile);
		}
		// Counting toasts first lets the wait notice a new one, whatever its text.
		int toasts = ShadowToast.shownToastCount();
		click(a, button);
		assertTrue(Host.await(() -> server.state.sms.containsKey(user.mobile) && ShadowToast.shownToastCount() > toasts));
		return server.state.sms.get(user.mobile);
	}

	private void noCard() {
		synchronized (server.state) {
			// A user without a card makes the screens offer to open one.
			user.card = null;
		}
	}

	/** Runs XinService as the host would for the app's next startService. */
	private void runSocket() {
		Intent[] i = new Intent[1];
		// The app starts XinService itself; this waits for that startService call and runs the
		// service with the same intent.
		assertTrue(Host.await(() -> (i[0] = shadowOf(app).getNextStartedService()) != null));
		assertEquals(XinService.class.getName(), i[0].getComponent().getClassName());
		socket = Robolectric.buildService(XinService.class, i[0]).create().startCommand(0, 1);
	}

	@Test
	public void payCodeShowsCardAndHearsThePumpOnSocket() {
		Activity a = open(YinlianActivity.class);
		awaitText(a, "8800100190050112");
		awaitText(a, "500.00");
		// The pay code is drawn as a bitmap, so a nonzero width shows it was made.
		assertTrue(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap().getWidth() > 0);
		runSocket();
		State.FuelOrder o;
		synchronized (server.state) {
			// An order at pump 1 for 200; XinService hears it over the socket and starts payment
			// for it.
			o = server.state.stationOrder(user, "1", "92#", 200);
		}
		Intent next = started();
		assertEquals(ComeonOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(o.order_number, next.getStringExtra("order_number"));
		assertTrue(Host.await(a::isFinishing)); // the service closes it just after the start
		assertTrue(Host.await(() -> shadowOf(socket.get()).isStoppedBySelf())); // its work done
	}

	@Test
	public void goPayOpensThePendingOrder() {
		State.FuelOrder o;
		synchronized (server.state) {
			o = server.state.stationOrder(user, "1", "92#", 200);
		}
		Activity a = open(YinlianActivity.class);
		// bt_quzhifu asks the stub for a pending order and opens it.
		click(a, R.id.bt_quzhifu);
		Intent next = started();
		assertEquals(ComeonOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(o.order_number, next.getStringExtra("order_number"));
	}

	@Test
	public void goPayWithoutPendingOrderIsRefused() {
		Activity a = open(YinlianActivity.class);
		click(a, R.id.bt_quzhifu);
		awaitToast("暂无待支付订单");
	}

	@Test
	public void payCodeWithoutCardOffersOpeningOnceUntilCardIsOpened() {
		// Kept so it can be put back later.
		State.OilCard card = user.card;
		noCard();
		ActivityController<YinlianActivity> c = Robolectric.buildActivity(YinlianActivity.class).setup();
		ViewGroup panel = c.get().findViewById(R.id.ll_youka);
		// The panel fills once the card lookup returns.
		assertTrue(Host.await(() -> panel.getChildCount() > 0));
		View first = panel.getChildAt(0);
		// A full restart reloads the panel; the wait ends once it has been rebuilt, shown by a
		// changed child count or a different first child.
		c.pause().stop().restart().start().resume();
		assertTrue(Host.await(() -> panel.getChildCount() != 1 || panel.getChildAt(0) != first));
		// The opening offer is shown once, not added again on each resume.
		assertEquals(1, panel.getChildCount());
		awaitText(c.get(), "开通“线上油卡”");
		// textView7 opens the statement screen that begins card opening.
		click(c.get(), R.id.textView7);
		assertEquals(XSmianzheshengmingActivity.class.getName(), started().getComponent().getClassName());
		synchronized (server.state) {
			user.card = card;
		}
		// With the card back, a restart shows the card instead of the offer, still in a single
		// child.
		c.pause().stop().restart().start().resume();
		awaitText(c.get(), card.account);
		assertEquals(1, panel.getChildCount());
	}

	/** My oil card with its packages; picks the package at row of the first group. */
	private Intent topUpIntent(int row) {
		Activity a = open(OilcardActivity.class);
		awaitText(a, "充1000送30元");
		// Each group row holds its own RecyclerView of packages with the same id, so the lookup is
		// scoped to the first group.
		RecyclerView groups = a.findViewById(R.id.recycleView);
		RecyclerView meals = groups.getChildAt(0).findViewById(R.id.recycleView);
		meals.getChildAt(row).performClick();
		// btn_confirm hands the chosen package to the payment screen.
		click(a, R.id.btn_confirm);
		return started();
	}

	@Test
	public void myOilCardChoosesPackageForPayment() {
		Activity a = open(OilcardActivity.class);
		awaitText(a, "8800100190050112");
		awaitText(a, "500.00");
		click(a, R.id.btn_confirm);
		// Confirming without a package is refused.
		awaitToast("请选择充值套餐");
		Intent pay = topUpIntent(1);
		assertEquals(XSzhifuActivity.class.getName(), pay.getComponent().getClassName());
		// Row 1 of the first group is package 9002, a 1000.00 top up whose gift line travels in
		// "zeng".
		assertEquals("9002", pay.getStringExtra("oil_combo_id"));
		assertEquals("1000.00", pay.getStringExtra("pay_amount"));
		assertEquals("赠20元加油券", pay.getStringExtra("zeng"));
	}

	@Test
	public void openCardSetsPasswordAndPaysBonus() {
		noCard();
		Activity a = open(XSmianzheshengmingActivity.class);
		// button1 accepts the statement and moves on to the details screen.
		click(a, R.id.button1);
		a = Host.next(a);
		type(a, R.id.et_username, "王小明");
		type(a, R.id.et_shenfenzheng, "440301199005011234");
		click(a, R.id.tv_qiyou);
		click(a, R.id.bt_tijiao);
		// tv_right confirms the submission dialog, which leads to the password screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		a = Host.next(a);
		type(a, R.id.et_mima, "123456");
		type(a, R.id.et_zcmima, "123457");
		click(a, R.id.bt_tijiao);
		// The two passwords differ, so nothing is sent.
		assertEquals("原密码与新密码不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_zcmima, "123456");
		click(a, R.id.bt_tijiao);
		a = Host.next(a);
		// The result screen shows the new card number and the opening bonus.
		assertTrue(Host.texts(a), Host.texts(a).contains("您的卡号是：" + user.card.account));
		assertTrue(Host.texts(a).contains("5.00元"));
		// The stub stores the password as md5 and credits the 5.00 bonus.
		assertEquals(State.md5("123456"), user.card.pwd);
		assertEquals(5.0, user.card.balance, 0.001);
		assertEquals("1", user.card.oil_type);
	}

	@Test
	public void openCardRefusesBadIdCard() {
		noCard();
		Activity a = open(XSxinxiActivity.class);
		type(a, R.id.et_username, "王小明");
		// An id number with a letter in its last place fails the format check after the confirm
		// dialog, and no card is made.
		type(a, R.id.et_shenfenzheng, "44030119900501123A");
		click(a, R.id.tv_qiyou);
		click(a, R.id.bt_tijiao);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		awaitToast("身份证号格式不正确");
		assertNull(user.card);
	}

	@Test
	public void topUpBackSeveralTimesOpensSuccessOnce() {
		// The controller keeps pause and resume under the test's control.
		ActivityController<XSzhifuActivity> c = Robolectric.buildActivity(XSzhifuActivity.class, topUpIntent(1)).setup();
		// GlobalParamers.dingdan is set once the payment screen has created its order.
		assertTrue(Host.await(() -> GlobalParamers.dingdan != null));
		click(c.get(), R.id.rl_zhifubao);
		click(c.get(), R.id.bt_chongzhi);
		// A log under UnifyPayPlugin shows the payment was handed to the wallet.
		assertTrue(Host.await(() -> !ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty()));
		c.pause().resume().pause().resume(); // back from the wallet, then from another screen
		// The result broadcast uses the package name as its action; after the two resumes, the
		// success screen must start exactly once.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChongzhichengongActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// No second start was recorded.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void paidTopUpCreditsCardAndShowsSuccess() {
		ActivityController<XSzhifuActivity> c = Robolectric.buildActivity(XSzhifuActivity.class, topUpIntent(1)).setup();
		Activity a = c.get();
		// duanko must also equal the stub's TCP port, so the socket started next connects to it.
		assertTrue(Host.await(() -> GlobalParamers.dingdan != null && GlobalParamers.duanko == server.tcpPort()));
		String no = GlobalParamers.dingdan;
		click(a, R.id.rl_zhifubao);
		click(a, R.id.bt_chongzhi);
		assertTrue(Host.await(() -> !ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty())); // handed to the wallet
		c.pause().resume(); // back from the wallet
		runSocket();
		long until = System.currentTimeMillis() + 3000; // the wallet answers unpaid: the socket keeps polling
		Host.await(() -> System.currentTimeMillis() > until);
		// After the wait the top up is still unpaid, the balance is still 500.00 and no screen has
		// started.
		assertEquals("unpaid", server.state.topUp(no).status);
		assertEquals(500.0, user.card.balance, 0.001);
		assertNull(shadowOf(app).getNextStartedActivity());
		synchronized (server.state) {
			// Marking it paid lets the next socket check start the success screen.
			server.state.paid(no);
		}
		Intent done = started();
		assertEquals(ChongzhichengongActivity.class.getName(), done.getComponent().getClassName());
		Activity ok = Host.launch(done);
		// Balance 500.00 + 1000.00 paid + 30.00 gift = 1530.00, followed by the gift and the
		// amount paid.
		awaitText(ok, "1530.00 | 30.00 | 1000.00");
		awaitText(ok, "20元加油券（满200可用）");
	}

	@Test
	public void changePayPasswordWithOldPasswordAndCode() {
		Activity a = open(XSXGmimaActivity.class);
		// The code is fetched from the stub before the rest of the form is filled.
		type(a, R.id.et_yanzhengma, smsCode(a, R.id.bt_yanzhengma));
		type(a, R.id.et_yuanmima, "123456");
		type(a, R.id.et_xinmima, "654321");
		type(a, R.id.et_okmima, "654321");
		click(a, R.id.bt_ok);
		awaitToast("修改成功");
		assertTrue(a.isFinishing());
		// The stub stores the new password as md5.
		assertEquals(State.md5("654321"), user.card.pwd);
	}

	@Test
	public void changePayPasswordRefusesMismatchWrongOldPasswordOrCode() {
		Activity a = open(XSXGmimaActivity.class);
		type(a, R.id.et_yuanmima, "111111");
		type(a, R.id.et_xinmima, "654321");
		type(a, R.id.et_okmima, "654320");
		click(a, R.id.bt_ok);
		// New and confirm passwords differ, so the form is refused with a toast before any
		// request.
		assertEquals("原密码与新密码不能一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_okmima, "654321");
		String code = smsCode(a, R.id.bt_yanzhengma);
		type(a, R.id.et_yanzhengma, code);
		click(a, R.id.bt_ok);
		awaitToast("原密码错误");
		type(a, R.id.et_yuanmima, "123456");
		// Picks a code that is sure to differ from the real one, whatever that is.
		type(a, R.id.et_yanzhengma, code.equals("000000") ? "000001" : "000000");
		click(a, R.id.bt_ok);
		awaitToast("验证码错误");
		// None of the attempts changed the stored password.
		assertEquals(State.md5("123456"), user.card.pwd);
	}

	/**
	 * Fills the reset form with a fresh SMS code, the given id number and the new password 888888
	 * twice, then submits.
	 */
	private Activity forgotPassword(String idCard) {
		Activity a = open(XSWJmimaActivity.class);
		type(a, R.id.et_yanzhengma, smsCode(a, R.id.bt_yanzhengma));
		type(a, R.id.et_shenfenzheng, idCard);
		type(a, R.id.et_xinmima, "888888");
		type(a, R.id.et_okmima, "888888");
		click(a, R.id.bt_ok);
		return a;
	}

	@Test
	public void forgottenPayPasswordIsResetWithIdCardAndCode() {
		// The id number the stub holds for this card.
		Activity a = forgotPassword("440301199005011234");
		awaitToast("设置成功");
		assertTrue(a.isFinishing());
		assertEquals(State.md5("888888"), user.card.pwd);
	}

	@Test
	public void forgottenPayPasswordRefusesWrongIdCard() {
		// Differs from the held id number only in the last digit.
		forgotPassword("440301199005011235");
		awaitToast("身份证号不正确");
		assertEquals(State.md5("123456"), user.card.pwd);
	}

	@Test
	public void statementPagesCardRecords() {
		synchronized (server.state) {
			// Eleven card records of -10.00 each.
			for (int i = 0; i < 11; i++) server.state.cardRecord(user.card, "加油支付", -10, "2");
		}
		Activity a = open(XSyoukaxiangqingActivity.class);
		ListView list = a.findViewById(R.id.lv_information);
		// The first page shows 10 rows.
		assertTrue(Host.await(() -> list.getCount() == 10));
		awaitText(a, "加油支付 | ");
		assertTrue(Host.texts(a).contains("-10.00"));
		// Scrolls to the end so the frame takes the drag as a pull-up.
		list.setSelection(9);
		Host.await(() -> !list.canScrollVertically(1));
		View frame = a.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		// Down at y 400, moves to 380 and then 50, up at 50: a 350 px upward drag, all sharing one
		// timestamp.
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 50},
				{MotionEvent.ACTION_UP, 50}})
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		// The next page brings the list to 12 rows.
		assertTrue(Host.await(() -> list.getCount() == 12));
	}

	@Test
	public void paymentPageLoadsItsLinksAndHandsOthersToAlipayOrTheBrowser() {
		String url = server.origin() + "/page/pay";
		Activity a = Host.launch(new Intent(app, ZFwbviewActivity.class).putExtra("url", url));
		WebView w = a.findViewById(R.id.wbview);
		assertEquals(url, shadowOf(w).getLastLoadedUrl());
		String next = server.origin() + "/page/next";
		// A link on the stub's origin is loaded in the same WebView.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, next));
		assertEquals(next, shadowOf(w).getLastLoadedUrl());
		String ali = "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assigned_eid=1&alipay_exterface_invoke_assigned_sign=x";
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, ali));
		assertEquals(next, shadowOf(w).getLastLoadedUrl()); // an Alipay link is the SDK's, not the page's
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://elsewhere.example/p"));
		assertEquals(next, shadowOf(w).getLastLoadedUrl()); // another site's page opens in the browser
		// The other site's link leaves as a VIEW intent carrying the same URL.
		assertEquals("http://elsewhere.example/p", String.valueOf(shadowOf(a).getNextStartedActivity().getData()));
	}
}
