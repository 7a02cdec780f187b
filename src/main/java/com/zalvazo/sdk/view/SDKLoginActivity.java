/*
 * Builds the whole login screen in code from SDK image assets, fills in a saved account, and runs
 * the login request on a background thread. login checks the fields, shows a LoadingDialog and
 * starts a thread that calls the login API through HttpUtil.get. The thread reports back with a
 * message code to a Handler on the UI thread, which shows a toast or calls loginSucceeded.
 * loginSucceeded builds the User, stores it in AppConfig, saves the credentials through CipherUtil
 * and calls the login listener. cancel and the back key call onLoginCancelled instead.
 */
package com.zalvazo.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.CipherUtil;
import com.zalvazo.sdk.image.ExternalFileStore;
import com.zalvazo.sdk.image.LoadingDialog;
import com.zalvazo.sdk.net.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class SDKLoginActivity extends SdkBaseActivity {

	ImageView backButton;
	EditText accountInput;
	EditText passwordInput;
	Button loginButton;

	/**
	 * 读取保存的账号密码，"账号;密码"，各自DES加密
	 */
	private void fillSavedAccount() {
		String saved = ExternalFileStore.readText();
		if (saved == null || !saved.contains(";")) {
			return;
		}
		String[] pair = saved.split(";");
		accountInput.setText(CipherUtil.decryptDes("gameuser", pair[0]));
		// split drops trailing empty strings, so saved text ending in ";" yields one element; the
		// password field is then left empty.
		if (pair.length > 1) {
			passwordInput.setText(CipherUtil.decryptDes("gamepswd", pair[1]));
		}
	}

	/**
	 * 登录成功：保存用户和密码，回调监听器
	 */
	final void loginSucceeded(JSONObject result, String password) {
		User user = new User();
		// optInt and optString give 0 and "" for missing fields rather than throwing, so a partial
		// answer still produces a User.
		user.setUser_id(result.optInt("user_id"));
		user.setUser_name(result.optString("user_name"));
		user.setSession_id(result.optString("session_id"));
		try {
			// gameId and channelId come from the manifest's meta-data. When that lookup throws,
			// for example when there is no meta-data bundle and metaData is null, they are read
			// from the config preferences instead, with 0 as the default.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			user.setGameid(appInfo.metaData.getInt("gameId"));
			user.setChanlId(appInfo.metaData.getInt("channelId"));
		} catch (Exception e) {
			SharedPreferences data = getSharedPreferences("config", Context.MODE_PRIVATE);
			user.setGameid(data.getInt("gameId", 0));
			user.setChanlId(data.getInt("channelId", 0));
		}
		// The user is stored before the listener runs, so AppConfig already holds it when the
		// listener is called.
		AppConfig.setLoginUser(user);

		// The password is kept twice: alone in the GameSdk preferences, and with the user name in
		// the external text that fillSavedAccount reads. The saved name is the server's user_name,
		// not what was typed.
		SharedPreferences.Editor editor = getSharedPreferences("GameSdk", MODE_PRIVATE).edit();
		editor.putString("password", CipherUtil.encryptDes("gamepswd", password));
		editor.commit();
		// The keys here match the ones fillSavedAccount decrypts with: gameuser for the name and
		// gamepswd for the password. Changing either key stops old saved text from decoding
		// correctly.
		ExternalFileStore.writeText(CipherUtil.encryptDes("gameuser", user.getUser_name()) + ";"
				+ CipherUtil.encryptDes("gamepswd", password));

		AppConfig.getLoginListener().onLoginSucess(user);
		finish();
	}

	final void login() {
		// Both fields are trimmed, so spaces alone count as empty, and the trimmed password is the
		// one that is sent and saved.
		final String account = accountInput.getText().toString().trim();
		final String password = passwordInput.getText().toString().trim();
		if (account.equals("") || password.equals("")) {
			Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setLoadingMessage("登录中...");
		dialog.show();
		// 0: obj is the server's answer; 4: obj is the server's info; 1: no answer.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					loginSucceeded((JSONObject) msg.obj, password);
					break;
				case 4:
					Toast.makeText(SDKLoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(SDKLoginActivity.this, "网络异常,登录失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		// The network call runs off the UI thread. The Handler was built on the thread that called
		// login, the UI thread when login comes from the touch listener, so the dialog, toasts and
		// finish run back on that thread.
		new Thread() {
			@Override
			public void run() {
				// Every path below sets what before sending, which matters because a fresh
				// message's what is 0, the success code.
				Message msg = handler.obtainMessage();
				try {
					// account and password are URL-encoded as UTF-8, so characters such as & or a
					// space cannot break the query; "a b" becomes "a+b".
					String url = String.format(
							"http://sdk.app.gamesdk.example/Api_sdk/api_sdk?act=login&user_name=%s&user_pwd=%s",
							URLEncoder.encode(account, "UTF-8"), URLEncoder.encode(password, "UTF-8"));
					// HttpUtil.get gives null on failure, so trim throws, and text that is not
					// JSON makes the JSONObject constructor throw. Both cases land in the catch as
					// code 1.
					JSONObject result = new JSONObject(HttpUtil.get(url).trim());
					// A tipsinfo of 1 marks success. Any other value, including a missing field
					// read as 0, sends the server's info text as code 4.
					if (result.optInt("tipsinfo") == 1) {
						msg.what = 0;
						msg.obj = result;
					} else {
						msg.what = 4;
						msg.obj = result.optString("info");
					}
				} catch (Exception e) {
					msg.what = 1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	final void cancel() {
		// The null check lets the screen close even when no listener was registered.
		if (AppConfig.getLoginListener() != null) {
			AppConfig.getLoginListener().onLoginCancelled();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		// The display size is in pixels, and the title bar is a tenth of the height: 108 on a
		// screen 1080 pixels high.
		int screenHeight = display.getHeight();
		int screenWidth = display.getWidth();
		int titleBarHeight = screenHeight / 10;

		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_bg_black.png"));

		// 标题栏：返回按钮和logo
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleBar.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_sq_title_bar_bg.9.png"));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);

		backButton = new ImageView(this);
		backButton.setScaleType(ScaleType.FIT_XY);
		Bitmap backBitmap = AssetImageLoader.loadBitmap(this, "sdk_backbtn_n.png");
		backButton.setImageBitmap(backBitmap);
		// The width keeps the image's aspect ratio at the title bar height; a 60x40 image with a
		// 108 bar gives 60*108/40 = 162. Multiplying before dividing stops the integer math from
		// truncating early. The asset must exist, since a null from loadBitmap throws at getWidth.
		backButton.setLayoutParams(new LayoutParams(
				backBitmap.getWidth() * titleBarHeight / backBitmap.getHeight(), titleBarHeight));

		LinearLayout titleCenter = new LinearLayout(this);
		// The weight lets this block take the bar's remaining width, where Gravity.CENTER centres
		// the logo.
		titleCenter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2f));
		titleCenter.setGravity(Gravity.CENTER);
		ImageView logo = new ImageView(this);
		logo.setScaleType(ScaleType.FIT_XY);
		Bitmap logoBitmap = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
		logo.setImageBitmap(logoBitmap);
		logo.setLayoutParams(new LayoutParams(
				logoBitmap.getWidth() * titleBarHeight / logoBitmap.getHeight(), titleBarHeight));
		titleCenter.addView(logo);

		titleBar.addView(backButton);
		titleBar.addView(titleCenter);
		mainLayout.addView(titleBar);

		// 表单：账号、密码、登录按钮
		LinearLayout form = new LinearLayout(this);
		// The form is 60% of the screen width, 648 of 1080, centred, and starts a tenth of the
		// height below the title bar.
		LayoutParams formParams = new LayoutParams((int) (screenWidth * 0.6), LayoutParams.WRAP_CONTENT);
		formParams.gravity = Gravity.CENTER_HORIZONTAL;
		formParams.topMargin = screenHeight / 10;
		form.setLayoutParams(formParams);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_login_root.png"));
		form.setPadding(20, 20, 20, 20);

		accountInput = new EditText(this);
		accountInput.setHint("请输入账号");
		accountInput.setSingleLine(true);
		accountInput.setTextColor(Color.BLACK);

		passwordInput = new EditText(this);
		passwordInput.setHint("请输入密码");
		passwordInput.setSingleLine(true);
		passwordInput.setTextColor(Color.BLACK);
		// The password variation needs TYPE_CLASS_TEXT beside it for the characters to be masked.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		loginButton = new Button(this);
		loginButton.setText("登录");
		loginButton.setTextColor(Color.BLACK);
		loginButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_comfirm_n.9.png"));

		form.addView(accountInput);
		form.addView(passwordInput);
		form.addView(loginButton);
		mainLayout.addView(form);
		setContentView(mainLayout);

		// This runs after both fields exist, since it writes into them; earlier they would still
		// be null.
		fillSavedAccount();

		// Touch listeners are used so the pressed image can be shown on DOWN. Returning true keeps
		// later events of the gesture for this view, so the action can fire on UP.
		backButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(SDKLoginActivity.this, "sdk_backbtn_p.png"));
					break;
				// UP acts wherever the finger is lifted, since its position is not checked; CANCEL
				// only restores the image.
				case MotionEvent.ACTION_UP:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(SDKLoginActivity.this, "sdk_backbtn_n.png"));
					cancel();
					break;
				case MotionEvent.ACTION_CANCEL:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(SDKLoginActivity.this, "sdk_backbtn_n.png"));
					break;
				}
				return true;
			}
		});
		loginButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					loginButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(SDKLoginActivity.this, "sdk_comfirm_p.9.png"));
					break;
				case MotionEvent.ACTION_UP:
					loginButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(SDKLoginActivity.this, "sdk_comfirm_n.9.png"));
					login();
					break;
				case MotionEvent.ACTION_CANCEL:
					loginButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(SDKLoginActivity.this, "sdk_comfirm_n.9.png"));
					break;
				}
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled like the back button: the listener hears a cancel and the screen
		// closes. Returning true stops the default handling of the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
