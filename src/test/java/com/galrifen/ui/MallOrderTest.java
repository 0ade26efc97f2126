/*
 * Drives the mall screens under Robolectric against a stub server started fresh for each test,
 * with a fixed session token. Tests act only through views, dialogs and started intents, then
 * check both screen texts and the server's State, read through state() so each look holds the lock
 * on server.state. A purchase runs in a fixed order: product page, spec sheet, confirm screen,
 * area picker, pay, a hand-built WeChat reply into the app's pay entry activity, then order
 * detail. GlobalParamers.orderid is the app's handle on the order just placed, so it is cleared
 * before and after each test.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrifen.fragment.BaseFragment;
import com.galrifen.fragment.WodeFragment;
import com.galrifen.stubserver.State;
import com.galrifen.stubserver.StubServer;
import com.galrifen.ui.wxapi.WXPayEntryActivity;
import com.galrifen.utils.GlobalParamers;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** The mall: home and orders tabs, product → confirm → WeChat Pay → order detail, return and tracking. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {
	private StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = StubServer.start();
		// Static fields outlive a test, so setting the token and clearing orderid here keeps one
		// test's login or order from reaching the next.
		GlobalParamers.token = "token1001";
		GlobalParamers.orderid = null;
	}

	@After
	public void tearDown() {
		server.stop();
		GlobalParamers.token = GlobalParamers.orderid = null;
	}

	/**
	 * Runs the supplier while holding server.state's monitor, so reads and edits here take the
	 * same lock as other code that synchronizes on the state.
	 */
	private <T> T state(Supplier<T> s) {
		synchronized (server.state) {
			return s.get();
		}
	}

	private State.Product product(String id) {
		// findFirst().get() throws if the id is absent, so this is only for products the stub is
		// known to hold.
		return state(() -> server.state.products.stream().filter(p -> p.productid.equals(id)).findFirst().get());
	}

	private State.MallOrder order(String id) {
		// Returns null instead of throwing, which lets await conditions poll until a placed order
		// shows up.
		return state(() -> server.state.orders.stream().filter(o -> o.orderid.equals(id)).findFirst().orElse(null));
	}

	private Activity open(Class<? extends Activity> cls, String key, String value) {
		return Host.launch(new Intent(app, cls).putExtra(key, value));
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	/** The confirm screen with the product's extras as the product page passes them. */
	private Activity confirm(String num) {
		// The quantity travels as a string extra; the tests pass "1" or "2".
		Intent i = new Intent(app, QuerenDDActivity.class).putExtra("productid", "4001").putExtra("yanse", "海洋")
				.putExtra("guige", "单瓶").putExtra("st_shuliang", num).putExtra("saleprice", "49.00");
		Activity a = Host.launch(i);
		assertTrue(Host.await(() -> Host.texts(a).contains("车载香薰")));
		return a;
	}

	/** Fills the consignee, picks 广东省 深圳市 福田区 in the address picker, and taps 微信支付. */
	private void placeOrder(Activity confirm) {
		((TextView) confirm.findViewById(R.id.new_querendd_name)).setText("李四");
		((TextView) confirm.findViewById(R.id.new_querendd_phone)).setText("13800138000");
		((TextView) confirm.findViewById(R.id.new_querendd_xiangxi)).setText("园岭街道8号");
		// The area field opens a second activity for a result.
		confirm.findViewById(R.id.new_querendd_diqu).performClick();
		// Peeked, not taken, so Host.next can still launch it and receiveResult can later match
		// the same intent.
		Intent pick = shadowOf(confirm).peekNextStartedActivity();
		Activity picker = Host.next(confirm);
		AdapterView<?> list = picker.findViewById(R.id.lv_address);
		// The same list is tapped three times, one position for each level of the area.
		for (int pos : new int[] {0, 1, 1}) list.performItemClick(null, pos, pos);
		picker.findViewById(R.id.bt_sure_address).performClick();
		// Confirming finishes the picker with its result already set.
		assertTrue(picker.isFinishing());
		// Robolectric does not carry a result between activities launched separately, so the
		// picker's result code and data are fed back to the confirm screen by hand.
		shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		confirm.findViewById(R.id.new_querendd_zhifu).performClick();
	}

	/** Plays the WeChat app: sends the pay result back to the app's WXPayEntryActivity through the SDK's channel. */
	private Activity wechatReplies(int errCode) {
		PayResp resp = new PayResp();
		// errCode uses the SDK's codes: these tests send 0 for success and -2 for a user cancel.
		resp.errCode = errCode;
		Bundle b = new Bundle();
		// The response is written into a bundle in the form the SDK reads back in the entry
		// activity.
		resp.toBundle(b);
		// Adds the token key that the WeChat app puts in its reply bundle.
		b.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.content = "weixin://sendresp";
		args.bundle = b;
		args.flags = MMessageActV2.Args.INVALID_FLAGS;
		// send only starts the target activity; that intent is then taken and launched so
		// WXPayEntryActivity actually handles the response.
		assertTrue(MMessageActV2.send(app, args));
		return Host.launch(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void mallHomeShowsProductsAndOrders() {
		YanxuanActivity a = (YanxuanActivity) Host.launch(new Intent(app, YanxuanActivity.class));
		View[] tabs = new View[2];
		// Both tabs hold a list with the same id, so each is read from its own fragment: the
		// WodeFragment becomes the orders tab at index 1, any other BaseFragment the product tab
		// at index 0.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof BaseFragment) tabs[f instanceof WodeFragment ? 1 : 0] = f.getView();
		AdapterView<?> products = tabs[0].findViewById(R.id.ll_shangpin), orders = tabs[1].findViewById(R.id.ll_shangpin);
		// Both lists fill asynchronously from the stub, with two products and two orders.
		assertTrue(Host.await(() -> products.getCount() == 2 && orders.getCount() == 2));
		ViewGroup banner = tabs[0].findViewById(R.id.alvp_viewpager);
		assertEquals(2, ((android.support.v4.view.ViewPager) banner).getAdapter().getCount());
		assertEquals("2", ((TextView) a.findViewById(R.id.tv_xiaoxi)).getText().toString());
		// Switches to the orders tab before tapping its first row.
		a.findViewById(R.id.ll_wode).performClick();
		orders.performItemClick(null, 0, 0);
		// The first order row opens detail with its id as the "orderid" extra; the intent is only
		// checked, not launched.
		assertEquals("M20261201002", shadowOf(a).getNextStartedActivity().getStringExtra("orderid"));
		products.performItemClick(null, 0, 0);
		Activity detail = Host.next(a);
		// The detail screen loads its texts after start, hence the wait.
		assertTrue(Host.await(() -> Host.texts(detail).contains("车载香薰") && Host.texts(detail).contains("商品销量：120件")));
	}

	@Test
	public void buyPayByWeChatAndSeeTheOrder() {
		Activity page = open(ShangpinxiangqingActivity.class, "productid", "4001");
		assertTrue(Host.await(() -> Host.texts(page).contains("车载香薰")));
		page.findViewById(R.id.tv_goumai).performClick();
		// The buy button shows a spec sheet dialog, not a new screen.
		Dialog sheet = ShadowDialog.getLatestDialog();
		ViewGroup colors = sheet.findViewById(R.id.fr_yanse), types = sheet.findViewById(R.id.fr_guige);
		// First colour, second spec, then one tap on tv_jia, which raises the quantity; the order
		// later records 2 items.
		colors.getChildAt(0).performClick();
		types.getChildAt(1).performClick();
		click(sheet, R.id.tv_jia);
		click(sheet, R.id.btn_confirm);
		Activity confirm = Host.next(page);
		// The confirm screen shows the total for the chosen spec and quantity.
		assertTrue(Host.await(() -> Host.texts(confirm).contains("合计：¥186.00")));
		placeOrder(confirm);
		// Placing the order is asynchronous: both GlobalParamers.orderid and a matching stub order
		// must exist before it is read.
		assertTrue(Host.await(() -> GlobalParamers.orderid != null && order(GlobalParamers.orderid) != null));
		String id = GlobalParamers.orderid;
		State.MallOrder o = order(id);
		// Joined into one string so a failure shows every field; the address is the picked area
		// followed by the typed street line.
		assertEquals("待支付 李四 广东省深圳市福田区园岭街道8号 2 89.0", o.status + " " + o.name + " " + o.address_info + " " + o.productnum + " " + o.price);
		// Stock of product 4001 is checked right after placing, before any payment.
		assertEquals(28, product("4001").num);
		// The stub is told the order is paid, and must report success, before WeChat replies, so
		// the detail screen opened after the reply finds it awaiting shipment.
		assertTrue(state(() -> server.state.paid(id)));
		// A success reply toasts, finishes the confirm screen and starts order detail, which
		// Host.next launches.
		Activity detail = Host.next(wechatReplies(0));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isFinishing());
		assertTrue(Host.await(() -> Host.texts(detail).contains("订单状态：待发货")));
		assertTrue(Host.texts(detail).contains("¥186.00"));
	}

	@Test
	public void cancelledPaymentLeavesTheOrderUnpaid() {
		Activity confirm = confirm("1");
		placeOrder(confirm);
		assertTrue(Host.await(() -> GlobalParamers.orderid != null && order(GlobalParamers.orderid) != null));
		// A -2 reply is the user cancelling inside WeChat.
		wechatReplies(-2);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		// On cancel nothing is started and the confirm screen stays open for another try.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(confirm.isFinishing());
		assertEquals("待支付", order(GlobalParamers.orderid).status);
	}

	@Test
	public void orderBeyondStockIsRefused() {
		// Stock is cut to 1 under the lock, so ordering 2 exceeds it.
		state(() -> product("4001").num = 1);
		Activity confirm = confirm("2");
		placeOrder(confirm);
		// The refusal comes back from the stub and is shown as a toast.
		assertTrue(Host.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
		// The order count stays at the two seeded orders, so nothing was created.
		assertEquals(2, (int) state(() -> server.state.orders.size()));
	}

	@Test
	public void offSaleProductCannotBeBought() {
		// With issale false the page still loads the product, but the buy button is not clickable.
		state(() -> product("4001").issale = false);
		Activity page = open(ShangpinxiangqingActivity.class, "productid", "4001");
		assertTrue(Host.await(() -> Host.texts(page).contains("车载香薰")));
		assertFalse(page.findViewById(R.id.tv_goumai).isClickable());
		// a product the server no longer has: buy does nothing
		Activity gone = open(ShangpinxiangqingActivity.class, "productid", "4999");
		gone.findViewById(R.id.tv_goumai).performClick();
		// Drains the main looper so any work the click posted runs before checking that no screen
		// was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gone).getNextStartedActivity());
	}

	@Test
	public void orderDetailTracksCallsAndReturns() {
		Activity a = open(DingdanxiangqingActivity.class, "orderid", "M20261201002");
		// The seeded order M20261201002 starts out shipped.
		assertTrue(Host.await(() -> Host.texts(a).contains("订单状态：已发货")));
		// a delivered product: no station pick-up block (with its 查看卡券), no refund, no return notice
		for (int id : new int[] {R.id.tv_chakankaquan, R.id.tv_youzhan, R.id.rl_tuikuan, R.id.tv_tuikuan, R.id.tv_tuihuimiaoxu})
			assertFalse(a.findViewById(id).isShown());
		a.findViewById(R.id.rl_wuliu).performClick();
		// Waits for a dialog that contains lv_xinxi, since the latest dialog may first be a
		// different one.
		assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lv_xinxi) != null));
		Dialog track = ShadowDialog.getLatestDialog();
		// Status, waybill number and the number of tracking rows are joined into one assert.
		assertEquals("运输中 SF1234567890 2", ((TextView) track.findViewById(R.id.tv_zhuangtai)).getText() + " "
				+ ((TextView) track.findViewById(R.id.tv_yundanhou)).getText() + " "
				+ ((AdapterView<?>) track.findViewById(R.id.lv_xinxi)).getCount());
		a.findViewById(R.id.tv_kefu).performClick();
		// The call is only placed after the alert's positive button; idling lets the dial intent
		// be recorded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:400-800-0000", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.tv_tuihuo).performClick();
		// tv_right confirms the return dialog; the request goes to the stub, and the new status
		// then shows both on screen and in State.
		click(ShadowDialog.getLatestDialog(), R.id.tv_right);
		assertTrue(Host.await(() -> Host.texts(a).contains("订单状态：申请退货中")));
		assertEquals("申请退货中", order("M20261201002").status);
		assertTrue(a.findViewById(R.id.tv_tuihuimiaoxu).isShown());
		// collected at the station: the pick-up block is hidden with its texts
		Activity collected = open(DingdanxiangqingActivity.class, "orderid", "M20261105001");
		assertTrue(Host.await(() -> Host.texts(collected).contains("订单状态：已领取")));
		assertFalse(collected.findViewById(R.id.tv_youzhan).isShown());
		assertFalse(collected.findViewById(R.id.tv_chakankaquan).isShown());
		assertFalse(collected.findViewById(R.id.tv_qujian).isShown());
	}
}
