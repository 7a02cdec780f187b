/*
 * Builds a full-screen screen entirely in code: a title bar with a back button and logo, a strip
 * of four equal-width cells, and a stacked area that shows a game list, a loading spinner or an
 * empty-state text. During onCreate a background thread fetches game JSON over HTTP, parses it
 * with parseGames and reports back through a Handler created on the UI thread. The result is sent
 * as a Message whose what code picks the outcome: 0 carries the parsed list, 1 means a network or
 * parse failure, and 3 means the server reported status 0. The handler and touch listener are
 * static nested classes that reach the activity's package-private view fields directly, so those
 * fields must be assigned before loadGames runs or before touches arrive.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.sdk.adapter.GameAdapter;
import com.zalvazo.sdk.bean.Gamebean;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.ScreenUtil;
import com.zalvazo.sdk.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views that the nested handler and listener touch are package-private; the rest are private and
 * used only while building the layout.
 */
public class MoreActivity extends Activity {
	ImageView backButton;
	private ImageView submitButton;
	private View firstDivider;
	private View secondDivider;
	private View thirdDivider;
	private View fourthDivider;
	private int dividerHeight;
	private ImageView menuIcon;
	private LinearLayout giftCell1;
	private LinearLayout giftCell2;
	private LinearLayout giftCell3;
	private LinearLayout giftCell4;
	private LinearLayout dividerContainer;
	ProgressBar progressBar;
	ListView listView;
	GameAdapter adapter;
	TextView emptyView;
	LinearLayout loadingLayout;

	// 解析游戏列表
	final List parseGames(String json) throws JSONException {
		// Turns the server response into a list of Gamebean, returning null when the status field
		// is 0 so the caller can show the empty view instead of an error.
		List games = new ArrayList();
		JSONObject _json = new JSONObject(json);
		// The game field is read before the status check, but it is only parsed as an array when
		// the status is not 0.
		String s = _json.optString("game");
		// optInt yields 0 when status is missing, so a response with no status field is also
		// treated as having no data.
		if (_json.optInt("status") == 0) {
			return null;
		}
		// If the game text is not valid JSON array text, this throws JSONException, which
		// GameListThread maps to message code 1.
		JSONArray jsonArray = new JSONArray(s);
		for (int i = 0; i < jsonArray.length(); i++) {
			// A non-object element makes this cast throw ClassCastException. It is not a
			// JSONException, so the thread's outer catch handles it and still sends code 1.
			JSONObject jobj = (JSONObject) jsonArray.get(i);
			Gamebean game = new Gamebean();
			game.setGame_class(jobj.optString("game_class"));
			game.setGame_id(jobj.optString("game_id"));
			game.setGame_img(jobj.optString("game_img"));
			game.setGame_name(jobj.optString("game_name"));
			game.setGame_soft_url(jobj.optString("game_soft_url"));
			game.setGame_summary(jobj.optString("game_summary"));
			game.setGame_size(jobj.optString("game_size"));
			games.add(game);
		}
		return games;
	}

