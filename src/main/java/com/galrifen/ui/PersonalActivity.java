/*
 * Shows the signed-in user's profile and car details and routes each row to its edit screen.
 * onCreate looks up the views; then getdate posts userId to the obtain URL and fills the text
 * views from the parsed Obtain user and car info. Row taps start edit screens for a result.
 * onActivityResult first checks for a picked head image, which it Base64-encodes, uploads and
 * shows. Then, on GlobalParamers.MY_RESULT_OK, it copies the returned extra into the matching view
 * and cached field. Logging out wipes mLoginSharef and opens LoginActivity, and the static helpers
 * convert between image files and Base64 text.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.entity.Obtain;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.PullToRefreshView;
import com.galrifen.tools.Base64;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.BitmapUtil;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.ImageLoaderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Same string as the key that exitLogin sets to false in mLoginSharef.
	 */
	public static final String IS_LOGIN = "is_login";
	private RelativeLayout el_nickname, rl_name, rl_phone, rl_birthday,
			rl_gender, rl_type, rl_license, rl_psw, rl_touxiang;
	private ImageView iv_head;
	private static final int CHOOSE_PICTURE = 98;
	private static final int TAKE_PICTURE = 99;
	private Button tv_tuichu;
	private TextView tv_nickname, tv_name, tv_number, tv_birthday, tv_gender,
			tv_type, tv_licenseplate;
	private TextView tv_modify;
	/**
	 * Base64 text of the chosen head image, filled by GetImageStr and posted as headImg.
	 */
	private String tu;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Request codes for the edit screens; onActivityResult switches on them to decide which extra
	 * to read and which view to update.
	 */
	private static final int UPDATE_NICKNAME = 100,
			UPDATE_USERNAME = 101,
			UPDATE_BIRTHDAY = 103,
			UPDATE_GENDER = 104,
			UPDATE_TYPE = 105,
			UPDATE_MODELS = 106,
			UPDATE_LICENSE = 107,
			UPDATE_PHONE=102;
	/**
	 * Image file returned by BitmapUtil.getpicture in onActivityResult; upLoadHead only sends
	 * while it is non-null.
	 */
	private File file;
	/**
	 * Last known values, set from the server and from edit results, passed as extras so the edit
	 * screens open prefilled.
	 */
	private String nickname, username;
	private String path;
	private Bitmap smallBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// init runs before getdate so the views the response handler writes to already exist.
		init();
		initTile("个人设置");
		getdate();
	}

	private void init() {
		iv_head = (ImageView) findMyViewById(R.id.iv_head);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_licenseplate = (TextView) findViewById(R.id.tv_licenseplate);
		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_tuichu = (Button) findViewById(R.id.tv_tuichu);
		el_nickname = (RelativeLayout) findViewById(R.id.el_nickname);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		rl_license = (RelativeLayout) findViewById(R.id.rl_license);
		rl_psw = (RelativeLayout) findViewById(R.id.rl_psw);
		rl_touxiang = (RelativeLayout) findViewById(R.id.rl_touxiang);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);
		// Optional head image URL from the caller, shown at once; getdate later loads the server's
		// headImg into the same view.
		String path = getIntent().getStringExtra("path");
		if (!StringUtil.isBlank(path)) {
			ImageLoaderUtil.getInstance().setImagebyurl(path, iv_head);
		}
		initEvent();
	}

	private void initEvent() {
		el_nickname.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_type.setOnClickListener(this);
		rl_license.setOnClickListener(this);
		rl_psw.setOnClickListener(this);
		rl_touxiang.setOnClickListener(this);
		tv_tuichu.setOnClickListener(this);
	}

	/**
	 * Posts the head image under headImg. The response body is ignored, so the shown picture is
	 * the local file set in onActivityResult.
	 */
	private void upLoadHead() {
		baseMap.clear();
		baseMap.put("headImg", tu);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.update, "修改头像", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(JSONObject data) {
						
					}
				});
		// The sender is built either way but only sent when an image file is set.
		if (file == null) {
			toast("请选择头像");
		} else {

			sender.setContext(this);
			sender.sendPost();
		}
	}

	private void getdate() {
		baseMap.clear();
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.obtain, "获取用户信息",
				baseMap, new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {

							String json = data.toString();

							try {
								// A missing "result" key prints a trace and leaves code null,
								// which falls into the failure toast below.
								code = data.getString("result");
							} catch (JSONException e) {

								e.printStackTrace();
							}

							if (code == null || code.equals("")) {
								// The toast is attached to ActUtil's top activity rather than to
								// this one.
								Toast.makeText(
										ActUtil.getInstance().getTopActivity(),
										"获取数据失败", Toast.LENGTH_SHORT).show();
							} else if (code.equals("10000")) {
								try {
									// The response is parsed into Obtain here for the user and
									// again below for the car info; both parses read the same json
									// string.
									Obtain.User user = GsonUtil.getInstance()
											.json2Bean(json, Obtain.class)
											.getUserInfo();
									ImageLoaderUtil.getInstance().setImagebyurl(user.getHeadImg(),iv_head);
									username = user.getUsername();
									// Empty strings show the not-set placeholder. If any step here
									// throws, the catch below prints it and the remaining views
									// keep their previous text.
									if (username.equals("")) {
										tv_name.setText("未设置");
									} else {
										tv_name.setText(username);
									}
									nickname = user.getNickname();
									if (nickname.equals("")) {
										tv_nickname.setText("未设置");
									} else {
										tv_nickname.setText(nickname);
									}
									String mobile = user.getMobile();
									String gender = user.getGender();
									if (gender.equals("")) {
										tv_gender.setText("未设置");
									} else {
										tv_gender.setText(gender);
									}
									String birthday = user.getBirthday();
									if (birthday.equals("")) {
										tv_birthday.setText("未设置");
									} else {
										tv_birthday.setText(birthday);
									}
									// The mobile number is shown as returned, with no placeholder
									// for an empty value.
									tv_number.setText(mobile);
									Obtain.CarInfo users = GsonUtil.getInstance()
											.json2Bean(json, Obtain.class)
											.getCarInfo();
									String type = users.getType();
									String card_number = users
											.getCard_number();
									String car_model = users.getCar_model();
									tv_licenseplate.setText(car_model);
									tv_licenseplate.setText(card_number);
									tv_type.setText(type);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
		sender.setContext(this);
		sender.sendPost();

	}

	String temp = String.valueOf(System.currentTimeMillis());

	/**
	 * Edit rows open their screen with startActivityForResult and a code from the 100–107 set. The
	 * password row uses plain startActivity, so nothing comes back for it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_touxiang:
			// The chosen image returns through onActivityResult, where BitmapUtil.getpicture turns
			// it into a file.
			BitmapUtil.chosepicture(this);
			break;
		case R.id.el_nickname:
			Intent intent2 = new Intent();
			intent2.setClass(this, NicknameActivity.class);
			// Passing the cached value lets NicknameActivity prefill its box; NameActivity gets
			// username the same way below.
			intent2.putExtra("nickname", nickname);
			startActivityForResult(intent2, UPDATE_NICKNAME);

			break;
		case R.id.rl_name:
			Intent intent1 = new Intent();
			intent1.setClass(this, NameActivity.class);
			intent1.putExtra("username", username);
			startActivityForResult(intent1, UPDATE_USERNAME);
			break;
		case R.id.rl_phone:
			startActivityForResult(new Intent(this, PhoneActivity.class), UPDATE_PHONE);
			break;
		case R.id.rl_gender:

			Intent intent5 = new Intent();
			intent5.setClass(this, GenderActivity.class);
			startActivityForResult(intent5, UPDATE_GENDER);

			break;
		case R.id.rl_birthday:
			Intent intent4 = new Intent();
			intent4.setClass(this, BirthdayActivity.class);
			startActivityForResult(intent4, UPDATE_BIRTHDAY);
			break;
		case R.id.rl_type:
			Intent intent6 = new Intent();
			intent6.setClass(this, ModifytypeActivity.class);
			startActivityForResult(intent6, UPDATE_TYPE);
			break;
		case R.id.rl_license:
			Intent intent8 = new Intent();
			intent8.setClass(this, LicenseActivity.class);
			startActivityForResult(intent8, UPDATE_LICENSE);
			break;
		case R.id.rl_psw:
			Intent intent9 = new Intent();
			intent9.setClass(this, ModifypswActivity.class);
			startActivity(intent9);
			break;
		case R.id.tv_tuichu:
			exitLogin();
			break;
		}
	}

	private void exitLogin() {
		new AlertDialog.Builder(this)
				.setTitle("确认退出吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// All saved login data is removed first. The explicit logged-out
								// values written below then recreate the keys, so later reads find
								// is_login false, uid 0 and empty strings.
								mLoginSharef.edit().clear().commit();

								Intent intent = new Intent(PersonalActivity.this,
										LoginActivity.class);
								intent.putExtra("fromOthers", true);
								startActivity(intent);
								SharedPreferences.Editor editor = mLoginSharef
										.edit();
								editor.putString("password", "");
								editor.putString("mobile", "");
								editor.putBoolean("is_login", false);
								editor.putInt("uid", 0);
								editor.putString("token", "");

								editor.commit();
								// This screen is finished after LoginActivity has been started, so
								// it is not left on the stack beneath the login screen.
								finish();
							}
						})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	// Base64将图片编码转化为String
	public static String GetImageStr(String imgFilePath) {
		// Reads the whole file into one array sized by available(). On an IOException the trace is
		// printed, and data is still null when handed to encode.
		byte[] data = null;

		// 读取图片字节数组
		try {
			InputStream in = new FileInputStream(imgFilePath);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 对字节数组Base64编码
		Base64 encoder = new Base64();
		return encoder.encode(data);// 返回Base64编码过的字节数组字符串
	}

	/***
	 * 对图像进行解码
	 * **/
	public static boolean GenerateImage(String imgStr, String imgFilePath) { // 对字节数组字符串进行Base64解码并生成图片
		if (imgStr == null) // 图像数据为空
			return false;

		// Returns false for null input or when decoding or writing throws; true only after the
		// bytes are written and the stream is closed.
		Base64 decoder = new Base64();
		try {

			// Base64解码
			byte[] bytes = decoder.decode(imgStr, null);
			for (int i = 0; i < bytes.length; ++i) {
				if (bytes[i] < 0) {// 调整异常数据
					bytes[i] += 256;
				}
			}
			// 生成图片文件
			OutputStream out = new FileOutputStream(imgFilePath);
			out.write(bytes);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called for every result, including the edit screens. Only when it yields an existing
		// file is the image encoded, uploaded and displayed.
		file = BitmapUtil.getpicture(self, requestCode, data);
		if (file != null && file.exists()) {
			// tu must be set before upLoadHead copies it into baseMap.
			tu = GetImageStr(file.getPath());
			upLoadHead();
			iv_head.setImageBitmap(BitmapUtil.getimage(file.getPath()));
		}
		// NameActivity and NicknameActivity return MY_RESULT_OK together with an intent, so data
		// is non-null in those branches. A cancelled screen skips the switch.
		if (resultCode == GlobalParamers.MY_RESULT_OK) {
			switch (requestCode) {
			case UPDATE_USERNAME:
				username = data.getStringExtra("username");
				tv_name.setText(data.getStringExtra("username"));
				break;
			case UPDATE_NICKNAME:
				nickname = data.getStringExtra("nickname");
				tv_nickname.setText(data.getStringExtra("nickname"));
				break;
			case UPDATE_PHONE:
				tv_number.setText(data.getStringExtra("mobile"));
				break;
			
			case UPDATE_BIRTHDAY:
				tv_birthday.setText(data.getStringExtra("birthday"));
				break;
			case UPDATE_GENDER:
				String sex = data.getStringExtra("gender");
				// Example: "1" shows 男; any other non-empty value, such as "2", shows 女; null or
				// empty leaves the current text.
				if (sex != null && !sex.equals("")) {
					if (sex.equals("1")) {
						tv_gender.setText("男");
					} else {
						tv_gender.setText("女");
					}
				}

				break;
			case UPDATE_LICENSE:
				tv_licenseplate.setText(data.getStringExtra("carNumber"));
				break;
			case UPDATE_TYPE:
				String type = data.getStringExtra("carType");
				// Codes "1" to "5" each map to one fixed label; any other value, or null or empty,
				// leaves tv_type unchanged.
				if (type != null && !type.equals("")) {
					if (type.equals("1")) {
						tv_type.setText("私家车");
					} else if (type.equals("2")) {
						tv_type.setText("货车|客车");
					} else if (type.equals("3")) {
						tv_type.setText("出租车");
					} else if (type.equals("4")) {
						tv_type.setText("农用车");
					} else if (type.equals("5")) {
						tv_type.setText("摩托车");
					}
				}

				break;
			}
		}
	}

}
