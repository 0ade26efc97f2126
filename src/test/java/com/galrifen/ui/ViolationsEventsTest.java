/*
 * Robolectric tests that drive the violations, insurance, event, web page, JS bridge and address
 * picker screens against a StubServer started before each test and stopped after it. Every test
 * runs as the account stored under token "token1001", so server.state.user("token1001") is the
 * data those screens read and change. Screens are opened with Host.launch, followed into the
 * activity they start with Host.next, and worked through clicks, touch drags, dialogs and WebView
 * client callbacks. Results are checked in three places: on-screen texts and toasts, intents
 * recorded by Robolectric shadows, or server.state itself. Some tests change server.state while
 * holding its lock and then drive a refresh to see the change on screen.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galrifen.ui.Host.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.entity.Tiaodaozhidingyemian;
import com.galrifen.stubserver.StubServer;
import com.galrifen.utils.GlobalParamers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Violations, insurance reminder, events and their web pages, the JS bridge and the address picker. */
@RunWith(RobolectricTestRunner.class)
public class ViolationsEventsTest {
	/**
	 * A new server per test, so one test's edits to its state never reach another test.
	 */
	private StubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the token is stored before any activity reads
		// login_properties; it is the same key the tests use in server.state.user.
		app.getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit().putString("token", "token1001").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Fails with ClassCastException if Host.launch returns an activity of some other type.
	 */
	private <T extends Activity> T open(Class<T> cls) {
		return cls.cast(Host.launch(new Intent(app, cls)));
	}