	// 请求获取游戏列表
	private void loadGames() {
		// The Handler must be created here, on the UI thread, so that it binds to the main looper
		// and handleMessage can safely modify views.
		GameListHandler handler = new GameListHandler(this);
		new GameListThread(this, handler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		int titleBarHeight = 0;
		int imageHeight = 0;
		// Bar and icon heights are fractions of screen height. For example, a portrait height of
		// 1920 gives a title bar of 128 and an icon height of 76 (1920/25 truncated), and a
		// landscape height of 1080 gives 108 and 72.
		if (ScreenUtil.isPortrait(MoreActivity.this)) {
			titleBarHeight = h / 15;
			imageHeight = h / 25;
		} else {
			titleBarHeight = h / 10;
			imageHeight = h / 15;
		}
		LinearLayout root = new LinearLayout(this);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#F5F5F5"));
		LinearLayout titlebar = new LinearLayout(this);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		titlebar.setLayoutParams(barParams);
		titlebar.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_sq_title_bar_bg.9.png"));
		titlebar.setGravity(Gravity.CENTER_VERTICAL);
		backButton = new ImageView(this);
		backButton.setScaleType(ScaleType.FIT_XY);
		Bitmap backButtonBitmap = AssetImageLoader.loadBitmap(this,
				"sdk_backbtn_n.png");
		int backButtonBitmapW = backButtonBitmap.getWidth();
		int backButtonBitmapH = backButtonBitmap.getHeight();
		// The width keeps the bitmap's aspect ratio at the bar height. A 100x50 bitmap with a bar
		// height of 128 gives 100*128/50 = 256. Multiplying before dividing avoids losing
		// precision to integer division.
		LinearLayout.LayoutParams backP = new LinearLayout.LayoutParams(
				backButtonBitmapW * titleBarHeight / backButtonBitmapH,
				titleBarHeight);
		backP.topMargin = 2;
		backP.bottomMargin = 2;
		backP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

		backButton.setImageBitmap(backButtonBitmap);
		backButton.setLayoutParams(backP);
		LinearLayout centerPart = new LinearLayout(this);
		// The weight lets the center area absorb the space left between the back and submit
		// buttons, so the logo stays centered.
		centerPart.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 2));
		centerPart.setGravity(Gravity.CENTER);

		ImageView logo = new ImageView(this);
		logo.setScaleType(ScaleType.FIT_XY);
		Bitmap logoBitmap = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
		int logoBitmapW = logoBitmap.getWidth();
		int logoBitmapH = logoBitmap.getHeight();
		LinearLayout.LayoutParams logoP = new LinearLayout.LayoutParams(
				logoBitmapW * titleBarHeight / logoBitmapH, titleBarHeight);
		logo.setImageBitmap(logoBitmap);
		logo.setLayoutParams(logoP);
		centerPart.addView(logo);

		// 右侧按钮
		submitButton = new ImageView(this);
		submitButton.setScaleType(ScaleType.FIT_XY);
		Bitmap submitBitmap = AssetImageLoader.loadBitmap(this,
				"sdk_title_submitbtn_n.png");
		int bitmapW = submitBitmap.getWidth();
		int bitmapH = submitBitmap.getHeight();
		LinearLayout.LayoutParams submitP = new LinearLayout.LayoutParams(bitmapW
				* titleBarHeight / bitmapH, titleBarHeight);
		submitP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

		submitButton.setImageBitmap(submitBitmap);
		submitButton.setLayoutParams(submitP);
		// INVISIBLE still reserves layout space, so the center area keeps a symmetric right-hand
		// counterpart to the back button.
		submitButton.setVisibility(View.INVISIBLE);

		titlebar.addView(backButton);
		titlebar.addView(centerPart);
		titlebar.addView(submitButton);
		root.addView(titlebar);

		FrameLayout rootFrame = new FrameLayout(this);
		LinearLayout.LayoutParams frameP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		frameP.gravity = Gravity.CENTER;
		rootFrame.setLayoutParams(frameP);

