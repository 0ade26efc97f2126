/*
 * Exercises the home screen of a logged-in user and the screens it opens, against the stub server.
 * setUp seeds the saved session and launches MainActivity, and the tests wait for the bound
 * station's name. Most checks read the visible text of a window as one "|"-joined string from
 * screenTexts or dialogs. Screen changes are read as started intents or taken with Host.next.
 * Server data is changed under a lock on server.state, because the server reads it from its own
 * thread.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.zxing.view.RollViewPage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home (HomeFragment + LeftFragment in MainActivity) and the OLD screens it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private StubServer server;
	private State.User user;
	private MainActivity home;

	/** A logged-in user as the phone login leaves it: saved session, bind_step ok, token in GlobalParamers. */
	@Before
	public void setUp() {
		server = StubServer.start();
		user = server.state.user("1001");
		// These preferences are what the phone login saves, so the app treats the user as logged
		// in with a bound station.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit()
				.putBoolean("is_loginga", true).putString("bind_step", "ok").putString("token", "token1001").commit();
		GlobalParamers.token = GlobalParamers.userId = "token1001";
		home = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Tests may start only once the home shows the bound station, which means its first reply
		// has been bound.
		assertTrue(Host.await(() -> screenTexts(home).contains("中石化福田加油站")));
	}

	@After
	public void tearDown() {
		server.stop();
		GlobalParamers.token = GlobalParamers.userId = null;
	}

	private static String screenTexts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static String texts(View v) {
		// Skips views that are GONE or INVISIBLE, together with their children.
		if (v.getVisibility() != View.VISIBLE) return "";
		// Depth-first, in child order, each TextView adds its text and a "|". Expected strings
		// such as "260|每加油10元=1积分|2张|1个" depend on this layout order.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Texts of the dialogs showing now. */
	private static String dialogs() {
		String s = "";
		// ShadowDialog lists dialogs that were shown earlier too, so only those still showing
		// count.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) s += texts(d.getWindow().getDecorView());
		return s;
	}

	private static boolean waitFor(java.util.function.Supplier<String> what, String text) {
		return Host.await(() -> what.get().contains(text), Duration.ofMillis(50));
	}

	private static Intent started(Activity from) {
		Intent[] i = new Intent[1];
		// Uses Host's default wait and returns null if nothing was started in time.
		Host.await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		return i[0];
	}

	private Activity open(Activity from, int id, String text) {
		from.findViewById(id).performClick();
		Activity a = Host.next(from);
		// On failure, the message gives the screen's texts to show what it did display.
		assertTrue(screenTexts(a), waitFor(() -> screenTexts(a), text));
		return a;
	}

	private HomeFragment fragment() {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
		return null;
	}

	private static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Down, a half move, a full move and up at x 100, starting at y 100. A positive dy pulls
		// down to refresh, and a negative dy pulls up to load more.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}})
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 100 + e[1], 0));
	}

	@Test
	public void homeShowsStationPointsTasksNewsAndTheRefuelReceipt() {
		String s = screenTexts(home);
		// 260 points, the points rule, 2 coupons and 1 task, in the order the home lays them out.
		assertTrue(s, s.contains("260|每加油10元=1积分|2张|1个"));
		// The unseen refuel receipt pops up after the home loads: it shows 200.00 refuelled,
		// 190.00 paid and 19 points.
		assertTrue(dialogs(), waitFor(HomeTest::dialogs, "实际支付:190.00元"));
		assertTrue(dialogs().contains("总计加油:200.00元") && dialogs().contains("19积分") && dialogs().contains("支付方式:充值卡"));
		ListView list = home.findViewById(R.id.listView);
		assertEquals(3, list.getCount());
		// The list holds a header and two news rows, so position 2 is the second news item.
		list.performItemClick(null, 2, 0);
		Intent news = started(home);
		assertEquals(SendActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("新用户首单立减10元", news.getStringExtra("title"));
		assertEquals(server.origin() + "/page/event-8002", news.getStringExtra("url"));
	}

	private void addNews(int n) {
		synchronized (server.state) {
			for (int i = 0; i < n; i++) {
				State.Event e = new State.Event();
				// Titles follow the list size at the time each item is added, so each new item has
				// its own title.
				e.id = e.title = "新闻" + server.state.events.size(); e.kind = "normal"; e.url = "/page/n"; e.image = ""; e.publish_time = "2026-12-12";
				server.state.events.add(e);
			}
		}
	}

	@Test
	public void pullDownReloadsTheNewsAndPullUpLoadsMore() {
		View pull = fragment().getView().findViewById(R.id.order_pull);
		ListView list = fragment().getView().findViewById(R.id.listView);
		addNews(9);
		pull(pull, 300);
		assertTrue(Host.await(() -> list.getCount() == 11)); // the header and the first ten
		assertEquals("新闻3", ((com.galrifen.entity.PushContentObj.PushContent) list.getItemAtPosition(3)).getTitle());
		addNews(1);
		list.setSelection(10);
		// Waits until the list can scroll no further down, so the pull-up is taken as load more.
		Host.await(() -> !list.canScrollVertically(1));
		pull(pull, -300);
		assertTrue(Host.await(() -> list.getCount() == 13));
	}

	/** The records of the first month on an OLD records screen, as many as its inner list shows. */
	private static int firstMonthRows(Activity a) {
		ListView months = a.findViewById(R.id.lv_information);
		// Zero when no month row has been made yet, so polling before the first reply is safe.
		return months.getChildCount() == 0 ? 0 : ((ListView) months.getChildAt(0).findViewById(R.id.lv_jilu)).getChildCount();
	}

	/** One more wash in the month of the seeded one. */
	private void addWash() {
		synchronized (server.state) {
			// The same entry is added again, so the new wash falls in the seeded wash's month.
			user.washes.add(user.washes.get(0));
		}
	}

	@Test
	public void oldRecordsShowWholeMonthsAndWashesReloadOnPull() {
		synchronized (server.state) {
			server.state.fuelOrder("F20261120001").pay_time = "2026-12-05 09:00"; // two refuels in December
		}
		Activity fuel = Host.launch(new Intent(home, AecordActivity.class));
		assertTrue(Host.await(() -> firstMonthRows(fuel) == 2));
		addWash();
		Activity wash = Host.launch(new Intent(home, CarWashRecordActivity.class));
		assertTrue(Host.await(() -> firstMonthRows(wash) == 2));
		// Each pull-down reloads the page. After one more wash each time, the month lists 3 and
		// then 4 rows, and the total shows "3次" and then "4次".
		for (int n : new int[] {3, 4}) {
			addWash();
			pull(wash.findViewById(R.id.order_pull), 300);
			assertTrue(Host.await(() -> firstMonthRows(wash) == n));
			assertEquals(n + "次", ((TextView) wash.findViewById(R.id.tv_cumulative)).getText().toString());
		}
	}

	/** The user's OLD lists grown to eleven rows each: refuel months, wash stores, points entries, wash coupons. */
	private void elevenOfEach() {
		State st = server.state;
		synchronized (st) {
			for (int m = 1; m <= 9; m++) {
				State.FuelOrder o = new State.FuelOrder();
				o.order_number = "F2026" + m;
				o.user = user.id; o.gas_id = "1"; o.oil_no = "92#"; o.status = "paid"; o.pay_type = "1"; o.reminded = true;
				o.pay_time = o.create_time = String.format("2026-%02d-10 09:00", m);
				o.real_money = o.money = 100;
				// Added at the front, one per month from January to September, so each is its own
				// month group.
				st.fuelOrders.add(0, o);
			}
			for (int i = 0; i < 10; i++) {
				State.Station s = new State.Station();
				s.id = "9" + i; s.name = "洗车店" + i; s.address = "深南大道" + i + "号"; s.wash_time = "08:00-20:00";
				st.stations.add(s);
			}
			for (int i = 0; i < 8; i++) st.points(user, 1, "3", 0, "", "6001");
			for (int i = 0; i < 9; i++) {
				State.Coupon c = new State.Coupon();
				c.id = c.num = "81000000400" + i; c.type = "wash_coupon"; c.effect_time = "2026-11-01"; c.expire_time = "2027-12-31";
				user.coupons.add(c);
			}
		}
	}

	/** Ten rows a page: pull up brings the eleventh; pull down tells the list at once of the rows it drops, then shows page 1. */
	private static void pagesOf(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		View pull = a.findViewById(R.id.order_pull);
		String name = a.getClass().getSimpleName();
		// The first page holds ten rows.
		assertTrue(name, Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
		Host.await(() -> {
			// Scrolls 500px at a time until the bottom, so the pull is taken as load more.
			list.scrollListBy(500);
			return !list.canScrollVertically(1);
		});
		pull(pull, -300);
		assertTrue(name, Host.await(() -> list.getAdapter().getCount() == 11));
		Host.await(() -> {
			list.scrollListBy(-500);
			return !list.canScrollVertically(-1);
		});
		pull(pull, 300);
		// Straight after the pull-down, the ListView must already know the adapter's count. A
		// count changed without telling the list would break its next layout.
		assertEquals(name, list.getAdapter().getCount(), list.getCount());
		assertTrue(name, Host.await(() -> list.getAdapter().getCount() == 10));
	}

	@Test
	public void oldListsLoadTheirNextPageAndRefresh() {
		elevenOfEach();
		pagesOf(Host.launch(new Intent(home, AecordActivity.class)), R.id.lv_information);
		pagesOf(Host.launch(new Intent(home, ShopActivity.class)), R.id.listView1);
		pagesOf(Host.launch(new Intent(home, IntegralActivity.class)), R.id.mylist);
		pagesOf(Host.launch(new Intent(home, CarwashActivity.class)), R.id.listView);
	}

	@Test
	public void taskEntryFollowsCheckskip() {
		String[] fields = {"gender", "birthday", "name"};
		Class<?>[] screens = {TaskActivity.class, RwBirthdayActivity.class, FillActivity.class, RealTaskActivity.class};
		for (int i = 0; i < screens.length; i++) {
			synchronized (server.state) {
				// Each pass blanks one field in the order the app checks them: gender, birthday,
				// name. The fourth pass blanks none and lands on the task list.
				user.gender = i == 0 ? "" : "1";
				user.birthday = i == 1 ? "" : "1990-05-01";
				user.name = i == 2 ? "" : "王小明";
			}
			home.findViewById(R.id.ll_task).performClick();
			assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
		}
	}

	@Test
	public void scannedStationIsBoundAndTheHomeReopens() {
		// Request code 1 with a scanned code, as the scanner returns it: GAS0002 binds station "2"
		// and restarts the home.
		fragment().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "GAS0002"));
		assertEquals(MainActivity.class.getName(), started(home).getComponent().getClassName());
		assertEquals("2", user.station);
	}

	@Test
	public void unknownStationCodeFailsToBind() {
		fragment().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "NOPE"));
		assertTrue(Host.await(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", user.station);
		// A failed bind leaves the station as it was and opens nothing.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void menuShowsTheUserAndOpensItsScreens() {
		home.findViewById(R.id.ib_menu_left).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		assertTrue(waitFor(() -> screenTexts(home), "小王"));
		ImageView head = home.findViewById(R.id.iv_head);
		// The avatar counts as loaded once the image view holds Glide's drawable.
		assertTrue(Host.await(() -> head.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable, Duration.ofMillis(50)));
		int[] rows = {R.id.tab_read, R.id.tab_local, R.id.tab_ties, R.id.tab_task, R.id.tab_pics, R.id.tb_about, R.id.tb_opinion};
		Class<?>[] screens = {IntegralActivity.class, CarWashRecordActivity.class, AecordActivity.class, MyteskActivity.class,
				PersonalActivity.class, AboutActivity.class, OpinionActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
		}
	}

	@Test
	public void stationInfoShowsTheBoundStation() {
		Activity a = open(home, R.id.app_title_iv_right2, "深圳市福田区深南大道1001号");
		assertTrue(screenTexts(a).contains("0755-83000001|00:00-24:00 (洗车时间: 08:00-20:00 ) "));
		assertEquals(3, ((GridView) a.findViewById(R.id.gridView1)).getAdapter().getCount());
	}

	@Test
	public void stationCarouselStartsOnceAndStopsItsPages() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout rl = new RelativeLayout(a);
		// The carousel is built outside the app's screens, in a bare activity.
		a.setContentView(rl); // a pager fills its pages only in a window
		RollViewPage roll = new RollViewPage(a, rl, new ArrayList<>(List.of(server.origin() + "/img/a.png", server.origin() + "/img/b.png")));
		// The second start must not add another pager or set of dots.
		roll.start();
		roll.start();
		assertEquals(2, rl.getChildCount()); // the pager and its dots
		rl.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		roll.stopCirculation();
		// A measure pass after stopping lets the pager settle. An empty adapter then shows that
		// the pages were let go.
		rl.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
		assertEquals(0, ((ViewPager) rl.getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void myQrCodeHoldsTheUserId() throws Exception {
		Activity a = open(home, R.id.ib_menu_Sweep, "我的二维码");
		assertEquals("1001", a.getIntent().getStringExtra("userId"));
		assertEquals(View.GONE, a.findViewById(R.id.tv_erweima).getVisibility()); // the wash code's caption
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		// The bitmap must decode back to the user id when read with ZXing.
		assertEquals("1001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
	}

	/** Opens the car-wash coupons, shows the QR code, lets the station take n coupons, and returns. */
	private Activity washWith(int n) {
		home.findViewById(R.id.ll_roll).performClick();
		// Built through a controller so the test can stop and restart the screen the way a user
		// leaving for the code screen would.
		ActivityController<CarwashActivity> c = Robolectric.buildActivity(CarwashActivity.class, started(home)).setup();
		Activity a = c.get();
		assertTrue(waitFor(() -> screenTexts(a), "号码：810000003006"));
		a.findViewById(R.id.bt_use).performClick();
		// Using the coupons opens the code screen with xiche "1".
		assertEquals("1", started(a).getStringExtra("xiche"));
		c.pause().stop();
		synchronized (server.state) {
			// The station takes n coupons while the screen is stopped. On restart the screen
			// learns of it and shows a dialog.
			server.state.stationWash(user, server.state.station("1"), n);
		}
		c.restart().resume();
		return a;
	}

	@Test
	public void carWashCouponsDetailShopAndUse() {
		Activity a = washWith(1);
		// One coupon used with enough left: the dialog shows 1张 twice.
		assertTrue(dialogs(), waitFor(HomeTest::dialogs, "1张|1张|"));
		((ListView) a.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Activity d = Host.next(a);
		assertTrue(waitFor(() -> screenTexts(d), "已使用"));
		// The first row opens the used coupon, 810000003005, with the station that took it.
		assertTrue(screenTexts(d).contains("810000003005") && screenTexts(d).contains("使用商家：中石化福田加油站"));
		assertTrue(screenTexts(open(a, R.id.tv_shop, "中石化福田加油站")).contains("深南大道1001号"));
	}

	@Test
	public void tooFewWashCouponsIsTold() {
		washWith(3);
		assertTrue(dialogs(), waitFor(HomeTest::dialogs, "3张|洗车券不足"));
		// The dialog reports too few coupons, and none are taken: two usable wash coupons remain.
		assertEquals(2, user.coupons.stream().filter(c -> "wash_coupon".equals(c.type) && c.usable()).count());
	}

	@Test
	public void pointsHistory() {
		Activity a = open(home, R.id.ll_integral, "每加油10元=1积分");
		// 260 points, then the row from the seeded refuel: 190.00 paid, 19 points.
		assertTrue(screenTexts(a).contains("260|98|0|加油190.00元，获得19积分"));
	}

	@Test
	public void pointsSpentRowShowsNoPaymentOfAnEarlierRow() {
		synchronized (server.state) {
			// Adds a spend row of 10 points against an order, which lists ahead of the paid row.
			server.state.points(user, -10, "0", 10, "1", "F20261201001");
		}
		Activity a = open(home, R.id.ll_integral, "积分抵油10.00元，消耗10积分");
		ListView list = a.findViewById(R.id.mylist);
		// Binds row 0 into the view made for row 1, so a payment text left from the paid row would
		// show.
		View spent = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list); // bound into the paid row's view
		assertEquals("", ((TextView) spent.findViewById(R.id.tv_zhifu)).getText().toString());
	}

	@Test
	public void washCouponPullsWithoutALoadedListDoNotCrash() {
		// Port 9 on localhost gets no answer, so every request fails. The finally block restores
		// the stub server.
		System.setProperty("fuelapp.server", "http://127.0.0.1:9"); // no server answers
		try {
			Activity a = Host.launch(new Intent(home, CarwashActivity.class));
			assertTrue(Host.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
			pull(a.findViewById(R.id.order_pull), 300);
			pull(a.findViewById(R.id.order_pull), -300);
			// Pulls with no loaded list must not crash, and pulling up ends on the no-more-data
			// toast.
			assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("fuelapp.server", server.origin());
		}
	}

	@Test
	public void refuelWashAndTaskRecords() {
		// Refuel, wash and task records, each opened from the side menu and identified by a total
		// it shows.
		assertTrue(screenTexts(open(home, R.id.tab_ties, "484.00")).contains("65.00|48|2026-12|"));
		assertTrue(screenTexts(open(home, R.id.tab_local, "1次|2张|2张|")).contains("在中石化福田加油站洗车一次,消耗1张"));
		assertTrue(screenTexts(open(home, R.id.tab_task, "20分|1个|")).contains("完成《注册有礼》"));
	}

	@Test
	public void feedbackIsThankedAndAboutShowsTheVersion() {
		Activity a = open(home, R.id.tb_opinion, "意见反馈");
		((EditText) a.findViewById(R.id.et_yijian)).setText("希望增加洗车预约");
		a.findViewById(R.id.tv_baocun).performClick();
		assertTrue(waitFor(HomeTest::dialogs, "感谢您的建议与支持"));
		// The server got the text exactly once.
		assertEquals("[希望增加洗车预约]", user.feedback.toString());
		open(home, R.id.tb_about, "加油  v1.0");
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		Activity a = open(home, R.id.tb_opinion, "意见反馈");
		a.findViewById(R.id.tv_baocun).performClick();
		// Waits for any progress dialog to close, so a request, if one were sent, would have been
		// answered.
		Host.await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(user.feedback.isEmpty());
		assertTrue(!dialogs().contains("感谢"));
	}
}