	/**
	 * Waits for the adapter to hold exactly rows items, then measures and lays the ListView out at
	 * 480x800; a ListView creates its row views only during layout, so getChildAt would return
	 * null without this.
	 */
	private static ListView list(Activity a, int id, int rows) {
		ListView lv = (ListView) a.findViewById(id);
		assertTrue(Host.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows));
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		return lv;
	}

	/** A finger drag of dy pixels over v, as a pull to refresh (dy > 0) or to load more (dy < 0). */
	private static void pull(View v, int dy) {
		// All events share down time t and step the event time by 1 ms. With dy = 400 the moves go
		// to y = 440, 480, … 800 and the up lands at 800; with dy = -400 they go down to y = 0.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	@Test
	public void violationsAddVehicleThenRecordAndDetail() {
		// Set before the screen opens; the add form is then expected to show this plate in
		// new_clxinxi_chepai.
		GlobalParamers.chepai = "粤B66666";
		WeizhangActivity cars = open(WeizhangActivity.class);
		// The account starts with one vehicle, and adding one more should leave two on the server.
		list(cars, R.id.lv_weizhang, 1);
		cars.findViewById(R.id.imageView1).performClick();
		Activity add = Host.next(cars);
		assertEquals("粤B66666", text(add, R.id.new_clxinxi_chepai));
		((EditText) add.findViewById(R.id.new_clxinxi_fadongji)).setText("123456");
		((EditText) add.findViewById(R.id.new_clxinxi_chejia)).setText("654321");
		add.findViewById(R.id.new_clxinxi_ok).performClick();
		assertTrue(Host.await(add::isFinishing));
		assertEquals(2, server.state.user("token1001").cars.size());

		cars = open(WeizhangActivity.class);
		ListView lv = list(cars, R.id.lv_weizhang, 2);
		lv.getChildAt(0).findViewById(R.id.rl_weizhang).performClick();
		Activity record = Host.next(cars);
		ListView records = list(record, R.id.lv_weizhang, 2);
		// Position 1 taps the second of the two violation records.
		records.performItemClick(records.getChildAt(1), 1, 1);
		Activity detail = Host.next(record);
		assertEquals("违反禁止标线指示", text(detail, R.id.tv_neirong));
		assertEquals("未处理", text(detail, R.id.tv_zhangtai));
		// the records are gone on the server: a refresh leaves no row to tap
		synchronized (server.state) {
			server.state.user("token1001").cars.get(0).records.clear();
		}
		// A downward pull on the refresh layout reloads the list; records is the ListView taken
		// before the refresh, so a count of 0 means the adapter was emptied from the new reply.
		pull(record.findViewById(R.id.refreshLayout), 400);
		assertTrue(Host.await(() -> records.getCount() == 0));
	}

	@Test
	public void violationsRemoveAndDuplicateRefused() {
		WeizhangActivity cars = open(WeizhangActivity.class);
		ListView lv = list(cars, R.id.lv_weizhang, 1);
		// The plate is expected to match the vehicle already on the account, so the add is refused
		// with the "already added" toast and nothing is stored.
		GlobalParamers.chepai = "粤B12345";
		cars.findViewById(R.id.imageView1).performClick();
		Activity add = Host.next(cars);
		((EditText) add.findViewById(R.id.new_clxinxi_fadongji)).setText("1");
		((EditText) add.findViewById(R.id.new_clxinxi_chejia)).setText("2");
		add.findViewById(R.id.new_clxinxi_ok).performClick();
		assertTrue(Host.await(() -> "该车辆已添加".equals(ShadowToast.getTextOfLatestToast())));

		// Deleting the only row should show the empty-state panel ll_wu and leave the server's car
		// list empty.
		lv.getChildAt(0).findViewById(R.id.delete).performClick();
		assertTrue(Host.await(() -> cars.findViewById(R.id.ll_wu).getVisibility() == View.VISIBLE));
		assertTrue(server.state.user("token1001").cars.isEmpty());
	}

	@Test
	public void insuranceReminderIsSetAndShown() {
		synchronized (server.state) {
			// An empty reminder date makes the screen show the "not set" panel ll_meitianjia.
			server.state.user("token1001").insurance = "";
		}
		BaoxianActivity reminder = open(BaoxianActivity.class);
		assertTrue(Host.await(() -> reminder.findViewById(R.id.ll_meitianjia).getVisibility() == View.VISIBLE));
		reminder.findViewById(R.id.tv_shezhi).performClick();
		Activity pick = Host.next(reminder);
		pick.findViewById(R.id.tv_shijian).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 5 is June: the screen shows 2027年6月30日 and the
		// server stores 2027-06-30.
		dialog.updateDate(2027, 5, 30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog click posted to the main thread before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2027年6月30日", text(pick, R.id.tv_shijian));
		pick.findViewById(R.id.tv_queding).performClick();
		assertTrue(Host.await(pick::isFinishing));
		assertEquals("2027-06-30", server.state.user("token1001").insurance);

		BaoxianActivity again = open(BaoxianActivity.class);
		assertTrue(Host.await(() -> text(again, R.id.tv_shijian).endsWith("2027-06-30")));
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_tianjia).getVisibility());
	}

	@Test
	public void eventsOpenTheirPageAndPageOn() {
		RichanghuodongActivity normal = open(RichanghuodongActivity.class);
		// Two normal events; tapping the first should open SendActivity with a url under
		// /page/event-8001 on the stub server.
		ListView lv = list(normal, R.id.ll_lishi, 2);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Activity page = Host.next(normal);
		assertEquals(SendActivity.class, page.getClass());
		assertTrue(page.getIntent().getStringExtra("url").startsWith(server.origin() + "/page/event-8001"));

		LishihuodongActivity special = open(LishihuodongActivity.class);
		list(special, R.id.ll_lishi, 1);
		// An upward drag asks for the next page of the single-row list, and the stub has none, so
		// the "no more data" toast is expected.
		pull(special.findViewById(R.id.refreshLayout), -400);
		assertTrue(Host.await(() -> "无更多数据啦！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void jsBridgeAndMessageLinksOpenTheNamedScreens() {
		// The pattern gives null when another activity type comes back, which assertNotNull then
		// reports.
		SendActivity page = Host.launch(new Intent(app, SendActivity.class).putExtra("url", server.origin() + "/page/x"))
				instanceof SendActivity s ? s : null;
		assertNotNull(page);
		AndroidJavaScript bridge = new AndroidJavaScript(page, "");
		bridge.gotoPage("4");
		// getNextStartedActivity removes the intent it returns, so each later call sees the next
		// activity started.
		assertEquals(KaquanActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		bridge.tiaozhuan("JifenActivity");
		assertEquals(JifenActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// A link naming SendActivity should start it and pass the given url through.
		new Tiaodaozhidingyemian().tiaozhuan(page, "SendActivity", "标题", "http://x/y", "", "");
		Intent link = shadowOf(page).getNextStartedActivity();
		assertEquals(SendActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://x/y", link.getStringExtra("url"));
	}

	@Test
	public void eventPagesGiveTokenAndBridgeOnlyToTheirOwnHost() {
		// other has a different host from own, the page the screens were opened with.
		String own = server.origin() + "/page/event", other = "http://elsewhere.example/p";
		Activity red = Host.launch(new Intent(app, HongbaoActivity.class).putExtra("url", own));
		WebView rv = red.findViewById(R.id.webView);
		// A finished page on a foreign host must not receive the injected script, so the last
		// loaded url stays own.
		shadowOf(rv).getWebViewClient().onPageFinished(rv, other);
		assertEquals(own, shadowOf(rv).getLastLoadedUrl());
		shadowOf(rv).getWebViewClient().onPageFinished(rv, own);
		assertTrue(shadowOf(rv).getLastLoadedUrl().startsWith("javascript:getUserInfos("));

		Activity event = Host.launch(new Intent(app, HuodongActivity.class).putExtra("url", own));
		WebView ev = event.findViewById(R.id.webView);
		// Both links are taken over (true). A same-host link loads inside the WebView, while a
		// foreign one is not loaded there; it goes to a started activity as its data instead.
		assertTrue(shadowOf(ev).getWebViewClient().shouldOverrideUrlLoading(ev, own + "?p=2"));
		assertEquals(own + "?p=2", shadowOf(ev).getLastLoadedUrl());
		assertTrue(shadowOf(ev).getWebViewClient().shouldOverrideUrlLoading(ev, other));
		assertEquals(own + "?p=2", shadowOf(ev).getLastLoadedUrl());
		assertEquals(other, String.valueOf(shadowOf(event).getNextStartedActivity().getData()));
	}

	@Test
	public void eventPagePhotoPickAnswersCancelsAndOnlyBackCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity event = Host.launch(new Intent(app, HuodongActivity.class).putExtra("url", server.origin() + "/page/event"));
		WebView ev = event.findViewById(R.id.webView);
		List<Uri[]> answers = new ArrayList<>();
		// answers records every value the page's ValueCallback receives, so its size counts the
		// answers given.
		shadowOf(ev).getWebChromeClient().onShowFileChooser(ev, answers::add, null);
		// Cancelling still has to answer the page once, with null; otherwise it would keep waiting
		// for a file.
		ShadowAlertDialog.getLatestAlertDialog().cancel(); // dismissed without a choice
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, answers.size());
		assertNull(answers.get(0));
		shadowOf(ev).getWebChromeClient().onShowFileChooser(ev, answers::add, null);
		// Item 0 starts the camera for a result. Feeding back RESULT_CANCELED with no data must
		// give the page a second null answer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机
		shadowOf(event).receiveResult(shadowOf(event).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, answers.size());
		assertNull(answers.get(1));
		// A key other than back, here volume up, must leave the page open.
		event.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(event.isFinishing());
	}

	@Test
	public void addressPickerReturnsProvinceCityCounty() {
		AddresGetActivity picker = open(AddresGetActivity.class);
		// Each pair is {rows expected, position tapped}, for province, city and county in turn on
		// the same ListView. The chosen rows should give 广东省深圳市福田区 and code 440304.
		int[][] picks = {{3, 0}, {2, 1}, {2, 1}};
		for (int[] pick : picks) {
			ListView lv = list(picker, R.id.lv_address, pick[0]);
			lv.performItemClick(lv.getChildAt(pick[1]), pick[1], pick[1]);
		}
		picker.findViewById(R.id.bt_sure_address).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("广东省深圳市福田区", shadowOf(picker).getResultIntent().getStringExtra("datailAddress"));
		assertEquals("440304", shadowOf(picker).getResultIntent().getStringExtra("nowCityId"));
	}

	@Test
	public void staticPagesShowTheirTitles() {
		assertTrue(Host.texts(open(Send1Activity.class)).contains("活动1"));
		assertTrue(Host.texts(open(Send2Activity.class)).contains("活动2"));
		assertTrue(open(DialogActivity.class).getWindow().getDecorView().isShown());
		DemoActivity demo = open(DemoActivity.class);
		assertTrue(Host.texts(demo).contains("demo"));
		// Confirming in the demo dialog and running posted work must leave the demo window shown.
		demo.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(demo.getWindow().getDecorView().isShown());
	}
}