		LinearLayout lay = new LinearLayout(this);
		// The cell strip is a tenth of the screen height, e.g. 192 pixels when the height is 1920.
		LinearLayout.LayoutParams laymet = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (h * 0.1));
		lay.setLayoutParams(laymet);
		lay.setBackgroundColor(Color.WHITE);

		giftCell1 = new LinearLayout(this);
		giftCell1.setGravity(Gravity.CENTER);
		// All four cells use the same FILL_PARENT width and weight 1, so each takes an equal
		// quarter of the strip.
		LinearLayout.LayoutParams c1p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		giftCell1.setLayoutParams(c1p);

		firstDivider = new View(this);
		LinearLayout.LayoutParams dividerP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dividerHeight);
		firstDivider.setLayoutParams(dividerP);

		giftCell1.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se_cl.9.png"));

		menuIcon = new ImageView(this);
		Bitmap menuIconBitmap = AssetImageLoader.loadBitmap(this,
				"icon_meun_jin.png");
		int menuIconBitmapW = menuIconBitmap.getWidth();
		int menuIconBitmapH = menuIconBitmap.getHeight();
		// The menu icon is scaled to imageHeight with the same aspect-ratio formula used in the
		// title bar.
		LinearLayout.LayoutParams menuIconP = new LinearLayout.LayoutParams(
				menuIconBitmapW * imageHeight / menuIconBitmapH, imageHeight);
		menuIconP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		menuIcon.setLayoutParams(menuIconP);
		menuIcon.setImageBitmap(menuIconBitmap);

		giftCell1.addView(menuIcon);

		LinearLayout dividerLayout3 = new LinearLayout(this);
		dividerLayout3.setGravity(Gravity.CENTER);
		dividerLayout3.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView dividerImage3 = new ImageView(this);
		Bitmap dividerBitmap3 = AssetImageLoader.loadBitmap(this,
				"sdk_icon_gift_divider.png"); // 用图片做分割线
		int dividerBitmapW3 = dividerBitmap3.getWidth();
		int dividerBitmapH3 = dividerBitmap3.getHeight();
		LinearLayout.LayoutParams dividerImageP3 = new LinearLayout.LayoutParams(
				dividerBitmapW3, dividerBitmapH3);
		dividerImageP3.gravity = Gravity.CENTER;
		dividerImage3.setLayoutParams(dividerImageP3);

		dividerImage3.setImageBitmap(dividerBitmap3);

		dividerImage3.setLayoutParams(dividerImageP3);

		dividerLayout3.addView(dividerImage3);

		giftCell2 = new LinearLayout(this);
		giftCell2.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams c2p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		giftCell2.setLayoutParams(c2p);

		secondDivider = new View(this);
		LinearLayout.LayoutParams dividerP2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dividerHeight);
		secondDivider.setLayoutParams(dividerP2);

		giftCell2.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));

		LinearLayout dividerLayout2 = new LinearLayout(this);
		dividerLayout2.setGravity(Gravity.CENTER);
		dividerLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView dividerImage2 = new ImageView(this);
		// One LayoutParams instance and one bitmap are shared by several divider images.
		dividerImage2.setLayoutParams(dividerImageP3);

		dividerImage2.setImageBitmap(dividerBitmap3);
		dividerImage2.setLayoutParams(dividerImageP3);
		dividerLayout2.addView(dividerImage2);

		giftCell3 = new LinearLayout(this);
		giftCell3.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams c3p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		giftCell3.setLayoutParams(c3p);

		thirdDivider = new View(this);
		LinearLayout.LayoutParams dividerP3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dividerHeight);
		thirdDivider.setLayoutParams(dividerP3);

		giftCell3.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));

		LinearLayout dividerLayout5 = new LinearLayout(this);
		dividerLayout5.setGravity(Gravity.CENTER);
		dividerLayout5.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView dividerImage5 = new ImageView(this);
		dividerImage5.setLayoutParams(dividerImageP3);
		dividerImage5.setImageBitmap(dividerBitmap3);

		dividerImage5.setLayoutParams(dividerImageP3);
		dividerLayout5.addView(dividerImage5);

		giftCell4 = new LinearLayout(this);
		giftCell4.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams c4p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		giftCell4.setLayoutParams(c4p);
		fourthDivider = new View(this);
		LinearLayout.LayoutParams dividerP4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dividerHeight);

		fourthDivider.setLayoutParams(dividerP4);

		giftCell4.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
		dividerContainer = new LinearLayout(this);
		dividerContainer.addView(firstDivider);

		lay.addView(giftCell1);
		lay.addView(giftCell2);
		lay.addView(giftCell3);
		lay.addView(giftCell4);
		root.addView(lay);
		root.addView(dividerContainer);

		// The content view is set before the list area is appended, so the list area is added to a
		// root that is already attached.
		setContentView(root);

		// The frame stacks its children in add order, so the loading layout draws over the list
		// and the empty text draws over both.
		FrameLayout layout = new FrameLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layout.setLayoutParams(layoutParams);

		listView = new ListView(this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		listView.setBackgroundColor(Color.WHITE);
		loadingLayout = new LinearLayout(this);
		loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		progressBar = new ProgressBar(this);
		LinearLayout.LayoutParams progressP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		progressP.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressP);

		emptyView = new TextView(this);
		LinearLayout.LayoutParams emptyP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		emptyP.gravity = Gravity.CENTER;
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(emptyP);
		// The empty text stays hidden until the handler receives code 3.
		emptyView.setVisibility(View.GONE);

		loadingLayout.addView(progressBar);
		layout.addView(listView);
		layout.addView(loadingLayout);
		layout.addView(emptyView);

		// The fetch starts before the list frame is added to root. Results arrive only through the
		// main looper after onCreate returns, so every view the handler touches exists by then.
		loadGames();

		root.addView(layout);

		// The back button reacts to raw touch events instead of a click listener so it can swap
		// between pressed and normal images.
		backButton.setOnTouchListener(new BackButtonTouchListener(this));
	}

	/**
	 * Gives the back button pressed-state feedback and closes the activity when the touch ends.
	 */
	static class BackButtonTouchListener implements View.OnTouchListener {
		final MoreActivity activity;

		BackButtonTouchListener(MoreActivity act) {
			activity = act;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.backButton.setImageBitmap(AssetImageLoader.loadBitmap(
						activity, "sdk_backbtn_p.png"));
				break;
			case MotionEvent.ACTION_UP:
				activity.backButton.setImageBitmap(AssetImageLoader.loadBitmap(
						activity, "sdk_backbtn_n.png"));
				// finish runs on any ACTION_UP, wherever the finger is lifted. A cancelled gesture
				// only restores the normal image.
				activity.finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				activity.backButton.setImageBitmap(AssetImageLoader.loadBitmap(
						activity, "sdk_backbtn_n.png"));
				break;
			}
			// Returning true for every action consumes ACTION_DOWN, which is needed for the later
			// UP and CANCEL events to reach this listener.
			return true;
		}
	}

	/**
	 * Runs on the UI thread and applies the fetch outcome that GameListThread encodes in msg.what.
	 */
	static class GameListHandler extends Handler {
		final MoreActivity activity;

		GameListHandler(MoreActivity act) {
			this.activity = act;
		}

		@Override
		public void handleMessage(Message msg) {
			// The spinner is hidden for every outcome, including codes the switch ignores.
			activity.progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			// Code 0 carries the parsed list in msg.obj. The loading layout itself stays visible
			// but no longer shows the spinner.
			case 0:
				List games = (List) msg.obj;
				activity.adapter = new GameAdapter(activity, games);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
				break;
			// On an error only a toast is shown, and the list stays in place with no adapter.
			case 1:// 数据异常
				Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
				break;
			// Code 3 hides both the list and the loading layout so that only the centered text is
			// visible.
			case 3:
				activity.listView.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyView.setText("暂无数据");
				break;
			}
		}
	}

	/**
	 * Performs the HTTP request and parsing off the UI thread, and always reports exactly one
	 * message to the handler.
	 */
	static class GameListThread extends Thread {
		final MoreActivity activity;

		GameListThread(MoreActivity act, Handler handler) {
			this.activity = act;
			this.handler = handler;
		}

		private final Handler handler;

		@Override
		public void run() {
			// The message is obtained up front so every path below only has to set what and obj
			// before the single send at the end.
			Message m = handler.obtainMessage();
			try {
				String result = HttpUtil
						.get("http://sdk.app.gameportal.example/Api_sdk/api_sdk?act=game");
				// A null body is reported at once with code 1, and the prepared message is never
				// sent.
				if (result == null) {
					handler.sendEmptyMessage(1);
					return;
				}
				try {
					// parseGames touches no views, so calling it on this background thread is
					// acceptable.
					List games = activity.parseGames(result);
					if (games == null) {
						m.what = 3;
					} else {
						m.obj = games;
						m.what = 0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					m.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				m.what = 1;
			}
			// Exactly one of codes 0, 1 or 3 is set on m when execution reaches this line.
			handler.sendMessage(m);
		}
	}
}
