/*
 * Robolectric tests that drive the points and coupon screens against a StubServer seeded for user
 * 1001. Each test starts a fresh server and then reads or changes its shared State under a lock on
 * server.state, so the app's later requests see the change. Screens are opened by clicking or by
 * intent through Host, and each test waits on the on-screen text before asserting. Helpers cover
 * pulling the refresh frame, decoding the shown barcode and buying through the quantity dialog.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.utils.GlobalParamers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Points home, points mall, the coupon lists, a coupon's detail and the expired coupons, as seeded user 1001. */
@RunWith(RobolectricTestRunner.class)
public class PointsCouponsTest {
	/**
	 * Started fresh for every test and stopped in tearDown, so state changed by one test does not
	 * carry over to the next.
	 */
	private StubServer server;
	/**
	 * The seeded State.User for 1001; tests read its points and coupons after a buy, and add to or
	 * clear its coupons before opening a screen.
	 */
	private State.User user;

	@Before
	public void setUp() {
		server = StubServer.start();
		user = server.state.user("1001");
		// Both globals start at null, so a screen cannot reuse a login left by an earlier test;
		// the only login on hand is the "token1001" written to the login_properties preferences on
		// the next line.
		GlobalParamers.token = null;
		GlobalParamers.userId = null;
		RuntimeEnvironment.getApplication().getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit()
				.putString("token", "token1001").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Activity start(Class<? extends Activity> cls) {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Clicks view id of from and starts the screen it opens. */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return Host.next(from);
	}

	private static Activity openRow(Activity from, int listId, int position) {
		AdapterView<?> l = list(from, listId);
		// Passes a null row view, so only position and id reach the list's item-click listener.
		l.performItemClick(null, position, position);
		return Host.next(from);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static AdapterView<?> list(Activity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	/**
	 * True once the list holds exactly n items, for example rows(history, R.id.mylist, 3) for
	 * three points records; any other count keeps it waiting.
	 */
	private static boolean rows(Activity a, int id, int n) {
		return Host.await(() -> list(a, id).getCount() == n);
	}

	/** Drags the pull-to-refresh frame by dy pixels (down: refresh, up at the end of the list: load more). */
	private static void pull(Activity a, float dy) {
		View f = a.findViewById(R.id.refreshLayout);
		// The gesture starts at the frame's centre.
		float x = f.getWidth() / 2f, y = f.getHeight() / 2f;
		// All events share this down time; with t, each MotionEvent carries a timestamp that keeps
		// the gesture in order.
		long t = SystemClock.uptimeMillis();
		f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten ACTION_MOVE steps of dy/10 each, 10 ms apart; for dy = 600 the finger moves to y+60,
		// y+120 and so on up to y+600, and ACTION_UP at t+120 releases it there.
		for (int i = 1; i <= 10; i++)
			f.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		f.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The text the barcode on screen encodes. */
	private static String barcode(Activity a) throws Exception {
		// Expects the image view to hold a BitmapDrawable; the decode below fails if the image
		// holds no readable code.
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		// Copies the pixels row by row into px, with stride equal to the width, which is the
		// layout RGBLuminanceSource reads.
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** Buys num of the coupon on the purchase screen q through its quantity dialog; the dialog shown after. */
	private static Dialog buy(Activity q, int num) {
		q.findViewById(R.id.tv_qianggou).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Presses the plus button num-1 times, so the quantity starts at one; buy(q, 2) presses it
		// once.
		for (int i = 1; i < num; i++) d.findViewById(R.id.tv_jia).performClick();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for a dialog other than the quantity dialog to be showing; this is the server's
		// reply, either the success message or a refusal.
		assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	private static Activity mallCoupon(String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), QianggouActivity.class).putExtra("card_id", id);
		Activity q = Host.launch(i);
		// The points label ends in the unit character only once the coupon and the balance have
		// loaded, so the caller gets a filled purchase screen.
		assertTrue(Host.await(() -> text(q, R.id.tv_wodejifen).endsWith("分")));
		return q;
	}

	@Test
	public void pointsHomeShowsBalanceMallAndHistory() {
		Activity home = start(JifenActivity.class);
		assertTrue(Host.await(() -> Host.texts(home).contains("260分")));
		// Four mall coupons in the horizontal list and one grid cell per product in the server
		// state.
		assertEquals(4, list(home, R.id.hlv_kaquan_shangcheng).getCount());
		assertEquals(server.state.products.size(), list(home, R.id.gv_wojia_yanxuan).getCount());
		Activity history = open(home, R.id.tv_jifenjilu);
		assertTrue(rows(history, R.id.mylist, 3));
		// History shows the current balance of 260, a cumulative 98 and the rate of one point per
		// 10 yuan of fuel.
		assertEquals("260", text(history, R.id.tv_current));
		assertEquals("98", text(history, R.id.tv_cumulative));
		assertEquals("每加油10元=1积分", text(history, R.id.tv_exchange));
		// nothing to offer: both sections are hidden with their grids
		synchronized (server.state) {
			server.state.products.clear();
			server.state.mallCoupons.clear();
		}
		Activity bare = start(JifenActivity.class);
		assertTrue(Host.await(() -> Host.texts(bare).contains("260分")));
		// Neither grid may be shown once the server offers nothing for it.
		assertFalse(bare.findViewById(R.id.gv_wojia_yanxuan).isShown() || bare.findViewById(R.id.hlv_kaquan_shangcheng).isShown());
	}

	@Test
	public void mallBuySpendsPointsAndGivesCoupon() {
		Activity mall = open(start(JifenActivity.class), R.id.tv_dianpu);
		assertTrue(rows(mall, R.id.gridview5, 4));
		assertEquals(View.GONE, mall.findViewById(R.id.ll_meihuo).getVisibility());
		// The page dots under the grid appear as text, one filled and one empty.
		assertTrue(Host.texts(mall).contains("●○"));
		Activity q = openRow(mall, R.id.gridview5, 1);
		assertTrue(Host.await(() -> text(q, R.id.tv_daiquan).equals("便利店满30减5")));
		assertEquals("260分", text(q, R.id.tv_wodejifen));
		Dialog done = buy(q, 1);
		assertEquals("您已成功换购此卡券，请在待使用卡券中查看", text(done.getWindow().getDecorView(), R.id.tv_content));
		// 260 points less the 40 this coupon costs gives 220; the label now shows a decimal value,
		// "220.0分", unlike the "260分" loaded earlier.
		assertEquals("220.0分", text(q, R.id.tv_wodejifen));
		// One coupon fewer is left in stock after the buy.
		assertEquals("仅剩19张", text(q, R.id.tv_shengyu));
		assertEquals(220, user.points);
		done.findViewById(R.id.tv_right).performClick();
		// The confirm button of the success dialog opens the convenience-store coupon list, which
		// now counts the new coupon and one seeded coupon.
		Activity store = Host.next(q);
		assertEquals(BianlidianActivity.class, store.getClass());
		assertTrue(Host.await(() -> text(store, R.id.tv_zhangshu).equals("有2张便利店券可使用")));
		assertEquals(View.GONE, store.findViewById(R.id.ll_kongbai).getVisibility());
		// the points record lists the spend
		Activity history = open(start(JifenActivity.class), R.id.tv_jifenjilu);
		// The spend adds a fourth record to the three seen before, at the top of the list.
		assertTrue(rows(history, R.id.mylist, 4));
		ListView lv = (ListView) list(history, R.id.mylist);
		View row = lv.getAdapter().getView(0, null, lv);
		// Row 0 reads 40 points used for 5.00 yuan off fuel, with the amount shown as -40.
		assertEquals("积分抵油5.00元，消耗40积分 -40", text(row, R.id.tv_jiayou) + " " + text(row, R.id.tv_jifen));
		assertEquals("40", text(history, R.id.tv_consume));
	}

	@Test
	public void mallShowsCardsAfterAnEmptyFirstPageAndEndsAFailedRefresh() {
		List<State.MallCoupon> all;
		synchronized (server.state) {
			// A copy is kept, so the coupons can be put back once the empty first page has shown.
			all = new ArrayList<>(server.state.mallCoupons);
			server.state.mallCoupons.clear();
		}
		Activity mall = start(JifenshangchengActivity.class);
		// With no mall coupons the empty-state view shows in place of the grid.
		assertTrue(Host.await(() -> mall.findViewById(R.id.ll_meihuo).getVisibility() == View.VISIBLE));
		synchronized (server.state) {
			server.state.mallCoupons.addAll(all);
		}
		// A pull downwards refreshes, and the coupons put back now fill the grid with four cells.
		pull(mall, 600);
		assertTrue(rows(mall, R.id.gridview5, 4));
		assertTrue(mall.findViewById(R.id.gridview5).isShown());
		assertEquals(View.GONE, mall.findViewById(R.id.ll_meihuo).getVisibility());
		// the network fails during a refresh: the pull still ends and the grid slides back
		View grid = mall.findViewById(R.id.gridview5);
		// Points the app at a local port where the refresh request fails; the next line restores
		// the stub server's origin.
		System.setProperty("fuelapp.server", "http://127.0.0.1:1");
		pull(mall, 600);
		// The grid is still pulled down right after the gesture.
		assertTrue(grid.getTranslationY() > 0);
		// Within 50 ms the failed refresh still ends the pull and the grid is back in place.
		assertTrue(Host.await(() -> grid.getTranslationY() == 0, Duration.ofMillis(50)));
		System.setProperty("fuelapp.server", server.origin());
	}

	@Test
	public void mallBuyRefusedByTheServersChecks() {
		// Each case is {coupon id, quantity, expected dialog text}: over the per-person limit,
		// sold out, expired and not enough points.
		String[][] cases = {{"2001", "1", "每人限购3张，您已换购3张"}, {"2004", "2", "此卡券已售完!"}, {"2003", "1", "次卡券已过期!"},
				{"2002", "1", "您的积分不足!请加油获得积分"}};
		synchronized (server.state) {
			// Mall coupon 2 gets an expiry in the past, so the server refuses it as expired.
			server.state.mallCoupons.get(2).expire_time = "2026-01-01";
		}
		for (String[] c : cases) {
			// Points drop to 30 only before the last case, so the three earlier refusals come from
			// the other checks and not from the balance.
			if (c[0].equals("2002")) synchronized (server.state) {
				user.points = 30;
			}
			Dialog d = buy(mallCoupon(c[0]), Integer.parseInt(c[1]));
			assertEquals(c[2], text(d.getWindow().getDecorView(), R.id.tv_content));
		}
		// No refused buy spent points or added a coupon: the balance stays at the 30 set above and
		// the coupon count stays at 7.
		assertEquals(30, user.points);
		assertEquals(7, user.coupons.size());
	}

	@Test
	public void fuelCouponsPageAndRefresh() {
		synchronized (server.state) {
			// Eleven more copies of mall coupon 0 join the two fuel coupons the user already
			// holds, 13 in all, more than one page of 10.
			for (int i = 0; i < 11; i++) server.state.give(user, server.state.mallCoupons.get(0));
		}
		Activity oil = open(start(KaquanActivity.class), R.id.new_kaquan_jiayou);
		// The first page loads 10 rows while the header counts all 13.
		assertTrue(rows(oil, R.id.lv_jilu, 10));
		assertEquals("有13张加油券可使用", text(oil, R.id.tv_zhangshu));
		assertEquals(View.GONE, oil.findViewById(R.id.ll_kongbai).getVisibility());
		ListView lv = (ListView) list(oil, R.id.lv_jilu);
		// Scrolls to the last row and lets the main looper settle, so the upward pull counts as
		// reaching the end and loads more.
		lv.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		pull(oil, -600);
		// The second page adds the remaining 3 rows.
		assertTrue(rows(oil, R.id.lv_jilu, 13));
		lv.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		pull(oil, -600);
		// A further pull at the end finds no more rows and shows only the no-more-data toast.
		assertTrue(Host.await(() -> "无更多数据啦！".equals(ShadowToast.getTextOfLatestToast())));
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Back at the top, a pull downwards reloads from the first page, 10 rows again.
		pull(oil, 600);
		assertTrue(rows(oil, R.id.lv_jilu, 10));
	}

	@Test
	public void couponListsShowCouponsThatCameAfterAnEmptyFirstPage() {
		synchronized (server.state) {
			user.coupons.clear();
		}
		// The first three screens show ll_kongbai when empty; the expired list shows tv_meiyou
		// instead.
		List<Class<? extends Activity>> screens = List.of(JiayouActivity.class, BianlidianActivity.class,
				HezuoshanghuActivity.class, YishixiaoquanActivity.class);
		for (int i = 0; i < screens.size(); i++) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screens.get(i)).setup();
			Activity a = c.get();
			int empty = i < 3 ? R.id.ll_kongbai : R.id.tv_meiyou;
			assertTrue(Host.await(() -> a.findViewById(empty).getVisibility() == View.VISIBLE));
			synchronized (server.state) {
				// i % 3 gives the fourth screen mall coupon 0 again; only that coupon gets state
				// "1", which the fourth screen's list needs before it shows one row.
				State.Coupon k = server.state.give(user, server.state.mallCoupons.get(i % 3));
				if (i == 3) k.state = "1";
			}
			// Pausing and resuming must make the screen reload its list, because the test never
			// reopens it.
			c.pause().resume();
			assertTrue(rows(a, R.id.lv_jilu, 1));
			assertTrue(a.findViewById(R.id.lv_jilu).isShown());
			assertEquals(View.GONE, a.findViewById(empty).getVisibility());
		}
	}

	@Test
	public void merchantCouponsFilterByMerchant() {
		synchronized (server.state) {
			State.Coupon c = server.state.give(user, server.state.mallCoupons.get(2));
			// Gives the new coupon a second merchant, so the merchant coupon list holds two
			// coupons from two merchants.
			c.merchant = "快修车行";
			c.title = "快修车行保养券";
		}
		Activity m = open(start(KaquanActivity.class), R.id.new_kaquan_hezuo);
		assertTrue(rows(m, R.id.lv_jilu, 2));
		assertEquals(View.GONE, m.findViewById(R.id.ll_kongbai).getVisibility());
		View row = ((ViewGroup) m.findViewById(R.id.ll_shanghu)).getChildAt(0);
		// The first merchant row names one merchant with its count; its second tag, tv_sh2,
		// filters the list to the other merchant.
		assertEquals("好味餐厅(1)张", text(row, R.id.tv_sh1));
		row.findViewById(R.id.tv_sh2).performClick();
		assertTrue(rows(m, R.id.lv_jilu, 1));
		assertEquals("快修车行保养券", text(lvRow(m), R.id.tv_xianjingquan));
		// tv_quanbu removes the filter, and both coupons come back.
		m.findViewById(R.id.tv_quanbu).performClick();
		assertTrue(rows(m, R.id.lv_jilu, 2));
	}

	private static View lvRow(Activity a) {
		ListView lv = (ListView) list(a, R.id.lv_jilu);
		// Builds row 0 through the adapter, since Robolectric need not have laid out any child
		// rows.
		return lv.getAdapter().getView(0, null, lv);
	}

	@Test
	public void couponDetailShowsCodeAsBarcode() throws Exception {
		Activity m = open(start(KaquanActivity.class), R.id.new_kaquan_hezuo);
		assertTrue(rows(m, R.id.lv_jilu, 1));
		Activity d = openRow(m, R.id.lv_jilu, 0);
		assertEquals(KaquanxiangqingActivity.class, d.getClass());
		WebView page = d.findViewById(R.id.wb_webView);
		assertTrue(Host.await(() -> (server.origin() + "/page/coupon-2003").equals(shadowOf(page).getLastLoadedUrl())));
		// onPageFinished for any other URL must leave the last loaded URL as it was, so no script
		// runs on that page.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://elsewhere.example/p"); // a followed link
		assertEquals(server.origin() + "/page/coupon-2003", shadowOf(page).getLastLoadedUrl());
		// Only the coupon's own page gets the getUserInfos call.
		shadowOf(page).getWebViewClient().onPageFinished(page, server.origin() + "/page/coupon-2003");
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:getUserInfos("));
		assertEquals("好味餐厅代金券", text(d, R.id.tv_name));
		assertEquals("有效期：2026-11-01-2027-12-31", text(d, R.id.tv_youxiao));
		// The number under the image must decode from the bitmap itself, not only from the text.
		assertEquals("810000003004", barcode(d));
	}

	@Test
	public void expiredCouponsListAndDetail() throws Exception {
		Activity ex = open(start(KaquanActivity.class), R.id.new_kaquan_shixiao);
		assertTrue(rows(ex, R.id.lv_jilu, 1));
		// The expired list has one seeded coupon, so the empty view is gone.
		assertEquals("有1张已失效", text(ex, R.id.tv_zhangshu));
		assertEquals(View.GONE, ex.findViewById(R.id.tv_meiyou).getVisibility());
		Activity d = openRow(ex, R.id.lv_jilu, 0);
		assertEquals(YishixiaoActivity.class, d.getClass());
		assertEquals("5元加油券", text(d, R.id.tv_name));
		assertEquals("810000003007", barcode(d));
	}
}
