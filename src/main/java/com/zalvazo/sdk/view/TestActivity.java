/*
 * Builds a full-screen panel in code: a title bar with a back button, a row of four tabs, and a
 * content area whose children are swapped whenever a tab is chosen. The gift and news tabs fetch
 * JSON on a worker thread, parse it into a list, and post a result code to a Handler that fills a
 * ListView; a loaded adapter is kept in a field, so later visits skip the network. The service and
 * activity tabs show panels that buildServicePanel builds once; onCreate must call it after
 * itemSize is set and before it shows the initial tab. createListLayout replaces the list,
 * progress bar and empty-text fields on each list-tab visit, and the load handlers compare against
 * those fields to drop stale results.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.adapter.GiftAdapter;
import com.zalvazo.sdk.adapter.InformationAdapter;
import com.zalvazo.sdk.bean.GiftBean;
import com.zalvazo.sdk.bean.InformationEntity;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.net.HttpUtil;
import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.image.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {
	
	/**
	 * Raw pixel height of the default display, read in onCreate; most sizes below are fractions of
	 * it.
	 */
	private int screenHeight;
	
	private int screenWidth;

	ListView listView;
	
	ProgressBar progressBar;
	
	TextView emptyText;
	
	ImageView backButton;// 返回按钮
	
	private int columnWidth;// 按屏幕宽度计算的列宽
	
	/**
	 * Set in onCreate before buildServicePanel reads it: screenHeight / 20 in portrait and
	 * screenHeight / 10 in landscape, so 1080 in landscape gives 108.
	 */
	int itemSize;// 活动面板图标的高度
	
	private ImageView submitButton;// 提交按钮
	
	private View placeholderView;// 占位控件
	
	private View searchSpacer;// 间隔控件（搜索）
	
	private View serviceSpacer;// 间隔控件（客服）
	
	private View activitySpacer;// 间隔控件（活动）
	
	/**
	 * 80% of screenHeight, for example 1536 for 1920; gives the height of the placeholder that
	 * fills contentPanel until a tab is shown.
	 */
	private int spacerHeight;// 间隔控件的高度
	
	private ImageView giftIcon;// 礼包图标
	
	private ImageView searchIcon;// 搜索图标
	
	private ImageView serviceIcon;// 客服图标
	
	private ImageView activityIcon;// 活动图标
	
	LinearLayout giftTab;        // Tab显示礼包
	
	LinearLayout searchTab;      // Tab显示新闻
	
	LinearLayout serviceTab;     // Tab显示客服
	
	LinearLayout activityTab;    // Tab显示活动
	
	LinearLayout serviceInfoPanel;    // 客服信息面板
	
	LinearLayout contentPanel;        // 状态切换的主面板
	
	RelativeLayout specialPanel;      // 活动信息面板
	
	/**
	 * Stays null until the first successful gift load; once it is set, a later gift-tab click
	 * reuses it instead of fetching again. A failed load leaves it null, so the next click
	 * retries.
	 */
	GiftAdapter giftAdapter;       // 礼包列表Adapter
	
	InformationAdapter newsAdapter;// 新闻列表Adapter
	
	private ImageView leftIcon;// 活动面板中的左侧icon
	
	private ImageView rightIcon;// 活动面板中的右侧icon
	
	/**
	 * Overwritten by every getGameId call, which runs on the loader worker threads.
	 */
	private int gameId;// 游戏ID
	
	/**
	 * Taken from the intent extra "view" with default 1; values 1 to 4 pick the gift, news,
	 * service or activity tab in onCreate.
	 */
	private int viewType;// 初始显示的Tab
	
	/**
	 * 解析JSON结构的游戏新闻列表信息
	 * 
	 * @param json		JSON字符串
	 * @return			游戏新闻对象列表	
	 * @throws JSONException 
	 */
	private List parseNewsList(String json) throws JSONException{
		List list = new ArrayList();
		
		JSONObject info = new JSONObject(json);
		
		String result = info.optString("recom_news");
		
		// optInt returns 0 when the key is missing or not numeric, so an absent status also
		// returns null, which the loader reports as code 3 (no data).
		if (info.optInt("status1") == 0) {
			return null;
		}
		
		// Text that is not a JSON array throws JSONException here, which loadNewsList turns into
		// code 2.
		JSONArray array = new JSONArray(result);
		
		InformationEntity news;
	
		// An empty array returns an empty list, not null, so the loader reports success with an
		// empty adapter rather than the no-data text.
		for(int i=0; i< array.length(); i++){
			
			// An element that is not an object fails this cast with ClassCastException rather than
			// JSONException, so the loader's outer catch reports it as code 1.
			JSONObject object = (JSONObject) array.get(i);
			news = new InformationEntity();
			news.setTitle(object.optString("title"));
			news.setContent(object.optString("summary"));
			news.setAddtime(object.optString("addtime"));
			news.setCode_url(object.optString("code_url"));
			
			list.add(news);
		}
		
		return list;
	}
	
	/**
	 * 对Tab绑定四个监听器
	 */
	private void bindTabClicks() {
		giftTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPanel.setBackgroundColor(Color.WHITE);
				
				setTabBackgrounds(giftTab, searchTab, serviceTab, activityTab);
				
				// Clearing first detaches the panel shown before; serviceInfoPanel and
				// specialPanel are reused, and adding a view that still has a parent throws
				// IllegalStateException.
				contentPanel.removeAllViews();
				// Replaces the listView, progressBar and emptyText fields, which makes any load
				// still running for the previous list drop its result.
				FrameLayout listContainer = createListLayout();
				contentPanel.addView(listContainer);
				
				if (giftAdapter != null) {
					// The new progress bar starts visible, so it must be hidden by hand when no
					// load will run to hide it.
					progressBar.setVisibility(View.GONE);
					listView.setAdapter(giftAdapter);
				}else {
					loadGiftList();
				}
			}
		});
		searchTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPanel.setBackgroundColor(Color.WHITE);
				
				setTabBackgrounds(searchTab, giftTab, serviceTab, activityTab);
				
				contentPanel.removeAllViews();
				FrameLayout listContainer = createListLayout();
				contentPanel.addView(listContainer);
				
				if (newsAdapter != null) {
					progressBar.setVisibility(View.GONE);
					listView.setAdapter(newsAdapter);
				}else {
					loadNewsList();
				}
			}
		});
		serviceTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPanel.setBackgroundColor(Color.WHITE);
				
				setTabBackgrounds(serviceTab, giftTab, searchTab, activityTab);
				
				contentPanel.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				contentPanel.setLayoutParams(params);
				contentPanel.setGravity(Gravity.CENTER);
				serviceInfoPanel.setBackgroundColor(Color.WHITE);
				contentPanel.addView(serviceInfoPanel);	
			}
		});
		activityTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPanel.setBackgroundColor(Color.WHITE);
				
				setTabBackgrounds(activityTab, giftTab, serviceTab, searchTab);
				
				contentPanel.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				contentPanel.setLayoutParams(params);
				contentPanel.setGravity(Gravity.TOP| Gravity.CENTER);
					
				contentPanel.addView(specialPanel);
				// Called on every visit; setOnTouchListener replaces the previous listener, so
				// listeners do not pile up.
				bindSpecialButton();		
			}
		});
		
	}
	
	/**
	 * 创建客服信息面板
	 */
	private void buildServicePanel(int screenHeight){
		// init
		serviceInfoPanel = new LinearLayout(this);
		serviceInfoPanel.setGravity(Gravity.CENTER);
		serviceInfoPanel.setOrientation(LinearLayout.VERTICAL);
		
		// 座机
		TextView serCNTel = new TextView(this);
		int w = LayoutParams.WRAP_CONTENT;
		int h = LayoutParams.WRAP_CONTENT;
		// One LayoutParams instance is shared by the first four text views, so each topMargin = 5
		// below sets the same value on that single object.
		LayoutParams params = new LayoutParams(w,h);
		params.topMargin = 5;
		
		serCNTel.setLayoutParams(params);
		serCNTel.setTextColor(Color.GRAY);
		serCNTel.setGravity(Gravity.CENTER);
		serCNTel.setTextSize(16);
		serCNTel.setText("客服座机:020-00000000");
		
		serviceInfoPanel.addView(serCNTel);
		
		// 手机
		TextView serCallTel = new TextView(this);
		params.topMargin = 5;
		
		serCallTel.setLayoutParams(params);
		serCallTel.setTextColor(Color.GRAY);
		serCallTel.setGravity(Gravity.CENTER);
		serCallTel.setTextSize(16);
		serCallTel.setText("客服手机:13800000000");
		
		serviceInfoPanel.addView(serCallTel);
		// 微信
		TextView serWeChat = new TextView(this);
		params.topMargin = 5;
		
		serWeChat.setLayoutParams(params);
		serWeChat.setTextColor(Color.GRAY);
		serWeChat.setGravity(Gravity.CENTER);
		serWeChat.setTextSize(16);
		serWeChat.setText("微信客服:u100000000");
		
		serviceInfoPanel.addView(serWeChat);
		
		// QQ
		TextView serQQ = new TextView(this);
		params.topMargin = 5;
		
		serQQ.setLayoutParams(params);
		serQQ.setTextColor(Color.GRAY);
		serQQ.setGravity(Gravity.CENTER);
		serQQ.setTextSize(16);
		serQQ.setText("客服 QQ:100000000");
		
		serviceInfoPanel.addView(serQQ);
		
		// 在线时间
		TextView serTime = new TextView(this);
		// Copied so the 40-pixel top margin applies only to the hours line and not to the four
		// views that share the earlier instance.
		params = new LayoutParams(params);
		params.topMargin = 40;
		
		serTime.setLayoutParams(params);
		serTime.setTextColor(Color.GRAY);
		serTime.setGravity(Gravity.CENTER);
		serTime.setTextSize(16);
		serTime.setTextColor(Color.parseColor("#7b68ee"));
		serTime.setText("温馨提示:客服在线时间09:00-21:00");
		
		serviceInfoPanel.addView(serTime);
		
		// 温馨提示
		TextView tip = new TextView(this);
		// Copied again so the tip does not share the 40-pixel margin; its own margin goes back to
		// 5.
		params = new LayoutParams(params);
		params.topMargin = 5;
		
		tip.setLayoutParams(params);
		tip.setTextColor(Color.GRAY);
		tip.setGravity(Gravity.CENTER);
		tip.setTextSize(16);
		tip.setTextColor(Color.parseColor("#7b68ee"));
		tip.setText("如需人工充值，请联系客服");
		
		serviceInfoPanel.addView(tip);
	
		// 活动信息面板
		leftIcon = new ImageView(this);
		specialPanel = new RelativeLayout(this);	
		rightIcon = new ImageView(this);
		Bitmap tempBmp;
		w = LayoutParams.MATCH_PARENT;
		// Panel height and top margin are each a tenth of the screen height; at 1080 that gives
		// 108 for both, with 20 pixels at each side.
		h = screenHeight / 10;
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(w,h);
		panelParams.topMargin = (int) (screenHeight * 0.1);
		panelParams.leftMargin = 20;
		panelParams.rightMargin = 20;
		specialPanel.setLayoutParams(panelParams);
		specialPanel.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, 
				"sdk_activity_special_info_btn.9.png"));
		
		
		tempBmp = AssetImageLoader.loadBitmap(this, "sdk_ac_menu_change.png");
		int srcWidth = tempBmp.getWidth();
		int srcHeight = tempBmp.getHeight();
		// Scales the bitmap to itemSize high while keeping its aspect ratio; a 120 x 60 bitmap
		// with itemSize 108 gets width 120 * 108 / 60 = 216.
		leftIcon.setLayoutParams(new RelativeLayout.LayoutParams(srcWidth * itemSize / srcHeight, itemSize));
		RelativeLayout.LayoutParams changeParams = (RelativeLayout.LayoutParams)leftIcon.getLayoutParams();
		changeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		changeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		changeParams.leftMargin = 40;
		leftIcon.setImageBitmap(tempBmp);
		leftIcon.setLayoutParams(changeParams);
		
		
		tempBmp = AssetImageLoader.loadBitmap(this, "sdk_ac_down.png");
		srcWidth = tempBmp.getWidth();
		srcHeight = tempBmp.getHeight();
		// The right icon keeps the bitmap's own pixel size, unlike the scaled left icon.
		rightIcon.setLayoutParams(new RelativeLayout.LayoutParams(srcWidth, srcHeight));
		RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams)rightIcon.getLayoutParams();
		downParams.rightMargin = 40;
		downParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightIcon.setLayoutParams(downParams);
		rightIcon.setImageBitmap(tempBmp);
		
		specialPanel.addView(leftIcon);
		specialPanel.addView(rightIcon);
		 
	}
	
	/**
	 * Gives the first tab the selected background and the other three the normal one, loading a
	 * fresh drawable for each; the order of the last three arguments makes no difference.
	 */
	final void setTabBackgrounds(LinearLayout selectedTab, LinearLayout tabOne, LinearLayout tabTwo,
			LinearLayout tabThree) {
		selectedTab.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se_cl.9.png"));
		tabOne.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
		tabTwo.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
		tabThree.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
	}
	
	/**
	 * Parses the gift response: returns null when "status" is 0 or missing; otherwise it turns
	 * each element of the array held as text under "cardtyple" into a GiftBean with six string
	 * fields, using optString so absent fields do not throw. Text that is not a JSON array throws
	 * JSONException, and an empty array gives an empty list.
	 */
	final List parseGiftList(String json) throws JSONException {
		List<GiftBean> giftList = new ArrayList<GiftBean>();
		JSONObject info = new JSONObject(json);
		String result = info.optString("cardtyple");
		if (info.optInt("status") == 0) {
			return null;
		} else {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				GiftBean gift = new GiftBean();
				gift.setContent(object.optString("content"));
				gift.setCtyple_id(object.optString("ctyple_id"));
				gift.setCtyple_name(object.optString("ctyple_name"));
				gift.setGame_id(object.optString("game_id"));
				gift.setGame_img(object.optString("game_img"));
				gift.setGame_name(object.optString("game_name"));
				giftList.add(gift);
			}
			return giftList;
		}
	}
	
	
	/**
	 * 为特殊功能按钮添加监听
	 */
	final void bindSpecialButton() {
		specialPanel.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN shows the pressed background, UP restores it and acts, and CANCEL only
				// restores it, so a drag off the panel opens nothing.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					specialPanel.setBackgroundDrawable(AssetImageLoader.loadDrawable(
							TestActivity.this,"sdk_activity_special_info_btn_pressed.9.png"));
					break;
				case MotionEvent.ACTION_UP:
					specialPanel.setBackgroundDrawable(AssetImageLoader.loadDrawable(
							TestActivity.this,"sdk_activity_special_info_btn.9.png"));
					// The next screen opens only when AppConfig holds a logged-in user; otherwise
					// a login prompt toast is shown.
					if (AppConfig.getLoginUser() != null) {
						Intent intent =new Intent(TestActivity.this, TestPWActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(TestActivity.this, "请先登录账号", Toast.LENGTH_SHORT).show();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					specialPanel.setBackgroundDrawable(AssetImageLoader.loadDrawable(
							TestActivity.this,"sdk_activity_special_info_btn.9.png"));
					break;
				}
				// Returning true consumes ACTION_DOWN, which Android requires before it delivers
				// the ACTION_UP that triggers the action.
				return true;
			}
		});
	}
	
	/**
	 * 从网上异步加载新闻列表信息
	 */
	final void loadNewsList() {
		// Captures the list that exists when loading starts, so the handler can tell whether
		// createListLayout has replaced it since.
		final ListView tabList = listView;
		// A Handler built without a Looper binds to the calling thread's looper; this is called
		// from onCreate and click listeners, so handleMessage runs on the main thread, where views
		// may be changed.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Every code ends loading. A result that comes after a tab switch is dropped, so it
				// does not land in the list of the tab that is on screen then.
				if (tabList != listView) {
					return;
				}
				progressBar.setVisibility(View.GONE);

				switch (msg.what) {
				// Codes 1 (request failure or any unexpected exception) and 2 (malformed JSON)
				// show the same toast.
				case 1:
					Toast.makeText(TestActivity.this, "数据异常",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(TestActivity.this, "数据异常",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					listView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("暂无数据");
					break;
				case 0:
					// For code 0 the worker puts the parsed list in msg.obj; the new adapter is
					// kept in newsAdapter for later visits.
					List list = (List) msg.obj;
					newsAdapter = new InformationAdapter(TestActivity.this,list);
					listView.setAdapter(newsAdapter);
					break;
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				// Obtained up front so each path in the try block only sets what and obj, and a
				// single send at the end delivers it.
				Message msg = handler.obtainMessage();
				try {
					String baseUrl = "https://sdk.api.example/Api_sdk/api_sdk?act=recom_news&game_id=%d";
					// %d puts the game id in the query string as a decimal number; getGameId runs
					// here on the worker thread.
					baseUrl = String.format(baseUrl, getGameId());
					
					String ret = HttpUtil.get(baseUrl);
					Logger.logInfo(ret);

					// A null response ends loading with the failure code.
					if (ret == null) {
						handler.sendEmptyMessage(1);
						return;
					}

					try {
						List list = parseNewsList(ret);

						if (list == null) { // 无新闻数据
							msg.what = 3;
						} else {
							msg.obj = list;
							msg.what = 0;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 2; // JSON数据格式异常
					}
				} catch (Exception e) {
					// Catches everything else, including network errors from HttpUtil and a
					// ClassCastException from a non-object array element.
					msg.what = 1;
				}

				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 从网上异步加载礼包列表信息
	 */
	final void loadGiftList() {
		// Same stale-result guard as loadNewsList: the list captured now must still be the current
		// one when the result arrives.
		final ListView tabList = listView;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (tabList != listView) {
					return;
				}
				// Every result code hides the spinner; only code 3 swaps the list for the empty
				// text.
				progressBar.setVisibility(View.GONE);
				
				switch (msg.what) {
				case 0: {
					List list = (List) msg.obj;
					giftAdapter = new GiftAdapter(TestActivity.this, list);
					listView.setAdapter(giftAdapter);
					break;
				}
				case 1: {
					Toast.makeText(TestActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				} break;

				case 2: {
					Toast.makeText(TestActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				} break;

				case 3: {
					listView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText("暂无数据");
				} break;
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// %s formats the int game id through its string form, so the query gets the
					// same decimal digits as %d would.
					String baseUrl = "https://sdk.api.example/Api_sdk/api_sdk?act=card&game_id=%s&ctyple_status=1";
					baseUrl = String.format(baseUrl, getGameId());
					
					Logger.logInfo(baseUrl);
					String ret = HttpUtil.get(baseUrl);
					Logger.logInfo(ret);

					// Sends a fresh empty message with code 1; the message obtained above is never
					// sent on this path.
					if (ret == null) {
						handler.sendEmptyMessage(1);
						return;
					}

					try {
						List list = parseGiftList(ret);

						// parseGiftList returns null only when the status is 0 or missing, which
						// shows the no-data text.
						if (list == null) { // 无礼包数据
							msg.what = 3;
						} else {
							msg.obj = list;
							msg.what = 0;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 2; // JSON数据格式异常
					}
				} catch (Exception e) {
					msg.what = 1;
				}

				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Reads the integer meta-data "gameId" from this app's manifest entry. When the package lookup
	 * fails or there is no meta-data bundle (getInt on a null bundle throws), it falls back to
	 * "gameId" in the private "config" preferences, default 0. If the bundle exists but lacks the
	 * key, getInt returns 0 without throwing, so the preferences are not consulted. The result is
	 * also stored in the gameId field.
	 */
	final int getGameId() {
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			gameId = appInfo.metaData.getInt("gameId");
		} catch (Exception e) {
			gameId =getSharedPreferences("config", Context.MODE_PRIVATE).getInt("gameId", 0);
		}
		
		return gameId;
	}
	
	/**
	 * Creates a FrameLayout that stacks a white ListView, a visible ProgressBar and a hidden
	 * empty-text view, and stores all three in fields so the loaders' handlers and the tab
	 * listeners act on the newest set. Each call replaces the previous views, so a container must
	 * be added to contentPanel by the caller.
	 */
	final FrameLayout createListLayout() {
		FrameLayout whole = new FrameLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		whole.setLayoutParams(params);
		// listView 
		listView = new ListView(TestActivity.this);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);
		
		listView.setBackgroundColor(Color.WHITE);
		// progressBar
		progressBar = new ProgressBar(TestActivity.this);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER_VERTICAL;
		progressBar.setLayoutParams(progressParams);
		
		// emptyText
		emptyText = new TextView(this);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		textParams.gravity = Gravity.CENTER;
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setLayoutParams(textParams);
		emptyText.setVisibility(View.GONE);
		
		whole.addView(listView);
		whole.addView(progressBar);
		whole.addView(emptyText);
		
		return whole;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes much later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// fullScreen
		
		// 获取屏幕高度与宽度
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		spacerHeight = (int) (screenHeight * 0.8);
		
		viewType = getIntent().getIntExtra("view", 1);

		int h1;
		int h2;
		
		// Bar and icon heights come from the screen height: portrait at 1920 gives h1 = 128 and h2
		// = 76, and landscape at 1080 gives h1 = 108 and h2 = 72.
		if (ScreenUtil.isPortrait(this)) {
			h1 = screenHeight / 15;
			h2 = screenHeight / 25;
			
			columnWidth = screenWidth / 2;
			itemSize = screenHeight / 20;
		} else {
			h1 = screenHeight / 10;
			columnWidth = screenWidth / 3;
			h2 = screenHeight / 15;
			
			itemSize = screenHeight / 10;
		}
		
		LinearLayout wholeView = new LinearLayout(this);
		wholeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wholeView.setOrientation(LinearLayout.VERTICAL);
		
		// titleBar
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		titleBar.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,"sdk_sq_title_bar_bg.9.png"));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		// back
		backButton = new ImageView(this);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		
		Bitmap srcBitmap = AssetImageLoader.loadBitmap(this, "sdk_backbtn_n.png");
		int srcWidth = srcBitmap.getWidth();
		int srcHeight = srcBitmap.getHeight();
		// Keeps the bitmap's aspect ratio at height h1 with integer division; an 80 x 60 bitmap
		// with h1 128 gets width 10240 / 60 = 170.
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				srcWidth * h1 / srcHeight, h1);
		backParams.topMargin = 2;
		backParams.bottomMargin = 2;
		backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		backButton.setImageBitmap(srcBitmap);
		backButton.setLayoutParams(backParams);
		
		// title_center
		LinearLayout titleCenter = new LinearLayout(this);
		// Weight 2 lets the centre block take the space left between the back and submit buttons.
		titleCenter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 2f));
		titleCenter.setGravity(Gravity.CENTER);
		
		// LOGO
		ImageView topLogo = new ImageView(this);
		topLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		
		srcBitmap = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
		srcWidth = srcBitmap.getWidth();
		srcHeight = srcBitmap.getHeight();
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				srcWidth * h1 / srcHeight, h1);
		topLogo.setImageBitmap(srcBitmap);
		topLogo.setLayoutParams(logoParams);
		titleCenter.addView(topLogo);
		
		// submit
		submitButton = new ImageView(this);
		submitButton.setScaleType(ImageView.ScaleType.FIT_XY);
		
		srcBitmap = AssetImageLoader.loadBitmap(this, "sdk_title_submitbtn_n.png");
		srcWidth = srcBitmap.getWidth();
		srcHeight = srcBitmap.getHeight();
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				srcWidth * h1 / srcHeight, h1);
		submitParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		submitButton.setImageBitmap(srcBitmap);
		submitButton.setLayoutParams(submitParams);
		// INVISIBLE, unlike GONE, still takes its width in the title bar.
		submitButton.setVisibility(View.INVISIBLE);
		
		titleBar.addView(backButton);
		titleBar.addView(titleCenter);
		titleBar.addView(submitButton);
		
		wholeView.addView(titleBar);
		
		backButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(TestActivity.this, "sdk_backbtn_p.png"));
					break;
				case MotionEvent.ACTION_UP:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(TestActivity.this, "sdk_backbtn_n.png"));
					finish();
					break;
				case MotionEvent.ACTION_CANCEL:
					backButton.setImageBitmap(AssetImageLoader.loadBitmap(TestActivity.this, "sdk_backbtn_n.png"));
					break;
				}
				// Consuming ACTION_DOWN is needed to receive the ACTION_UP that finishes the
				// activity.
				return true;
			}
		});
		
		// menu_bar  
		FrameLayout menuLayout =new FrameLayout(this);
		LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		menuLayoutParams.gravity = Gravity.CENTER;
		menuLayout.setLayoutParams(menuLayoutParams);
		
		LinearLayout menuBar = new LinearLayout(this);
		// The tab row is a tenth of the screen height; the four tabs share its width equally
		// through weight 1, with the divider holders between them at their own size.
		menuBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,(int)(screenHeight * 0.1)));
		menuBar.setBackgroundColor(Color.WHITE);
		// 礼包
		giftTab = new LinearLayout(this);
		giftTab.setGravity(Gravity.CENTER);// 居中对齐
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f);
		giftTab.setLayoutParams(params);
		// 占位控件	
		placeholderView = new View(this);// 占位控件，用于填充
		LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,spacerHeight);
		placeholderView.setLayoutParams(placeholderParams);
		
		// The gift tab starts with the selected background, so it also looks selected when
		// viewType matches no case below.
		giftTab.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,"sdk_icon_gift_se_cl.9.png"));
		giftIcon = new ImageView(this);
		Bitmap bitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_meun_gift.png");
		srcWidth = bitmap.getWidth();
		srcHeight = bitmap.getHeight();
		
		// Sized from the gift icon's aspect ratio at height h2; the same params object is reused
		// for the other three icons, so all four get these dimensions.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				srcWidth * h2 / srcHeight, h2);
		params2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		giftIcon.setLayoutParams(params2);
		giftIcon.setImageBitmap(bitmap);
		
		giftTab.addView(giftIcon);
		
		// 间隔控件
		LinearLayout spacer1 = new LinearLayout(this);
		spacer1.setGravity(Gravity.CENTER);
		spacer1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ImageView dividerImage1 = new ImageView(this);

		Bitmap dividerBitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_gift_divider.png");
		srcWidth = dividerBitmap.getWidth();
		srcHeight = dividerBitmap.getHeight();

		// Divider images keep the divider bitmap's pixel size, and this single params object is
		// shared by all three.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				srcWidth, srcHeight);
		params3.gravity = Gravity.CENTER;
		dividerImage1.setLayoutParams(params3);
		dividerImage1.setImageBitmap(dividerBitmap);
		dividerImage1.setLayoutParams(params3);

		spacer1.addView(dividerImage1);
		// 搜索
		searchTab = new LinearLayout(this);
		searchTab.setGravity(Gravity.CENTER);// 居中对齐
		searchTab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.0f));

		searchSpacer = new View(this);
		
		LinearLayout.LayoutParams searchSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,spacerHeight);// 占位控件高度
		searchSpacer.setLayoutParams(searchSpacerParams);

		searchTab.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
		searchIcon = new ImageView(this);

		bitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_meun_s.png");

		searchIcon.setLayoutParams(params2);
		searchIcon.setImageBitmap(bitmap);

		searchTab.addView(searchIcon);

		LinearLayout spacer2 = new LinearLayout(this);
		spacer2.setGravity(Gravity.CENTER);
		spacer2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ImageView dividerImage2 = new ImageView(this);
		dividerImage2.setLayoutParams(params3);
		dividerImage2.setImageBitmap(dividerBitmap);
		dividerImage2.setLayoutParams(params3);

		spacer2.addView(dividerImage2);

		// 服务
		serviceTab = new LinearLayout(this);
		serviceTab.setGravity(Gravity.CENTER);// 居中对齐
		serviceTab.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));

		serviceSpacer = new View(this);
		
		LinearLayout.LayoutParams serviceSpacerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, spacerHeight);// 占位控件高度
		serviceSpacer.setLayoutParams(serviceSpacerParams);

		serviceTab.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_icon_gift_se.9.png"));
		serviceIcon = new ImageView(this);

		bitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_meun_ser.png");

		serviceIcon.setLayoutParams(params2);
		serviceIcon.setImageBitmap(bitmap);

		serviceTab.addView(serviceIcon);

		LinearLayout spacer3 = new LinearLayout(this);
		spacer3.setGravity(Gravity.CENTER);
		spacer3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ImageView dividerImage3 = new ImageView(this);
		dividerImage3.setLayoutParams(params3);
		dividerImage3.setImageBitmap(dividerBitmap);
		dividerImage3.setLayoutParams(params3);

		spacer3.addView(dividerImage3);

		// 活动
		activityTab = new LinearLayout(this);
		activityTab.setGravity(Gravity.CENTER);// 居中对齐
		activityTab.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));

		activitySpacer = new View(this);
		
		LinearLayout.LayoutParams activitySpacerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, spacerHeight);// 占位控件高度
		activitySpacer.setLayoutParams(activitySpacerParams);

		activityTab.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,"sdk_icon_gift_se.9.png"));
		
		activityIcon = new ImageView(this);

		bitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_meun_ac.png");

		activityIcon.setLayoutParams(params2);
		activityIcon.setImageBitmap(bitmap);

		activityTab.addView(activityIcon);

		// tab panel
		contentPanel = new LinearLayout(this);
		contentPanel.setBackgroundColor(Color.WHITE);
		// The placeholder fills the content area until a tab is shown; it stays there only if
		// viewType is not 1 to 4.
		contentPanel.addView(this.placeholderView);

		menuBar.addView(giftTab);
		menuBar.addView(spacer1);
		menuBar.addView(searchTab);
		menuBar.addView(spacer2);
		menuBar.addView(serviceTab);
		menuBar.addView(spacer3);
		menuBar.addView(activityTab);
		
		wholeView.addView(menuBar);
		
		wholeView.addView(contentPanel);
		
		setContentView(wholeView);

		bindTabClicks();
		
		// Must come after itemSize is set and before the switch below, since cases 3 and 4 add the
		// panels it builds; the tab listeners read those panels only when clicked.
		buildServicePanel(screenHeight);
		
		// 布置contentPanel的布局参数
		LinearLayout.LayoutParams contentPanelParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentPanel.setLayoutParams(contentPanelParams);
		contentPanel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		// Mirrors the tab click handlers but always loads lists from the network, since no adapter
		// is cached yet; any other value leaves the placeholder shown and loads nothing.
		switch (viewType) {
		case 1:// 礼包
		{
			setTabBackgrounds(giftTab, searchTab, serviceTab, activityTab);
			contentPanel.removeAllViews();
			FrameLayout listContainer = createListLayout();
			
			contentPanel.addView(listContainer);
			loadGiftList();
		} break;
		case 2:// 搜索
		{
			setTabBackgrounds(searchTab, giftTab, serviceTab, activityTab);
			contentPanel.removeAllViews();
			
			FrameLayout listContainer = createListLayout();
			contentPanel.addView(listContainer);
			loadNewsList();
		} break;
		case 3:// 服务
		{
			contentPanel.setBackgroundColor(Color.WHITE);
			
			setTabBackgrounds(serviceTab, giftTab, searchTab, activityTab);
			
			contentPanel.removeAllViews();
			LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentPanel.setLayoutParams(params6);
			contentPanel.setGravity(Gravity.CENTER);
			serviceInfoPanel.setBackgroundColor(Color.WHITE);
			contentPanel.addView(serviceInfoPanel);
			
		} break;
		case 4:// 活动
		{
			contentPanel.setBackgroundColor(Color.WHITE);
			
			setTabBackgrounds(activityTab, giftTab, serviceTab, searchTab);
			
			contentPanel.removeAllViews();
			specialPanel.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
					"sdk_activity_special_info_btn.9.png"));
			contentPanel.addView(specialPanel);
			bindSpecialButton();		
		} break;
		}
	}
}
