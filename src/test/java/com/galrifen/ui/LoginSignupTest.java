/*
 * Drives the launch, login and sign-up screens end to end against a fresh StubServer in each test,
 * with the static token and WeChat flag reset first. Screens are opened the way the host would
 * open them: a click, then the started intent is taken and launched through Host, and picker or
 * plate results are handed back with receiveResult. The asserts read the server's State under its
 * lock, the login_properties preferences and the latest toast. Sign-up moves through bind_car,
 * bind_gas and bind_license, and ends at ok, at which point the home screen is reached.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galrifen.ui.Host.type;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.ui.wxapi.WXEntryActivity;
import com.galrifen.utils.GlobalParamers;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Launch, log in and sign up (NEW screens): password and WeChat login, then the car, licence and station steps. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupTest {
	private StubServer server;
	/**
	 * The application context that serves as the source of intents and preferences in every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = StubServer.start();
		// Static fields are reset so that a login or WeChat flow in one test cannot leak into the
		// next.
		GlobalParamers.token = null;
		DengluActivity.isWXLogin = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- launch ----

	@Test
	public void launchRoutesByBindStep() {
		// The two arrays pair by index: bind_car opens VehicleActivity, bind_gas opens
		// YuangongIDActivity and bind_license opens TravelActivity.
		Class<?>[] to = {VehicleActivity.class, YuangongIDActivity.class, TravelActivity.class};
		String[] steps = {"bind_car", "bind_gas", "bind_license"};
		for (int i = 0; i < steps.length; i++) {
			// Each pass overwrites the saved step, so the passes do not depend on each other.
			logIn("token1002", steps[i]);
			assertEquals(to[i], Host.next(Host.launch(new Intent(app, WelcomeActivity.class))).getClass());
		}
	}

	// ---- phone and password ----

	@Test
	public void passwordLoginSavesTokenAndOpensHome() {
		// imageView1 on the login chooser leads to the phone and password screen.
		Activity denglv = next(Host.launch(new Intent(app, DengluActivity.class)), R.id.imageView1);
		assertEquals(DenglvActivity.class, denglv.getClass());
		type(denglv, R.id.et_username, "13800138000");
		type(denglv, R.id.et_password, "123456");
		// The stub accepts 13800138000 with 123456 and answers with token1001, which the app must
		// save.
		assertEquals(MainActivity.class, next(denglv, R.id.bt_denglu).getClass());
		assertEquals("token1001", prefs().getString("token", ""));
		assertTrue(prefs().getBoolean(WelcomeActivity.IS_LOGIN, false));
	}

	@Test
	public void passwordLoginErrors() {
		Activity denglv = Host.launch(new Intent(app, DenglvActivity.class));
		// Each row holds a phone, a password and the toast expected: an empty phone, a ten-digit
		// phone, an unregistered phone, and a wrong password for the registered phone.
		String[][] cases = {{"", "1", "手机号不能为空!"}, {"1380013800", "1", "手机号格式不正确"},
				{"13700137000", "123456", "账号未注册"}, {"13800138000", "654321", "账号或密码错误"}};
		for (String[] c : cases) {
			type(denglv, R.id.et_username, c[0]);
			type(denglv, R.id.et_password, c[1]);
			denglv.findViewById(R.id.bt_denglu).performClick();
			assertToast(c[2]);
		}
		// None of the four failed attempts may leave a token behind.
		assertTrue(prefs().getString("token", "").isEmpty());
	}

	// ---- WeChat ----

	@Test
	public void wechatLoginBindsPhoneAndGoesOn() {
		ActivityController<DengluActivity> denglu = Robolectric.buildActivity(DengluActivity.class).setup();
		// A package named com.tencent.mm is registered before the tap, so the app finds WeChat
		// installed.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		shadowOf(app.getPackageManager()).installPackage(wx);
		denglu.get().findViewById(R.id.ll_weixin).performClick();
		// The login screen is paused and stopped, as if WeChat had come to the front.
		denglu.pause().stop();
		// WeChat's part: the user agrees, and WeChat answers the SendAuth.Req through the SDK's channel.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "c7";
		resp.state = "wechat_sdk_demo";
		Bundle b = new Bundle();
		resp.toBundle(b);
		b.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
		args.bundle = b;
		// send starts an activity for the target package; the test takes that intent and launches
		// it as the host would.
		assertTrue(MMessageActV2.send(app, args));
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
		// WXEntryActivity finishes at once, and it leaves the code in the static WX_CODE field.
		assertTrue(Host.launch(back).isFinishing());
		assertEquals("c7", DengluActivity.WX_CODE);
		// Bringing the login screen back is what leads it to start WeixinActivity with the stored
		// code.
		denglu.restart().resume();

		Activity weixin = Host.next(denglu.get());
		assertEquals(WeixinActivity.class, weixin.getClass());
		assertFalse(DengluActivity.isWXLogin);
		type(weixin, R.id.et_username, "13700137000");
		// The toast count is taken before the tap, so that the wait needs a new toast after the
		// SMS request, not an older one.
		int toasts = ShadowToast.shownToastCount();
		weixin.findViewById(R.id.tv_yanzhenma).performClick();
		// The stub keeps the SMS code it sent for each phone in state.sms.
		assertTrue(Host.await(() -> sms("13700137000") != null && ShadowToast.shownToastCount() > toasts));
		type(weixin, R.id.et_password, "x");
		weixin.findViewById(R.id.btn_confirm).performClick();
		assertToast("验证码错误");
		type(weixin, R.id.et_password, sms("13700137000"));
		assertEquals(VehicleActivity.class, next(weixin, R.id.btn_confirm).getClass());
		synchronized (server.state) {
			// The stub derives the openid from the WeChat code, so c7 becomes wx_c7 once the phone
			// is bound.
			assertEquals("wx_c7", server.state.byMobile("13700137000").openid);
		}
		assertFalse(prefs().getString("token", "").isEmpty());
	}

	// ---- car ----

	@Test
	public void vehicleStepSavesModelAndPlate() {
		// token1002 belongs to the user whom user1002 finds by the phone 13900139000.
		logIn("token1002", "bind_car");
		Activity vehicle = Host.launch(new Intent(app, VehicleActivity.class));
		Activity models = next(vehicle, R.id.new_vehicle_chexing);
		// The brand list is loaded from the server, so the test waits until the 宝马 row appears.
		assertTrue(Host.await(() -> byText(models.getWindow().getDecorView(), "宝马") != null));
		byText(models.getWindow().getDecorView(), "宝马").performClick();
		Activity zhonglei = Host.next(models);
		ListView lv = zhonglei.findViewById(R.id.lv_zhonglei);
		assertTrue(Host.await(() -> lv.getAdapter() != null && lv.getCount() == 3));
		// Position 1 is the second of the three models; choosing it saves 宝马 5系.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		// Choosing a model closes both the model list and the brand list.
		assertTrue(Host.await(() -> zhonglei.isFinishing() && models.isFinishing()));
		assertEquals("宝马 5系", user1002().car_model);

		plate(vehicle, "粤", "B54321");
		assertEquals("车牌号：粤B54321", ((TextView) vehicle.findViewById(R.id.new_vehicle_chepai)).getText().toString());
		assertEquals(YuangongIDActivity.class, next(vehicle, R.id.new_vehicle_next).getClass());
		assertEquals("粤B54321", user1002().car_no);
		// A saved plate moves the sign-up step on from bind_car to bind_gas.
		assertEquals("bind_gas", prefs().getString("bind_step", ""));
	}

	@Test
	public void brandListWithLowercaseLettersOrOneLetterShowsItsHeader() {
		logIn("token1002", "bind_car");
		// With null, each brand's letter is lowercased; with "B", every brand gets the same
		// letter. The header shows "a" or "B" accordingly.
		for (String only : new String[] {null, "B"}) {
			synchronized (server.state) {
				for (State.Brand b : server.state.brands) b.letter = only == null ? b.letter.toLowerCase() : only;
			}
			// The screen is launched after State has been edited, so its request sees the new
			// letters.
			Activity models = Host.launch(new Intent(app, ModelsActivity.class));
			assertTrue(Host.await(() -> byText(models.getWindow().getDecorView(), "宝马") != null));
			assertEquals(only == null ? "a" : "B", Host.text(models, R.id.title_layout_catalog));
		}
	}

	@Test
	public void plateWithoutModelIsRefused() {
		logIn("token1002", "bind_car");
		Activity vehicle = Host.launch(new Intent(app, VehicleActivity.class));
		vehicle.findViewById(R.id.new_vehicle_next).performClick();
		// With no plate at all, the plate toast is shown first; once a plate is set, the missing
		// model is reported.
		assertToast("请填写车牌号");
		plate(vehicle, "京", "A12345");
		vehicle.findViewById(R.id.new_vehicle_next).performClick();
		assertToast("请先选择车型");
		// The refused attempt must not have saved any plate.
		assertEquals("", user1002().car_no);
	}

	@Test
	public void newEnergyPlateHasEightCharacters() {
		Activity chepai = Host.launch(new Intent(app, ChepaiActivity.class));
		// The eighth box is hidden until the new-energy mode is chosen.
		assertEquals(View.GONE, chepai.findViewById(R.id.tv_8).getVisibility());
		// Six characters, 粤B1234, are refused; after the switch, 5D makes eight, and 粤B12345D is
		// returned under "value".
		keys("粤B1234");
		chepai.findViewById(R.id.btn_okwancheng).performClick();
		assertToast("请填写正确的车牌号码");
		byText(shadowOf(app).getLatestPopupWindow().getContentView(), "新能源车").performClick();
		keys("5D");
		chepai.findViewById(R.id.btn_okwancheng).performClick();
		assertTrue(chepai.isFinishing());
		assertEquals("粤B12345D", shadowOf(chepai).getResultIntent().getStringExtra("value"));
	}

	// ---- licence ----

	@Test
	public void licencePhotosUploadAndGoOn() throws Exception {
		// The car is already bound on the server, so only the licence step is left.
		synchronized (server.state) {
			user1002().car_no = "粤B12345";
			user1002().car_model = "大众 朗逸";
		}
		logIn("token1002", "bind_license");
		// A controller is kept so that the screen can be recreated later in the test.
		ActivityController<TravelActivity> c = Robolectric.buildActivity(TravelActivity.class, new Intent(app, TravelActivity.class)).setup();
		Activity travel = c.get();
		travel.findViewById(R.id.btn_confirm).performClick();
		assertToast("请上传行驶证正本!");
		// the screen is rebuilt (turned) while the picker is open: the photo still goes to the front
		travel.findViewById(R.id.ll_zhengmian).performClick();
		// The picker intent is taken before the rebuild, and the result is delivered to the new
		// instance.
		Intent picker = shadowOf(travel).getNextStartedActivity();
		travel = c.recreate().get();
		shadowOf(travel).receiveResult(picker, Activity.RESULT_OK, image("front.png"));
		pick(travel, R.id.ll_fanmian, "back.png");
		// tv_chakan opens the sample preview, and bt_quxiao closes it again.
		Activity sample = next(travel, R.id.tv_chakan);
		assertEquals(YulanActivity.class, sample.getClass());
		sample.findViewById(R.id.bt_quxiao).performClick();
		assertEquals(YuangongIDActivity.class, next(travel, R.id.btn_confirm).getClass());
		assertFalse(user1002().license.isEmpty());
		assertNotNull(Host.launch(new Intent(app, AgreementActivity.class)));
	}

	// ---- station ----

	@Test
	public void stationByAttendantId() {
		// Gives user 1002 a car and sets the step to bind_gas, so the station screen is the next
		// one.
		readyForStation();
		Activity yg = Host.launch(new Intent(app, YuangongIDActivity.class));
		type(yg, R.id.et_id_yuangong, "8001");
		// Attendant ID 8001 binds station "1" and ends sign-up.
		assertEquals(MainActivity.class, next(yg, R.id.bt_ok).getClass());
		assertEquals("1", user1002().station);
		assertEquals("ok", prefs().getString("bind_step", ""));
	}

	@Test
	public void stationByQrCode() {
		readyForStation();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scan = next(Host.launch(new Intent(app, YuangongIDActivity.class)), R.id.tv_erweima);
		// The scan screen still starts a permission request intent, even though camera access was
		// granted beforehand.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(scan).getNextStartedActivity().getAction());
		cn.bingoogolapple.qrcode.zbar.ZBarView zbar = scan.findViewById(R.id.zbarview);
		// An unknown code is refused with a toast; GAS0002 binds station "2" and opens home.
		assertTrue(zbar.deliverScanResult("NOPE"));
		assertToast("无效的油站二维码或员工ID");
		assertTrue(zbar.deliverScanResult("GAS0002"));
		assertEquals(MainActivity.class, Host.next(scan).getClass());
		assertEquals("2", user1002().station);
		assertEquals("ok", prefs().getString("bind_step", ""));
	}

	// ---- helpers ----

	private void logIn(String token, String step) {
		// commit writes synchronously, so the next launched screen reads these values.
		prefs().edit().putBoolean(WelcomeActivity.IS_LOGIN, true).putString("token", token).putString("bind_step", step).commit();
	}

	private android.content.SharedPreferences prefs() {
		return app.getSharedPreferences("login_properties", Context.MODE_PRIVATE);
	}

	private void readyForStation() {
		synchronized (server.state) {
			user1002().car_no = "粤B77777";
			user1002().car_model = "大众 朗逸";
		}
		logIn("token1002", "bind_gas");
	}

	/**
	 * Looks the user up under the state lock; tests read its fields, and they set them under the
	 * lock.
	 */
	private State.User user1002() {
		synchronized (server.state) {
			return server.state.byMobile("13900139000");
		}
	}

	/**
	 * Holds null until the server has sent a code to that phone.
	 */
	private String sms(String mobile) {
		synchronized (server.state) {
			return server.state.sms.get(mobile);
		}
	}

	private static void assertToast(String text) {
		// The wait is for the latest toast's text, up to Host.await's ten seconds; the reset then
		// makes the next call need a fresh toast.
		assertTrue(text, Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
	}

	/** Clicks the view and starts the activity the click (and the server's reply) leads to. */
	private static Activity next(Activity from, int id) {
		// Host.next waits for the start, because a click can lead on only after a server reply.
		from.findViewById(id).performClick();
		return Host.next(from);
	}

	/**
	 * Searches depth first and returns the first view in tree order whose text matches, or null if
	 * none does.
	 */
	private static View byText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the keys of the shown plate keyboard, as a finger would. */
	private void keys(String text) {
		// The plate keyboard shows in a popup, so the test waits until that popup exists.
		Host.await(() -> shadowOf(app).getLatestPopupWindow() != null);
		KeyboardView kv = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.keyboard_view);
		for (char c : text.toCharArray()) {
			// Finds the key whose first code is the character; get throws if no key has it.
			Keyboard.Key key = kv.getKeyboard().getKeys().stream().filter(k -> k.codes[0] == c).findFirst().get();
			// Key positions do not include the view's padding, so it is added: a key at x 0, 40
			// wide, with padding 4, is tapped at x 24.
			float x = key.x + key.width / 2f + kv.getPaddingLeft(), y = key.y + key.height / 2f + kv.getPaddingTop();
			long t = SystemClock.uptimeMillis();
			// A down followed 50 ms later by an up at the same point makes one tap.
			kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	/** Enters a plate on ChepaiActivity from the vehicle screen and hands its result back, as the host would. */
	private void plate(Activity vehicle, String province, String rest) {
		vehicle.findViewById(R.id.new_vehicle_chepai).performClick();
		Intent req = shadowOf(vehicle).getNextStartedActivity();
		Activity chepai = Host.launch(req);
		keys(province + rest);
		chepai.findViewById(R.id.btn_okwancheng).performClick();
		// The request intent is handed back, so the vehicle screen gets the result for the request
		// it made.
		shadowOf(vehicle).receiveResult(req, shadowOf(chepai).getResultCode(), shadowOf(chepai).getResultIntent());
	}

	/** Taps a photo panel and answers the picker with an image file, as the system picker would. */
	private void pick(Activity a, int id, String name) throws Exception {
		a.findViewById(id).performClick();
		Intent picker = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, image(name));
	}

	/** A picture as the gallery hands it back. */
	private Intent image(String name) throws Exception {
		File f = new File(app.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 40 by 30 PNG is written to the app's files directory.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The file's Uri is carried as the intent's data, where a gallery puts the picked image.
		return new Intent().setData(Uri.fromFile(f));
	}
}
