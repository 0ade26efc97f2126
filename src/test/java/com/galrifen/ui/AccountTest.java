/*
 * Drives the account screens under Robolectric against a local stub server. Each test launches an
 * activity, types and clicks through the shared Host helpers, then checks toasts, the next started
 * activity, saved preferences and the server's State records. Robolectric only records
 * startActivity intents, so started() reads the intent the app fired and open() launches it, which
 * makes each screen change an explicit assertion. Server replies arrive on other threads, so
 * checks after a request poll with waitFor or toast, while local input checks are asserted at
 * once.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galrifen.ui.Host.click;
import static com.galrifen.ui.Host.text;
import static com.galrifen.ui.Host.type;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** OLD account screens against the stub server: log in, sign up, forgotten password, personal settings, tasks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// These are static fields that outlive one test, so a login in one test would otherwise
		// leak into the next.
		GlobalParamers.userId = null;
		GlobalParamers.token = null;
		Constants.activitys.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- log in ----

	@Test
	public void loginOpensHomeAndLaterStartsForwardThere() {
		// Starts from the login-choice screen so the phone-login entry row is exercised too.
		Activity denglu = Host.launch(new Intent(app, DengluActivity.class));
		click(denglu, R.id.ll_shouji);
		Activity login = open(LoginActivity.class);
		logIn(login, "13800138000", "123456");
		started(MainActivity.class);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1001", app.getSharedPreferences("login_properties", 0).getString("uid", null));
		// The saved password must not be the plain text that was typed.
		assertNotEquals("123456", app.getSharedPreferences("login_properties", 0).getString("password", null));
		// A second launch sees the saved session, finishes itself at once and forwards to the home
		// screen.
		Activity again = Host.launch(new Intent(app, LoginActivity.class));
		assertTrue(again.isFinishing());
		started(MainActivity.class);
	}

	@Test
	public void loginOfAnAccountWithoutCarGoesToVehicleType() {
		// Account 1002 is seeded with no car, so login sends it to vehicle type choice rather than
		// home.
		logIn(Host.launch(new Intent(app, LoginActivity.class)), "13900139000", "abc123");
		started(TypeActivity.class);
		assertEquals("1002", GlobalParamers.userId);
	}

	@Test
	public void loginRefusesBadInput() {
		Activity login = Host.launch(new Intent(app, LoginActivity.class));
		// Empty, malformed and missing-password input is rejected before any request, so the toast
		// is there at once. The wrong password and the unknown number need a server reply, so
		// toast() waits for those.
		logIn(login, "", "123456");
		assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
		logIn(login, "12345678901", "123456");
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800138000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800138000", "654321");
		toast("账号或密码不正确");
		logIn(login, "13700137000", "123456");
		toast("账号未注册");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(app.getSharedPreferences("login_properties", 0).getBoolean("is_login", false));
	}

	// ---- sign up ----

	@Test
	public void registerAddsCarThenLoginAsksForStation() {
		Activity login = Host.launch(new Intent(app, LoginActivity.class));
		click(login, R.id.tv_regist);
		Activity reg = open(RegistActivity.class);
		// Prefixing "0" makes a code that is sure to be wrong, so the first submit must be refused
		// before the real code is used.
		String code = smsCode(reg, "13700137000");
		type(reg, R.id.et_code, "0" + code);
		type(reg, R.id.et_password, "abc123");
		click(reg, R.id.btn_login);
		toast("手机号或验证码错误");
		type(reg, R.id.et_code, code);
		click(reg, R.id.btn_login);
		Activity kind = open(TypeActivity.class);
		// Pressing next before a car type is chosen only shows a toast.
		click(kind, R.id.bt);
		assertEquals("请选择您的爱车", ShadowToast.getTextOfLatestToast());
		click(kind, R.id.tv_car);
		click(kind, R.id.bt);
		Activity car = open(VehicleActivity.class);
		click(car, R.id.new_vehicle_chepai);
		// The plate picker's result is handed back by hand, because Robolectric does not run the
		// started picker.
		shadowOf(car).receiveResult(started(ChepaiActivity.class), Activity.RESULT_OK, new Intent().putExtra("value", "粤A12345"));
		click(car, R.id.new_vehicle_next);
		toast("添加成功，请登录");
		assertTrue(car.isFinishing() && login.isFinishing());
		State.User u = server.state.byMobile("13700137000");
		// Choosing tv_car is stored as type "2", and the password is stored as its MD5, not as
		// typed.
		assertEquals("2", u.car_type);
		assertEquals("粤A12345", u.car_no);
		assertEquals(State.md5("abc123"), u.password);

		logIn(Host.launch(new Intent(app, LoginActivity.class)), "13700137000", "abc123");
		// The account has no station yet, so login leads to the scanner. Granting the camera
		// beforehand still leaves the screen firing the platform's permission-request intent,
		// which is consumed here.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Activity scan = Host.launch(started(MipcaActivityCapture.class));
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
		ZBarView zbar = scan.findViewById(R.id.new_mipca_zbar);
		// An unknown station code fails to bind. A known code returns true, binds station "1" and
		// goes home.
		zbar.deliverScanResult("NOPE");
		toast("绑定失败");
		assertTrue(zbar.deliverScanResult("GAS0001"));
		started(MainActivity.class);
		// The server thread writes the user record, so it is read under the same lock.
		synchronized (server.state) {
			assertEquals("1", u.station);
		}
	}

	// ---- forgotten password ----

	@Test
	public void forgottenPasswordIsResetBySmsCode() {
		Activity login = Host.launch(new Intent(app, LoginActivity.class));
		click(login, R.id.tv_find_pwq);
		Activity forget = open(ForgetActivity.class);
		type(forget, R.id.et_username, "13700137000");
		// The code request on an unregistered number is refused before any code is sent.
		click(forget, R.id.btn_code);
		toast("账号未注册");
		// The registered account 1001 gets a reset code, and the wrong-then-right pattern matches
		// sign-up.
		String code = smsCode(forget, "13800138000");
		type(forget, R.id.et_code, "0" + code);
		type(forget, R.id.et_password, "newpw_1");
		click(forget, R.id.btn_login);
		toast("手机号或验证码错误");
		type(forget, R.id.et_code, code);
		click(forget, R.id.btn_login);
		Activity again = open(LoginActivity.class);
		// The old password no longer works after the reset, and the new one logs in.
		logIn(again, "13800138000", "123456");
		toast("账号或密码不正确");
		logIn(again, "13800138000", "newpw_1");
		started(MainActivity.class);
	}

	// ---- personal settings ----

	@Test
	public void profileEditsAreSavedAndShown() {
		Activity p = personal();
		edit(p, R.id.el_nickname, NicknameActivity.class, e -> type(e, R.id.et_nickName, "老王"), R.id.btn_nickName);
		edit(p, R.id.rl_name, NameActivity.class, e -> type(e, R.id.et_name, "王大明"), R.id.btn_name);
		edit(p, R.id.rl_gender, GenderActivity.class, e -> click(e, R.id.tv_nv), R.id.btn_gender);
		// The month is zero-based, so 5 shows as "1991-6-2".
		edit(p, R.id.rl_birthday, BirthdayActivity.class, e -> pickDate(e, R.id.new_birthday_date, 1991, 5, 2), R.id.new_birthday_ok);
		edit(p, R.id.rl_phone, PhoneActivity.class, e -> type(e, R.id.et_phone, "13600136000"), R.id.btn_phone);
		edit(p, R.id.rl_type, ModifytypeActivity.class, e -> click(e, R.id.taxi), R.id.bt);
		// The plate is typed in lower case and both the screen and the server expect it
		// upper-cased to 粤B54321.
		edit(p, R.id.rl_license, LicenseActivity.class, e -> type(e, R.id.new_license_number, "粤b54321"), R.id.new_license_ok);
		String shown = "老王 王大明 13600136000 1991-6-2 女 出租车 粤B54321";
		assertEquals(shown, fields(p));
		State.User u = server.state.user("1001");
		// Server codes for the choices: gender 女 is "2" and taxi is car type "3".
		assertEquals("老王 王大明 2 1991-6-2 13600136000 3 粤B54321",
				String.join(" ", u.nickname, u.name, u.gender, u.birthday, u.mobile, u.car_type, u.car_no));
		// A fresh PersonalActivity must show the same values, so they come from saved data and not
		// only from the returned results.
		Activity reopened = personal();
		assertEquals(shown, fields(reopened));
	}

	@Test
	public void passwordAvatarAndLogout() throws Exception {
		Activity p = personal();
		click(p, R.id.rl_psw);
		Activity psw = open(ModifypswActivity.class);
		type(psw, R.id.et_psw, "111111");
		type(psw, R.id.et_password, "newpw_1");
		type(psw, R.id.et_password1, "newpw_1");
		click(psw, R.id.btn_modifypsw);
		// A wrong current password is refused by the server, and the screen stays open.
		toast("原密码错误");
		type(psw, R.id.et_psw, "123456");
		click(psw, R.id.btn_modifypsw);
		toast("修改成功");
		assertTrue(psw.isFinishing());
		assertEquals(State.md5("newpw_1"), server.state.user("1001").password);

		// A real 8×8 PNG in the cache gives the picker result a readable file URI to upload.
		File png = new File(app.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(p, R.id.rl_touxiang);
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The upload is done once the server's head image value moves off its seeded
		// "avatar-1001".
		waitFor(() -> !"avatar-1001".equals(server.state.user("1001").headImg));

		click(p, R.id.tv_tuichu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After logout the login screen stays open, because the saved session was cleared.
		Activity login = Host.launch(started(LoginActivity.class));
		assertFalse(login.isFinishing());
		assertFalse(app.getSharedPreferences("login_properties", 0).getBoolean("is_login", true));
	}

	// ---- tasks ----

	@Test
	public void taskEarnsPointsShownInPointsAndTaskRecord() throws Exception {
		synchronized (server.state) {
			// Moves the seeded task run to now, so both runs fall in one month on the record
			// screen.
			server.state.user("1001").taskRuns.get(0).time = State.now(); // both runs in this month
		}
		Activity main = home("1001");
		click(main, R.id.ll_task);
		Activity list = open(RealTaskActivity.class);
		ListView lv = list.findViewById(R.id.lv_renwu);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 0, 0);
		// Row 0 is the task already done: it only shows a dialog. Row 1 opens the claim dialog
		// activity.
		assertEquals("当前任务您已经完成!", dialogText(R.id.AlertDialogTitle));
		lv.performItemClick(null, 1, 1);
		Activity claim = open(com.galrifen.dialog.RwDialog.class);
		// Stopping and restarting the claim screen, as when the user leaves and returns, is what
		// takes it on to the task details.
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(claim); // the user leaves and comes back
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(claim);
		Activity details = open(RwDetailsActivity.class);
		waitFor(() -> "了解线上油卡".equals(text(details, R.id.tv_name)));
		click(details, R.id.btn_start);
		Activity web = open(RWWebViewActivity.class);
		WebView page = web.findViewById(R.id.mywebView);
		waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("#intro"));
		click(web, R.id.app_back_click);
		Dialog giveUp = ShadowDialog.getLatestDialog();
		// OK on the give-up dialog must close it and leave the task page open.
		giveUp.findViewById(R.id.btn_ok).performClick();
		assertFalse(giveUp.isShowing());
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(web);
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(web);
		// The page reports that the intro part was seen and then the finish element. The second
		// report earns the reward dialog.
		pageReports(page, "$('#intro')", "true");
		pageReports(page, "$('.finish')", "true");
		waitFor(() -> "+30积分".equals(dialogText(R.id.tv_jifen)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Activity points = open(IntegralActivity.class);
		// 260 seeded points plus the 30 just earned gives 290.
		waitFor(() -> "290".equals(text(points, R.id.tv_current)));
		click(main, R.id.tab_task);
		Activity record = open(MyteskActivity.class);
		// The seeded 20 points plus 30 gives 50 in total over 2 tasks, both listed under the one
		// month.
		waitFor(() -> "50分".equals(text(record, R.id.tv_zhonggong)));
		assertEquals("2个", text(record, R.id.tv_pay));
		ListView months = record.findViewById(R.id.lv_information);
		waitFor(() -> months.getChildCount() == 1 && ((ListView) months.getChildAt(0).findViewById(R.id.lv_jilu)).getChildCount() == 2);
	}

	@Test
	public void taskCentreAsksGenderBirthdayAndNameFirst() {
		// Account 1002 lacks gender, birthday and name, so the task centre asks for each in turn
		// before the list.
		Activity main = home("1002");
		click(main, R.id.ll_task);
		Activity gender = open(TaskActivity.class);
		click(gender, R.id.btn_gender);
		// With no gender picked, the button only shows a toast.
		assertEquals("性别不能为空!", ShadowToast.getTextOfLatestToast());
		click(gender, R.id.tv_nan);
		click(gender, R.id.btn_gender);
		Activity birthday = open(RwBirthdayActivity.class);
		pickDate(birthday, R.id.new_birthday_date, 1995, 0, 9);
		click(birthday, R.id.new_birthday_ok);
		Activity name = open(FillActivity.class);
		type(name, R.id.et_username, "李四");
		click(name, R.id.btn_ok);
		Activity list = open(RealTaskActivity.class);
		assertTrue(gender.isFinishing() && birthday.isFinishing() && name.isFinishing());
		State.User u = server.state.user("1002");
		// Gender 男 is stored as "1", and the zero-based month 0 shows as January.
		assertEquals("1 1995-1-9 李四", String.join(" ", u.gender, u.birthday, u.name));
		ListView lv = list.findViewById(R.id.lv_renwu);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
	}

	// ---- helpers ----

	/** Opens the date dialog from view id and sets the date (month from 0). */
	private static void pickDate(Activity a, int id, int y, int m, int d) {
		click(a, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(y, m, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the date listener posted to the main looper, so the screen shows the date
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when no dialog or no such view is showing, so waitFor can poll safely.
	 */
	private static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView v = d == null ? null : d.findViewById(id);
		return v == null ? null : v.getText().toString();
	}

	private static String fields(Activity personal) {
		// Joined with spaces in this fixed id order and trimmed of the leading space, to compare
		// with one expected string.
		String s = "";
		for (int id : new int[] {R.id.tv_nickname, R.id.tv_name, R.id.tv_number, R.id.tv_birthday, R.id.tv_gender, R.id.tv_type, R.id.tv_licenseplate})
			s += " " + text(personal, id);
		return s.trim();
	}

	private static void waitFor(BooleanSupplier c) {
		// Polls up to 200 ms and fails the test on timeout.
		assertTrue(Host.await(c, Duration.ofMillis(200)));
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void logIn(Activity login, String mobile, String pwd) {
		type(login, R.id.et_username, mobile);
		type(login, R.id.et_password, pwd);
		click(login, R.id.btn_confirm);
	}

	/** Asks for an SMS code on a screen with et_username and btn_code; the code the server sent. */
	private String smsCode(Activity a, String mobile) {
		type(a, R.id.et_username, mobile);
		int toasts = ShadowToast.shownToastCount();
		click(a, R.id.btn_code);
		// The code is kept before the reply goes out: wait for the app's own toast on the reply too.
		waitFor(() -> server.state.sms.get(mobile) != null && ShadowToast.shownToastCount() > toasts);
		return server.state.sms.get(mobile);
	}

	/** The next activity the app starts, which must be cls. */
	private static Intent started(Class<?> cls) {
		// A one-slot array lets the polling lambda keep the intent it took, because each call to
		// getNextStartedActivity consumes one.
		Intent[] i = new Intent[1];
		assertTrue("no " + cls.getSimpleName(), Host.await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, Duration.ofMillis(200)));
		// Only the next intent is checked: an earlier, unread intent of another class fails this
		// test.
		assertEquals(cls.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	private static Activity open(Class<?> cls) {
		return Host.launch(started(cls));
	}

	private Activity home(String userId) {
		// The home screen reads the user from this static field, so it is set before the launch.
		GlobalParamers.userId = userId;
		return Host.launch(new Intent(app, MainActivity.class));
	}

	/** PersonalActivity from the home's side menu, once it shows the profile. */
	private Activity personal() {
		Activity main = home("1001");
		click(main, R.id.tab_pics);
		Activity p = open(PersonalActivity.class);
		// An empty car type means the profile reply has not been bound yet.
		waitFor(() -> text(p, R.id.tv_type).length() > 0);
		return p;
	}

	/** Opens an editor from a PersonalActivity row, fills it, saves, and hands its result back. */
	private static void edit(Activity personal, int row, Class<?> cls, Consumer<Activity> fill, int ok) {
		click(personal, row);
		// The intent is kept so the editor's result can be returned against it.
		Intent intent = started(cls);
		Activity editor = Host.launch(intent);
		fill.accept(editor);
		click(editor, ok);
		waitFor(editor::isFinishing);
		// Robolectric does not route results between activities launched apart, so the editor's
		// result is handed back by hand.
		shadowOf(personal).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Waits for the task page to be asked about check, then answers as the page would through window.wst, on its own thread. */
	private static void pageReports(WebView page, String check, String value) throws Exception {
		// The app asks the page about check through a URL it loads, so this waits until that
		// question has gone out.
		waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains(check));
		// The object the app registered as window.wst is called by reflection, as page script
		// would call it.
		Object wst = shadowOf(page).getJavascriptInterface("wst");
		assertFalse("the page gets no handle on the screen", wst instanceof Activity);
		Method m = wst.getClass().getMethod("startFunction", String.class);
		m.setAccessible(true);
		assertNotNull("a page reaches only @JavascriptInterface methods", m.getAnnotation(JavascriptInterface.class));
		Throwable[] thrown = new Throwable[1];
		// Page script reaches a bridge off the main thread, so the call runs on a separate thread.
		// Its exception is kept and asserted after join, because it would otherwise be lost with
		// that thread.
		Thread js = new Thread(() -> {
			try {
				m.invoke(wst, value);
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		js.start();
		js.join();
		assertNull(thrown[0]);
	}
}
