/*
 * Tests the Me page and the screens it leads to, each against a fresh stub server with user 1001's
 * token. Seed data is added to the stub's State under its lock, and the app is driven through
 * views, synthetic touches, broadcasts and the XinService socket. Results are read from screens,
 * toasts, logs, started intents and State. Static app fields (GlobalParamers, Constants.yinlian)
 * are reset in setUp because they outlive a test, and most checks poll with Host.await because the
 * app loads from the server asynchronously.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galrifen.dialog.MyDialog2;
import com.galrifen.fragment.Jiayou2Fragment;
import com.galrifen.fragment.XicheFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Me page, records, car-wash review, messages, push and the invite page against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MeRecordsTest {
	private StubServer server;
	private State st;
	private Context app;

	@Before
	public void setUp() {
		server = StubServer.start();
		st = server.state;
		app = RuntimeEnvironment.getApplication();
		GlobalParamers.token = "token1001";
		GlobalParamers.yaoqing = null;
		GlobalParamers.dingdan = null;
		// Constants.yinlian is a static list; clearing it keeps entries from earlier tests out.
		Constants.yinlian.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Activity wode() {
		Activity me = Host.launch(new Intent(app, WodeActivity.class));
		// Returns only once the account has loaded, shown by the name field being filled.
		assertTrue(Host.await(() -> text(me.getWindow().getDecorView(), R.id.tv_mingzi).equals("小王")));
		return me;
	}

	/**
	 * Takes, and so consumes, the next intent the activity started, giving its class name, or null
	 * if there was none.
	 */
	private static String started(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Yields "" until the latest dialog is a showing MyDialog2, so await can poll before any
		// dialog exists without a cast or null failure.
		return d instanceof MyDialog2 && d.isShowing() ? text(d.getWindow().getDecorView(), R.id.tv_content) : "";
	}

	@Test
	public void mePageShowsAccountAndOpensItsLinks() {
		Activity me = wode();
		View v = me.getWindow().getDecorView();
		assertEquals("粤B12345", text(v, R.id.tv_chepai));
		assertEquals("260", text(v, R.id.tv_jifen));
		assertEquals("6", text(v, R.id.tv_kaquan));
		assertEquals("500.00", text(v, R.id.tv_youka));
		// Loading the account also stores the plate in GlobalParamers.chepai.
		assertEquals("粤B12345", GlobalParamers.chepai);
		me.findViewById(R.id.rl_jilu).performClick();
		assertEquals(RecordActivity.class.getName(), started(me));
		me.findViewById(R.id.rl_wode).performClick();
		assertEquals(XiaoxiActivity.class.getName(), started(me));
	}

	@Test
	public void versionCheckComparesTheServersVersionWithTheApps() {
		Activity me = wode();
		me.findViewById(R.id.rl_gengxin).performClick();
		// With the stub's default version, the check finds nothing newer.
		assertTrue(Host.await(() -> dialogText().equals("当前版本已是最新")));
		// Dismissed so dialogText cannot match the old dialog on the next check.
		ShadowDialog.getLatestDialog().dismiss();
		synchronized (st) {
			// Raising the server's version under the lock makes the next check offer an upgrade.
			st.androidVersion = "1.1";
		}
		me.findViewById(R.id.rl_gengxin).performClick();
		assertTrue(Host.await(() -> dialogText().equals("确定升级吗")));
		// tv_right accepts the upgrade, which opens a market VIEW intent for this package.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		Intent market = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().endsWith("pkgname=com.galrifen.ui"));
	}

	/**
	 * Builds a paid fuel order for user 1001 and puts it at the head of the stub's list; callers
	 * hold the lock on st. The pay time decides which month it is grouped under.
	 */
	private void paidOrder(String no, String payTime) {
		State.FuelOrder o = new State.FuelOrder();
		o.order_number = no;
		o.user = "1001";
		o.gas_id = "1";
		o.oil_no = "92#";
		o.status = "paid";
		o.pay_time = o.create_time = payTime;
		o.real_money = o.money = 100;
		st.fuelOrders.add(0, o);
	}

	/**
	 * Returns null while the fragment or its view does not exist yet, which the await conditions
	 * below rely on.
	 */
	private static View fragmentView(Activity a, Class<?> cls) {
		for (Fragment f : ((RecordActivity) a).getSupportFragmentManager().getFragments())
			if (cls.isInstance(f)) return f.getView();
		return null;
	}

	@Test
	public void recordsListFuelByMonthWithLoadMoreAndWashes() {
		synchronized (st) {
			// Two more paid months on top of the seeded orders.
			paidOrder("F20260901001", "2026-09-10 09:00");
			paidOrder("F20260801001", "2026-08-10 09:00");
		}
		// Built with a controller instead of Host.launch so the test can later run pause, stop,
		// restart and resume on the same activity.
		ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup();
		Activity a = c.get();
		assertTrue(Host.await(() -> fragmentView(a, Jiayou2Fragment.class) != null && fragmentView(a, XicheFragment.class) != null));
		View fuel = fragmentView(a, Jiayou2Fragment.class), wash = fragmentView(a, XicheFragment.class);
		RecyclerView months = fuel.findViewById(R.id.recycleView);
		// page 1: three months and the load-more footer; scrolled into view, it fetches the fourth month
		assertTrue(Host.await(() -> months.getAdapter().getItemCount() == 4));
		// Bringing the footer into view fetches the next page, which adds one month: 5 items.
		months.scrollToPosition(3);
		assertTrue(Host.await(() -> months.getAdapter().getItemCount() == 5, Duration.ofMillis(100)));
		// tv_pay and tv_huiyuan show totals over the loaded records.
		assertEquals("684.00", text(fuel, R.id.tv_pay));
		assertEquals("16.00", text(fuel, R.id.tv_huiyuan));
		months.scrollToPosition(0);
		// The scroll settles during layout, so the test waits until the first child sits at the
		// top; it goes on even if the wait times out.
		Host.await(() -> months.getChildCount() > 0 && months.getChildAt(0).getTop() == 0);
		// Each month row holds its own RecyclerView of orders with the same id, so the lookup is
		// scoped to the first month's row.
		RecyclerView items = months.getChildAt(0).findViewById(R.id.recycleView);
		items.getChildAt(0).performClick();
		Intent comment = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		// The first order of the newest month is the seeded F20261201001, and the intent names the
		// records screen as its source.
		assertEquals("F20261201001", comment.getStringExtra("order_number"));
		assertEquals("records", comment.getStringExtra("from"));
		// back from the comment screen: page 1 again, the second page's month not added twice
		c.pause().stop().restart().resume();
		assertTrue(Host.await(() -> months.getAdapter().getItemCount() == 4));
		// The wash tab fills from its own load: one wash record, so tv_zhanwu is hidden.
		assertTrue(Host.await(() -> text(wash, R.id.tv_cumulative).equals("1次")));
		assertEquals(View.GONE, wash.findViewById(R.id.tv_zhanwu).getVisibility());
		assertEquals("2张", text(wash, R.id.tv_integral));
		assertEquals(1, ((ListView) wash.findViewById(R.id.lv_information)).getAdapter().getCount());
	}

	@Test
	public void fuelRecordsEndOnAnEmptyNextPageAndOpenTheAskedTab() {
		synchronized (st) {
			paidOrder("F20260901001", "2026-09-10 09:00"); // three months: one full page
		}
		// leixing "1" selects page 1 of the view pager on start.
		Activity a = Host.launch(new Intent(app, RecordActivity.class).putExtra("leixing", "1"));
		assertEquals(1, ((ViewPager) a.findViewById(R.id.myviewpager)).getCurrentItem());
		assertTrue(Host.await(() -> fragmentView(a, Jiayou2Fragment.class) != null));
		RecyclerView months = fragmentView(a, Jiayou2Fragment.class).findViewById(R.id.recycleView);
		assertTrue(Host.await(() -> months.getAdapter().getItemCount() == 4));
		months.scrollToPosition(3);
		// Reads the footer at adapter position 3 after the next page has come back empty.
		assertTrue(Host.await(() -> {
			RecyclerView.ViewHolder footer = months.findViewHolderForAdapterPosition(3);
			return footer != null && "没有更多数据了".equals(((TextView) footer.itemView).getText().toString());
		}, Duration.ofMillis(100)));
	}

	@Test
	public void recordsWithoutSessionAskToLogIn() {
		// Without a token the screen asks the user to log in instead of loading.
		GlobalParamers.token = null;
		Host.launch(new Intent(app, RecordActivity.class));
		assertTrue(Host.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void washStartedOnTheSocketOpensTheReviewThatIsStored() {
		State.User u;
		synchronized (st) {
			// A wash for user 1001 at station "1" gives the socket something to push.
			u = st.user("1001");
			st.stationWash(u, st.station("1"), 1);
		}
		// Points XinService at the stub's TCP port before the service is created.
		GlobalParamers.dizhi = "127.0.0.1";
		GlobalParamers.duanko = server.tcpPort();
		// Robolectric does not run services on its own, so the service is built, created and
		// started here.
		ServiceController<XinService> service = Robolectric.buildService(XinService.class, new Intent()).create().startCommand(0, 1);
		Intent[] next = new Intent[1];
		// The service is destroyed in finally so its connection ends even if no screen is started
		// in time.
		try {
			assertTrue(Host.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
					Duration.ofMillis(200)));
		} finally {
			service.destroy();
		}
		Activity a = Host.launch(next[0]);
		// The pushed wash opens the review screen.
		assertEquals(XicheActivity.class, a.getClass());
		((RatingBar) a.findViewById(R.id.rb_qingjie)).setRating(4);
		// A rating makes that row's tags visible; tapping one puts its text at the start of the
		// review, ahead of the typed comment.
		a.findViewById(R.id.bt_qingjie1).performClick();
		((RatingBar) a.findViewById(R.id.rb_fuwu)).setRating(5);
		((EditText) a.findViewById(R.id.et_yijian)).setText("擦得很亮");
		((CheckBox) a.findViewById(R.id.checkBox1)).performClick();
		// Submitting sends the stars and review to the stub and finishes the screen on success.
		a.findViewById(R.id.btn_ok).performClick();
		assertTrue(Host.await(a::isFinishing));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		synchronized (st) {
			// The review lands on the user's first wash.
			State.Wash w = u.washes.get(0);
			assertEquals(4, w.star1);
			assertEquals(5, w.star2);
			assertTrue(w.review.startsWith("清洁干净") && w.review.endsWith("擦得很亮"));
		}
	}

	@Test
	public void washReviewNeedsStarsAndAWashToReview() {
		// Opened directly, with no wash pushed.
		Activity a = Host.launch(new Intent(app, XicheActivity.class));
		// no stars yet: no tags
		for (int id : new int[] {R.id.bt_qingjie1, R.id.bt_qingjie2, R.id.bt_fuwutandu1, R.id.bt_fuwutandu2})
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
		a.findViewById(R.id.btn_ok).performClick();
		// Submitting without stars is refused locally with a toast.
		assertEquals("请对清洁程度进行评论", ShadowToast.getTextOfLatestToast());
		((RatingBar) a.findViewById(R.id.rb_qingjie)).setRating(3);
		((RatingBar) a.findViewById(R.id.rb_fuwu)).setRating(3);
		a.findViewById(R.id.btn_ok).performClick();
		// With both ratings set, the request reaches the stub, which has no wash to review.
		assertTrue(Host.await(() -> dialogText().equals("没有可评价的洗车记录")));
	}

	/**
	 * Sends a synthetic upward drag to v: down 10 px above its bottom, ten moves of 40 px each 10
	 * ms apart, and up 400 px above the start.
	 */
	private static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() - 10f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	@Test
	public void messagesByCategoryPagedAndOpeningTheirScreen() {
		synchronized (st) {
			// Ten notices of type "1" for user 1001, each with its own go_type.
			for (int i = 0; i < 10; i++) {
				State.Message m = new State.Message();
				m.type = "1";
				m.title = "通知" + i;
				m.intro = "";
				m.go_type = "OilcardActivity_" + i;
				// i % 9 + 1 keeps the day to one digit after the "0": i = 9 gives 1 again.
				m.create_time = "2026-10-0" + (i % 9 + 1) + " 08:00";
				st.user("1001").messages.add(m);
			}
		}
		Activity me = wode();
		me.findViewById(R.id.rl_wode).performClick();
		Activity home = Host.next(me);
		ListView types = home.findViewById(R.id.lv_wodexiaoxi);
		// Two categories are listed: row 0 holds notices, row 1 interactive messages.
		assertTrue(Host.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2));
		// 互动: its own block, with the reply
		types.performItemClick(null, 1, 1);
		Activity talk = Host.next(home);
		assertEquals("互动消息", text(talk.getWindow().getDecorView(), R.id.app_title));
		ListView talkRows = talk.findViewById(R.id.lv_liebiao);
		assertTrue(Host.await(() -> talkRows.getChildCount() == 1));
		View reply = talkRows.getChildAt(0);
		// An interactive reply shows its description and reply, and neither the notice block nor
		// the invite block.
		assertTrue(reply.findViewById(R.id.tv_fudong_miaoxu).isShown() && reply.findViewById(R.id.tv_fudong_huifu).isShown());
		assertEquals("油站回复了您的洗车评价", text(reply, R.id.tv_fudong_miaoxu));
		assertFalse(reply.findViewById(R.id.tv_tuisongwz_miaoxu).isShown() || reply.findViewById(R.id.tv_yaoqing_miaoxu).isShown());
		types.performItemClick(null, 0, 0);
		Activity list = Host.next(home);
		assertEquals("通知消息", text(list.getWindow().getDecorView(), R.id.app_title));
		// Opening the notices stores "12" under key "1", the type of the added notices, matching
		// the 12 rows the list holds after paging.
		assertEquals("12", app.getSharedPreferences("login_properties", 0).getString("1", null));
		ListView rows = list.findViewById(R.id.lv_liebiao);
		// The first page shows 10 rows.
		assertTrue(Host.await(() -> rows.getAdapter().getCount() == 10 && rows.getChildCount() > 0));
		// a notice without an image: the text block only
		assertTrue(rows.getChildAt(0).findViewById(R.id.tv_tuisongwz_miaoxu).isShown());
		assertFalse(rows.getChildAt(0).findViewById(R.id.iv_tuisong_tupian).isShown());
		// the same notice bound into the recycled view of the one with an image: its image block goes
		View recycled = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
		assertEquals(View.GONE, recycled.findViewById(R.id.rl_tuisong_tupian).getVisibility());
		// Scrolls to the last row and waits until the list cannot scroll further, so the drag is
		// taken as a pull-up at the end.
		rows.setSelection(9);
		Host.await(() -> !rows.canScrollVertically(1));
		pullUp(list.findViewById(R.id.refreshLayout));
		// The next page adds the remaining two rows.
		assertTrue(Host.await(() -> rows.getAdapter().getCount() == 12));
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), open.getComponent().getClassName());
		// Row 0, whose title is not one of the added ones, opens the records screen with its
		// title.
		assertEquals("您的加油订单已完成支付", open.getStringExtra("title"));
	}

	@Test
	public void pushBroadcastsAreHandledAndAnOpenedNotificationOpensItsPage() {
		// Four JPush broadcasts in order: registration, custom message, notification received,
		// notification opened.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1"));
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hello"));
		app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
		// The opened notification's extra JSON names the page to open and the title to pass to it.
		String extra = "{\"token_status\":\"1\",\"share_title\":\"新消息\",\"share_image\":\"\",\"attach\":\"\","
				+ "\"android_go_page\":\"XiaoxiActivity\",\"redirect_url\":\"\",\"share_intro\":\"看看\"}";
		app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
		Host.await(() -> true);
		String log = ShadowLog.getLogsForTag("JIAYOUZHAN").toString();
		// The receiver logs the registration id, the message and the notification id under tag
		// JIAYOUZHAN; the whole log is the failure message.
		assertTrue(log, log.contains("reg-1") && log.contains("hello") && log.contains(": 7"));
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(open);
		// android_go_page selects XiaoxiActivity, which is started with share_title as its title.
		assertEquals(XiaoxiActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("新消息", open.getStringExtra("title"));
		// JiguangActivity reads a JSON payload from the intent data and logs the message id
		// together with its rom_type.
		Host.launch(new Intent(app, JiguangActivity.class).setData(Uri.parse("{\"msg_id\":\"m42\",\"rom_type\":2,\"n_title\":\"t\"}")));
		assertTrue(ShadowLog.getLogsForTag("JPushInterface").toString().contains("m42 (sdk 2)"));
	}

	@Test
	public void invitePageShowsTheInviteUrlOfTheMePage() {
		Activity me = wode();
		// The invite row opens a web page for user 1001 on the stub server's origin.
		me.findViewById(R.id.rl_yaoqing).performClick();
		Activity invite = Host.next(me);
		assertEquals(LianjieActivity.class, invite.getClass());
		assertEquals(server.origin() + "/page/invite-1001", shadowOf((WebView) invite.findViewById(R.id.webv)).getLastLoadedUrl());
	}
}
