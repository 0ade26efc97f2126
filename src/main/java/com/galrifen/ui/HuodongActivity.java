/*
 * Shows an activity page in a WebView and controls where each of its links goes. Non-http links
 * are dropped and payment links go to PayTask. Same-origin links stay in the WebView, and other
 * links open in an outside app. The page sees two objects, "person" (login token and app version)
 * and "Android". File uploads run in this order: the chrome client stores the page's callback in
 * mUploadMessage, selectImage asks for camera or gallery, the chosen activity is started for a
 * result, and onActivityResult turns that result into a Uri. The Uri is handed back once, and then
 * the callback is cleared. Back walks the page history, and cookies are removed on destroy.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.entity.Person;
import com.galrifen.httputil.FileUtils;

import java.io.File;

public class HuodongActivity extends BaseActivity {
	private String url, title, tupian,name;
	private WebView webView;
	private String obj2;
	private Cursor cursor;// 数据库查询的结果集
	private Uri originalUri;// 获得相册中所选中的原始图片的Uri
	private Uri cameraUri; // 点击拍摄照片后所产生的Uri;
	/**
	 * Pending upload callback, non-null while a chooser is open. It must be answered once and set
	 * back to null, or openFileChooser will turn down every later request.
	 */
	ValueCallback<Uri> mUploadMessage;// 上传文件返回的回调
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");
		title = extras.getString("title");
		tupian = extras.getString("tupian");
		name = extras.getString("name");
		// If the lookup fails, version stays null and the page receives null.
		try {// 获取的版本号
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		// The title comes from the name extra, with a default when that extra is absent.
		if (name!=null) {
			initTile("" + name);
		} else {
			initTile("日常活动");
		}
		init();

	}

	private void init() {
		webView = (WebView) findViewById(R.id.webView);
		showWebView();
	}

	private void showWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Pages are always fetched from the network rather than from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);
		// The token goes into the userId field, and the object is exposed to pages as "person".
		Person person = new Person();
		person.setUserId(mLoginSharef.getString("token", ""));
		person.setVersion(version);
			webView.addJavascriptInterface(person, "person");
			webView.addJavascriptInterface(new AndroidJavaScript(HuodongActivity.this, ""), "Android");
	}

	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			// Any URL not starting with "http" (which also covers https) is swallowed: returning
			// true stops the load and nothing else happens.
			if (!(url.startsWith("http") || url.startsWith("https"))) {
				return true;
			}

			// PayTask decides whether the URL is a payment link. If it takes the link, the
			// callback later supplies a return URL, which is loaded through runOnUiThread because
			// the WebView must be used on the UI thread.
			final PayTask task = new PayTask(HuodongActivity.this);
			boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
				@Override
				public void onPayResult(final H5PayResultModel result) {
					// 支付结果返回
					final String url = result.getReturnUrl();
					if (!TextUtils.isEmpty(url)) {
						HuodongActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 支付宝支付
								view.loadUrl(url);
							}
						});
					}
				}
			});
			/**
			 * 判断是否成功拦截
			 * 若成功拦截，则无需继续加载该URL；否则继续加载
			 */
			if (!isIntercepted) {
				// Same-origin links stay in this WebView and keep the person and Android objects.
				// Other origins are opened with ACTION_VIEW.
				if (StringUtil.sameOrigin(url, HuodongActivity.this.url)) {
					view.loadUrl(url);
				} else {// 其他网站的链接交给浏览器打开，不带用户信息和接口
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
			// Always true, so the WebView never loads a URL on its own; every load goes through
			// this method.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Called after every page finishes, so each page is expected to define callJS.
			webView.loadUrl("javascript:callJS()");

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {

		}
	};

	public final boolean checkSDcard() {
		// Returns false and shows a toast when external storage is not mounted.
		boolean flag = true;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}

	protected final void selectImage() {
		if (!checkSDcard())
			return;
		String[] selectPicPop = new String[] { "相机", "相册" };
		new AlertDialog.Builder(this).setItems(selectPicPop, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens the camera and item 1 opens the gallery.
				switch (which) {
					case 0:
						openCamera();

						break;
					case 1:
						chosePic();

						break;
					default:
						break;
				}
				// startActivityForResult returns at once, so compressPath is set before the result
				// comes back. The directory is created, then the path gets the file name
				// compress.jpg, which afterOpenCamera and afterChosePic read.
				compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
				File temp_f = new File(compressPath);
				temp_f.mkdirs();
				compressPath = compressPath + File.separator
						+ "compress.jpg";
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Answers the page with null on cancel, so a new chooser can open afterwards.
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
		}).show();
	}

	/**
	 * Request codes that onActivityResult uses to tell camera results from gallery results.
	 */
	private final static int REQ_CAMERA = 2;
	private final static int REQ_CHOOSE = 3;
	private String imagePaths;

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The current milliseconds make the file name, so each shot gets a new file. The parent
		// directories are created if the file is missing, and an existing file is deleted.
		imagePaths = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
		// 通过路径指向图片文件
		File f = new File(imagePaths);
		// 如果指向图片文件的路径在系统找不到，创建路径
		if (!f.exists()) {
			f.getParentFile().mkdirs();
		} else if (f.exists()) {
			f.delete();
		}

		// The camera writes to this file Uri, and the same Uri is later returned to the page.
		cameraUri = Uri.fromFile(f);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	String compressPath = "";

	private void afterOpenCamera() {

		// 通过路径获取文件
		File f = new File(imagePaths);
		// The photo is added to the system gallery first and then compressed into compressPath.
		// Compression errors are swallowed, and the page still gets cameraUri.
		addImageGallery(f);
		try {
			FileUtils.compressFile(f.getPath(), compressPath);
		} catch (Exception e) {
		}
	}

	/**
	 * 把拍照的回调保存到系统图片中
	 *
	 * @param file
	 */
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		// Registers the file by path as a JPEG in external media storage.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * 选择图片回调Uri
	 */
	private void chosePic() {
		// Removes the previous compressed file before a new pick.
		FileUtils.delFile(compressPath);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
	}

	private Uri afterChosePic(Intent data) {
		try {
			originalUri = data.getData(); // 获得图片的uri
			String[] proj = {MediaStore.Images.Media.DATA};
			// Looks up the file path of the picked content Uri through the DATA column. A null
			// intent throws here and is caught, which gives a null result.
			cursor = managedQuery(originalUri, proj, null, null, null);
		} catch (Exception e) {
			originalUri = null;
			return null;
		}

		if (cursor == null) {
			return null;
		}

		// 获得用户选择的图片的索引值
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String path = cursor.getString(column_index);
		// Only .png and .jpg files, in lower or upper case, are compressed and returned as a file
		// Uri. For example, /a/b.JPG is compressed and /a/b.gif returns originalUri unchanged.
		if (path != null
				&& (path.endsWith(".png") || path.endsWith(".PNG")
				|| path.endsWith(".jpg") || path.endsWith(".JPG"))) {

			return Uri.fromFile(FileUtils.compressFile(path, compressPath));
		} else {
			return originalUri;
		}
	}

	public static final int FILECHOOSER_RESULTCODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// With no upload pending, the result is ignored and super is not called.
		if (mUploadMessage == null)
			return;
		Uri result = null;
		// A camera result counts only with RESULT_OK, so a cancelled shot gives null. A gallery
		// result is handled whatever its result code.
		if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) { // === [相机]拍摄图片返回
			result = cameraUri;
			afterOpenCamera();
		} else if (requestCode == REQ_CHOOSE) { // === [相册]图片返回
			result = afterChosePic(intent);
		}
		// Delivers the result once and clears the slot so the next chooser request is accepted.
		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private class MyWebChromeClient extends WebChromeClient {

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

			if (mUploadMessage != null) {
				return;
			}
			mUploadMessage = uploadMsg;
			selectImage();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {

			openFileChooser(uploadMsg, acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		// Since API 21 the WebView asks through this form, with a Uri[] callback.
		@Override
		public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Wraps the Uri[] callback in a single-Uri callback, so a result arrives as a
			// one-element array and null stays null. Returning true tells the WebView that the app
			// will answer.
			openFileChooser(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri value) {
					filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
				}
			});
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists. On the first page it finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	float mPosX, mPosY, mCurPosX, mCurPosY;

	@Override
	protected void onResume() {
		super.onResume();
		// Statistics page name used for this screen.
		StatService.onPageStart(this, "SendActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "SendActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearWebViewCache();
	}
	public void clearWebViewCache() {//清除cookie
		CookieSyncManager.createInstance(this.self);
		// CookieManager holds the cookies of all the app's WebViews, so this clears every one of
		// them, not only this page's.
		CookieManager.getInstance().removeAllCookie();
	}
}
