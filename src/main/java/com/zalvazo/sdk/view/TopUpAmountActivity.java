/*
 * Builds a full-screen top-up form in code: a title bar with back and help images, a grid of
 * preset yuan amounts, a numeric field for a custom amount, a hint showing how many coins the
 * amount buys, and a confirm button. Launch parameters arrive as intent extras, and the game id
 * comes from manifest meta-data or a preferences fallback. Preset clicks and the text watcher
 * write the amount field, and releasing confirm reads it to start the Alipay payer or open the
 * web-view activity with a signed request URL. Backgrounds load on worker threads and are applied
 * through uiHandler on the main thread. The paying flag decides whether leaving the screen reports
 * a cancel to the pay listener.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.alipay.AlipayPayer;
import com.zalvazo.sdk.alipay.GameSDKPayListener;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.Md5Util;
import com.zalvazo.sdk.image.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * 充值输入框
 */

public class TopUpAmountActivity extends Activity {
    /**
     * Set once by loadGameId during onCreate; it stays 0 when neither the manifest meta-data nor
     * the preferences hold a value.
     */
    int gameId;
    // 当前的用户id
    int uid;
    /**
     * Server id from the sid extra, -1 when the launching intent omits it; it goes into both the
     * Alipay call and the signed request.
     */
    int serverId;
    /**
     * Payment channel from the way extra; on confirm only alipay, yeepay and yeepay_x lead
     * anywhere, and any other value starts nothing.
     */
    String way;
    /**
     * Compared against 123456 in several places: that account gets a 1元 preset and skips the 5元
     * minimum on the yeepay channels.
     */
    String username;
    /**
     * Raw role name; it is URL-encoded afresh on each confirm release and never stored encoded.
     */
    String role;
    // 支付回调的唯一标识，cp回调用
    String coOrderId;
    // 充值比例：1元能兑换多少虚拟币
    int ratio;
    // 商品描述
    String payDesc;
    // 虚拟币名称，比如土豪币
    private String coinName;
    // 充值方式
    private String topUpWay;
    // 当前选中的充值金额
    double amount = 10;
    // 各种控件
    ImageView backButton;
    Button confirmButton;
    ImageView questionButton;
    /**
     * Twelve preset buttons; for the 123456 account button10 is replaced before layout, and only
     * the replacement is added to the view tree.
     */
    Button button10;
    Button button20;
    Button button30;
    Button button50;
    Button button100;
    Button button200;
    Button button300;
    Button button500;
    Button button1000;
    Button button2000;
    Button button3000;
    Button button5000;
    // 金额输入
    EditText amountInput;
    // 兑换提示
    TextView amountHint;
    LinearLayout titleBar;
    LinearLayout formLayout;
    ImageView logoView;
    private boolean ready = true;
    /**
     * Cached from AppConfig in onCreate and used only for the cancel callback; the Alipay path
     * asks AppConfig again.
     */
    GameSDKPayListener payListener;
    // 标志位：点击确认充值后为true，此时返回不再回调取消支付
    boolean paying = false;
    /**
     * 异步加载图片后设置背景或图片的handler
     */
    Handler uiHandler = new Handler() {
        // Runs on the looper of the thread that built the handler; the field initializer runs
        // while the activity is constructed on the main thread, so views may be touched here.
        // Codes 1 and 5–10 cast the payload to Drawable and 2–4 to Bitmap, so a sender must post
        // the matching type. Code 10 paints every preset except button10, so the selected look
        // from code 9 survives whichever arrives last.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    titleBar.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 2:
                    backButton.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 3:
                    logoView.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 4:
                    questionButton.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 5:
                    formLayout.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 6:
                    amountInput.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 7:
                    amountHint.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 8:
                    confirmButton.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 9:
                    button10.setBackgroundDrawable((Drawable) msg.obj);
                    break;
                case 10:
                    Drawable d = (Drawable) msg.obj;
                    button20.setBackgroundDrawable(d);
                    button30.setBackgroundDrawable(d);
                    button50.setBackgroundDrawable(d);
                    button100.setBackgroundDrawable(d);
                    button200.setBackgroundDrawable(d);
                    button300.setBackgroundDrawable(d);
                    button500.setBackgroundDrawable(d);
                    button1000.setBackgroundDrawable(d);
                    button2000.setBackgroundDrawable(d);
                    button3000.setBackgroundDrawable(d);
                    button5000.setBackgroundDrawable(d);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which runs at the end of this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        paying = false;
        payListener = AppConfig.getPayListener();

        // 屏幕宽高获取
        Display display = this.getWindowManager().getDefaultDisplay();
        // Raw display pixels: height sets the title bar height and width sets the confirm button
        // width.
        int height = display.getHeight();
        int width = display.getWidth();
        // Fills gameId before anything reads it; its only reader here is the confirm handler.
        loadGameId();
        // 上页传递的参数
        uid = getIntent().getIntExtra("uid", -1);
        serverId = getIntent().getIntExtra("sid", -1);
        ratio = getIntent().getIntExtra("ratio", -1);
        payDesc = getIntent().getStringExtra("paydesc");
        coinName = getIntent().getStringExtra("coinName");
        username = getIntent().getStringExtra("username");
        role = getIntent().getStringExtra("role");
        coOrderId = getIntent().getStringExtra("coOrderId");
        way = getIntent().getStringExtra("way");
        topUpWay = getIntent().getStringExtra("topupway");
        // Initial hint for the 10元 default, built by hand with a .0 suffix so it matches
        // updateHint's double output: ratio 100 gives 10.0元可以兑换1000.0 followed by the coin name.
        String amountHintS = String.format("10.0元可以兑换%s%s", 10 * ratio + ".0", coinName);

        // 如果是平板就调节titlebar的高度
        int titleBarHight = 0;
        // Tablets get a title bar one fifteenth of the screen height, phones one tenth: a
        // 1920-pixel-high phone gets 192, a tablet of the same height 128. All three title images
        // are sized from this value.
        if (ScreenUtil.isTablet(this)) {
            titleBarHight = height / 15;
        }
        else {
            titleBarHight = height / 10;
        }

        // 根布局，上--标题栏，下--支付方式选择
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The root background is decoded synchronously here, unlike the form backgrounds, which go
        // through loadBackgroundAsync.
        rootLayout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_bg_black.png"));

        // 标题栏，左--返回按钮，中间--游戏名称logo，右--帮助
        LinearLayout titleBarLayout = new LinearLayout(this);
        titleBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Drawable d1 = AssetImageLoader.loadDrawable(this, "sdk_sq_title_bar_bg.9.png");
        titleBarLayout.setBackgroundDrawable(d1);
        titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 左--返回按钮
        backButton = new ImageView(this);
        backButton.setScaleType(ScaleType.FIT_XY);
        Bitmap backButtonBitmap = AssetImageLoader.loadBitmap(this, "sdk_backbtn_n.png");
        // The width keeps the bitmap's aspect ratio at the title bar height, multiplying before
        // the integer division: a 60×80 bitmap with a 192 bar gives 192*60/80 = 144.
        int backButtonW = backButtonBitmap.getWidth();
        int backButtonH = backButtonBitmap.getHeight();
        LinearLayout.LayoutParams backButtonLp = new LinearLayout.LayoutParams(
                titleBarHight * backButtonW / backButtonH,
                titleBarHight);
        backButtonLp.topMargin = 2;
        backButtonLp.bottomMargin = 2;
        backButtonLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backButton.setImageBitmap(backButtonBitmap);
        backButton.setLayoutParams(backButtonLp);

        // 中间--游戏名称图标
        LinearLayout midtLayout = new LinearLayout(this);
        // Weight 2 lets the logo container take the space left between the back and help images,
        // and its CENTER gravity keeps the logo in the middle.
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
        midtLayout.setLayoutParams(layoutP);
        midtLayout.setGravity(Gravity.CENTER);
        ImageView logoImage = new ImageView(this);
        logoImage.setScaleType(ScaleType.FIT_XY);
        Bitmap logoBitmap = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
        int logoW = logoBitmap.getWidth();
        int logoH = logoBitmap.getHeight();
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(logoW * titleBarHight / logoH, titleBarHight);
        logoImage.setImageBitmap(logoBitmap);
        logoImage.setLayoutParams(logoLp);
        midtLayout.addView(logoImage);

        // 右--帮助按钮
        questionButton = new ImageView(this);
        questionButton.setScaleType(ScaleType.FIT_XY);
        Bitmap questionBitmap = AssetImageLoader.loadBitmap(this, "sdk_title_submitbtn_n.png");
        int questionW = questionBitmap.getWidth();
        int questionH = questionBitmap.getHeight();
        LinearLayout.LayoutParams questionLp = new LinearLayout.LayoutParams(
                questionW * titleBarHight / questionH,
                titleBarHight);
        questionLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        questionButton.setImageBitmap(questionBitmap);
        questionButton.setLayoutParams(questionLp);
        // INVISIBLE rather than GONE keeps the help image's slot, so the logo stays centred
        // between two images of the same height.
        questionButton.setVisibility(View.INVISIBLE);

        // 组合标题栏
        titleBarLayout.addView(backButton);
        titleBarLayout.addView(midtLayout);
        titleBarLayout.addView(questionButton);
        rootLayout.addView(titleBarLayout);

        // 表格
        formLayout = new LinearLayout(this);
        formLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Code 5 paints formLayout when the worker finishes; until then the form has no background
        // of its own.
        loadBackgroundAsync("sdk_bg_black.png", 5);
        formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        formLayout.setOrientation(LinearLayout.VERTICAL);

        // 充值方式
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams paramsPadding = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setPadding(0, 20, 0, 0);
        textView.setLayoutParams(paramsPadding);
        textView.setText("当前的充值方式为:" + topUpWay);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(16);

        // 选择金额 提示
        LinearLayout selectAmountM = new LinearLayout(this);
        LinearLayout.LayoutParams amountSelectLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amountSelectLp.leftMargin = 80;
        amountSelectLp.rightMargin = 80;
        amountSelectLp.topMargin = 20;
        selectAmountM.setLayoutParams(amountSelectLp);
        selectAmountM.setOrientation(LinearLayout.VERTICAL);

        // 请选择充值金额标签
        TextView amountLabel = new TextView(this);
        LinearLayout.LayoutParams paramsPaddingl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amountLabel.setPadding(0, 20, 0, 0);
        amountLabel.setLayoutParams(paramsPaddingl);
        amountLabel.setText("请选择充值金额:");
        amountLabel.setTextColor(Color.parseColor("#000000"));
        amountLabel.setTextSize(16);
        selectAmountM.addView(amountLabel);

        // 金额选择按钮
        // 第1排:10 20 30 50
        LinearLayout amout2Button = new LinearLayout(this);
        LinearLayout.LayoutParams btnLp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp1.topMargin = 15;
        amout2Button.setLayoutParams(btnLp1);
        // Width 0 with weight 1 and height WRAP_CONTENT (-2): the four buttons in a row split its
        // width equally after their 20-pixel side margins. This one params object is shared by all
        // twelve buttons, and btnLp1 by all three rows.
        LinearLayout.LayoutParams btnLp11 = new LinearLayout.LayoutParams(0, -2, 1);
        btnLp11.leftMargin = 20;
        btnLp11.rightMargin = 20;

        // For the 123456 account this button is replaced before it is added, so its label never
        // shows. The replacement reads 1元, amount starts at 1 and the hint is rebuilt: ratio 100
        // gives 1.0元可以兑换100.0 plus the coin name.
        button10 = createAmountButton("10元", btnLp11);
        // 用户名为123456时，设置可充值1元
        if (username != null && username.equals("123456")) {
            button10 = createAmountButton("1元", btnLp11);
            amount = 1;
            amountHintS = String.format("1.0元可以兑换%s%s", 1 * ratio + ".0", coinName);
        }
        button20 = createAmountButton("20元", btnLp11);
        button30 = createAmountButton("30元", btnLp11);
        button50 = createAmountButton("50元", btnLp11);
        amout2Button.addView(button10);
        amout2Button.addView(button20);
        amout2Button.addView(button30);
        amout2Button.addView(button50);
        selectAmountM.addView(amout2Button);

        // 第2排:100 200 300 500
        LinearLayout amount3Button = new LinearLayout(this);
        amount3Button.setLayoutParams(btnLp1);
        button100 = createAmountButton("100元", btnLp11);
        button200 = createAmountButton("200元", btnLp11);
        button300 = createAmountButton("300元", btnLp11);
        button500 = createAmountButton("500元", btnLp11);
        amount3Button.addView(button100);
        amount3Button.addView(button200);
        amount3Button.addView(button300);
        amount3Button.addView(button500);
        selectAmountM.addView(amount3Button);

        // 第3排:1000 2000 3000 5000
        LinearLayout amount4Button = new LinearLayout(this);
        amount4Button.setLayoutParams(btnLp1);
        button1000 = createAmountButton("1000元", btnLp11);
        button2000 = createAmountButton("2000元", btnLp11);
        button3000 = createAmountButton("3000元", btnLp11);
        button5000 = createAmountButton("5000元", btnLp11);
        amount4Button.addView(button1000);
        amount4Button.addView(button2000);
        amount4Button.addView(button3000);
        amount4Button.addView(button5000);
        selectAmountM.addView(amount4Button);

        // 自定义金额
        amountInput = new EditText(this);
        LinearLayout.LayoutParams amountTipsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amountTipsLayoutParams.leftMargin = 80;
        amountTipsLayoutParams.rightMargin = 80;
        amountTipsLayoutParams.topMargin = 40;
        amountInput.setTextColor(Color.parseColor("#000000"));
        amountInput.setLayoutParams(amountTipsLayoutParams);
        amountInput.setHint("也可以输入自定义金额（元）");
        amountInput.setTextSize(17);
        // The numeric input type asks the keyboard for digits only, which is the form the
        // watcher's Double.valueOf expects.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        loadBackgroundAsync("sdk_ed1_bg.9.png", 6);

        // 兑换提示框
        amountHint = new TextView(this);
        // Shares amountTipsLayoutParams with amountInput, so both get the same 80-pixel side
        // margins and 40-pixel top margin.
        amountHint.setLayoutParams(amountTipsLayoutParams);
        // The exchange text is set as a hint, not as content; updateHint follows the same
        // convention.
        amountHint.setHint(amountHintS);
        amountHint.setTextSize(17);
        amountHint.setTextColor(Color.parseColor("#000000"));
        loadBackgroundAsync("sdk_gray_bg.9.png", 7);

        // 确认充值按钮
        confirmButton = new Button(this);
        // Confirm width is 30% of the screen width, truncated: 1080 pixels give 324; -2 is a
        // WRAP_CONTENT height.
        LinearLayout.LayoutParams btn6LP = new LinearLayout.LayoutParams((int)(width * 0.30), -2);
        loadBackgroundAsync("sdk_comfirm_n.9.png", 8);
        btn6LP.topMargin = 60;
        confirmButton.setLayoutParams(btn6LP);
        confirmButton.setText("确认充值");
        confirmButton.setTextColor(Color.parseColor("#000000"));
        confirmButton.setTextSize(17);

        // ******* 组合元素，生成界面 *******
        formLayout.addView(textView);
        formLayout.addView(selectAmountM);
        formLayout.addView(amountInput);
        formLayout.addView(amountHint);
        formLayout.addView(confirmButton);

        // Only the form scrolls; the title bar stays fixed above the ScrollView.
        ScrollView bigSl = new ScrollView(this);
        bigSl.addView(formLayout);

        rootLayout.addView(bigSl);
        setContentView(rootLayout);

        // ******** 给各种控件添加监听事件 ********
        // 返回按钮设置监听器
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press and release decodes the image again from assets on the main
                        // thread.
                        Bitmap bm = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_backbtn_p.png");
                        backButton.setImageBitmap(bm);
                        break;
                    case MotionEvent.ACTION_UP:
                        Bitmap bm1 = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_backbtn_n.png");
                        backButton.setImageBitmap(bm1);
                        if (!paying) {
                            paying = false;
                            if (payListener != null) {
                                payListener.onPayCancel();
                            }
                        }
                        finish();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Bitmap bm2 = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_backbtn_n.png");
                        backButton.setImageBitmap(bm2);
                        break;
                }
                return true;
            }
        });
        // 右上角问号按钮设置监听器
        questionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Bitmap bm = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_question_p.png");
                        questionButton.setImageBitmap(bm);
                        break;
                    case MotionEvent.ACTION_UP:
                        Bitmap bm1 = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_question_n.png");
                        questionButton.setImageBitmap(bm1);
                        Intent intent = new Intent(TopUpAmountActivity.this, TopUpPersonActivity.class);
                        intent.putExtra("username", username);
                        startActivity(intent);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Bitmap bm2 = AssetImageLoader.loadBitmap(TopUpAmountActivity.this, "sdk_question_n.png");
                        questionButton.setImageBitmap(bm2);
                        break;
                }
                return true;
            }
        });
        // 金额选择按钮设置监听器
        bindAmountButton(button10, 10);
        // 用户名为123456时，设置可充值1元
        if (username != null && username.equals("123456")) {
            bindAmountButton(button10, 1);
        }
        bindAmountButton(button100, 100);
        bindAmountButton(button1000, 1000);
        bindAmountButton(button20, 20);
        bindAmountButton(button200, 200);
        bindAmountButton(button2000, 2000);
        bindAmountButton(button30, 30);
        bindAmountButton(button300, 300);
        bindAmountButton(button3000, 3000);
        bindAmountButton(button50, 50);
        bindAmountButton(button500, 500);
        bindAmountButton(button5000, 5000);
        // 初始化默认金额10元，改变按钮背景，更改兑换提示
        initDefaultAmount();
        /*
         * 自定义输入框设置监听器
         */
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputM = amountInput.getText().toString();
                if (isInvalidAmount(inputM)) {
                    amountInput.setText("");
                    Toast.makeText(TopUpAmountActivity.this, "*请输入正确支付金额", Toast.LENGTH_SHORT).show();
                } else if (inputM.equalsIgnoreCase("")) {
                    amountInput.setHint("也可以输入自定义金额（元）");
                } else {
                    // Input is digits only, so 25 becomes 25.0, and updateHint shows
                    // 25.0元可以兑换250.0 plus the coin name for ratio 10.
                    amount = Double.valueOf(inputM);
                    updateHint(amount);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            /*
             * 重置金额按钮的背景
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including the clearing done by resetAmountInput, removes the highlight
                // from every preset; bindAmountButton depends on this running before it highlights
                // its own button.
                resetButtonBackgrounds(null);
            }
        });
        //“确认充值”按钮，设置监听器
        confirmButton.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                switch (event.getAction()) {
                                                    case MotionEvent.ACTION_DOWN:
                                                        Drawable d1 = AssetImageLoader.loadDrawable(TopUpAmountActivity.this, "sdk_comfirm_p.9.png");
                                                        confirmButton.setBackgroundDrawable(d1);
                                                        break;
                                                    case MotionEvent.ACTION_UP:
                                                        Drawable dd = AssetImageLoader.loadDrawable(TopUpAmountActivity.this, "sdk_comfirm_n.9.png");
                                                        confirmButton.setBackgroundDrawable(dd);
                                                        int finalAmount = (int)amount;
                                                        // 每次点击都从原始角色名编码，避免重复编码
                                                        String encodedRole = role;
                                                        try {
                                                            // If the charset is rejected, the raw role is used
                                                            // unchanged.
                                                            encodedRole = URLEncoder.encode(role, "utf-8");
                                                        } catch (UnsupportedEncodingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Set before the channel branches, so from this
                                                        // release on, leaving the screen no longer reports a
                                                        // cancel to payListener.
                                                        paying = true;
                                                        if ("alipay".equals(way)) {
                                                            AlipayPayer payer = new AlipayPayer(TopUpAmountActivity.this);
                                                            // Alipay gets the listener fresh from AppConfig
                                                            // rather than the cached field, along with the
                                                            // encoded role and the scaled amount.
                                                            payer.pay(uid, gameId, serverId, finalAmount * 100, way, payDesc, coOrderId, encodedRole, ratio, AppConfig.getPayListener());
                                                        } else if ("yeepay".equals(way)) {
                                                            // Whole-yuan minimum of 5 for every account except
                                                            // 123456; a null username also skips the check.
                                                            // Returning true consumes the event without opening
                                                            // the page.
                                                            if (username != null && !username.equals("123456")) {
                                                                if (finalAmount < 5) {
                                                                    Toast.makeText(TopUpAmountActivity.this, "金额不能小于5元", Toast.LENGTH_SHORT).show();
                                                                    return true;
                                                                }
                                                            }
                                                            String sign;
                                                            // 易宝
                                                            String site = "http://pay.sdk.example/Payapi/getapipay/?uid=%d&gid=%d&time=%d&way=%s&money=%d&imsi=%s&role=%s&version=%s&serverid=%d&sign=%s&cporderid=%s";
                                                            long time = new Date().getTime();
                                                            // The string literal after uid forces string
                                                            // concatenation: uid 12, gameId 3, serverId 7 and
                                                            // time 1000 hash the text 12371000 plus the fixed
                                                            // suffix, not their numeric sum. The same time value
                                                            // goes into the query.
                                                            sign = Md5Util.md5(uid + "" + gameId + serverId + time + "YOUR_SIGN_SALT");
                                                            // Arguments follow the template's placeholder order:
                                                            // time is third and serverId ninth, the amount is
                                                            // scaled by 100, and the version is fixed at 1.0.
                                                            site = String.format(site,
                                                                    uid,
                                                                    gameId,
                                                                    time,
                                                                    way,
                                                                    finalAmount * 100,
                                                                    ScreenUtil.getImsi(TopUpAmountActivity.this),
                                                                    encodedRole,
                                                                    "1.0",
                                                                    serverId,
                                                                    sign,
                                                                    coOrderId);
                                                            // The built URL goes to YeePayWebViewActivity; this
                                                            // activity is not finished and stays beneath it.
                                                            Intent intent = new Intent(TopUpAmountActivity.this, YeePayWebViewActivity.class);
                                                            intent.putExtra("url", site);
                                                            startActivity(intent);
                                                        } else if ("yeepay_x".equals(way)) {
                                                            if (username != null && !username.equals("123456")) {
                                                                if (finalAmount < 5) {
                                                                    Toast.makeText(TopUpAmountActivity.this, "金额不能小于5元", Toast.LENGTH_SHORT).show();
                                                                    return true;
                                                                }
                                                            }
                                                            String sign;
                                                            // 易宝
                                                            String site = "http://pay.sdk.example/Payapi/getapipay/?uid=%d&gid=%d&time=%d&way=%s&money=%d&imsi=%s&role=%s&version=%s&serverid=%d&sign=%s&cporderid=%s";
                                                            long time = new Date().getTime();
                                                            sign = Md5Util.md5(uid + "" + gameId + serverId + time + "YOUR_SIGN_SALT");
                                                            site = String.format(site,
                                                                    uid,
                                                                    gameId,
                                                                    time,
                                                                    way,
                                                                    finalAmount * 100,
                                                                    ScreenUtil.getImsi(TopUpAmountActivity.this),
                                                                    encodedRole,
                                                                    "1.0",
                                                                    serverId,
                                                                    sign,
                                                                    coOrderId);
                                                            Intent intent = new Intent(TopUpAmountActivity.this, YeePayWebViewActivity.class);
                                                            intent.putExtra("url", site);
                                                            startActivity(intent);
                                                        }
                                                        break;
                                                    case MotionEvent.ACTION_CANCEL:
                                                        confirmButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(TopUpAmountActivity.this, "sdk_comfirm_n.9.png"));
                                                        break;
                                                }
                                                return true;
                                            }
                                        });
        // 选择支付金额的按钮加载默认背景
        loadBackgroundAsync("sdk_money_item_n.9.png", 10);
    }

    /**
     * 生成button
     * 1.设置layout params
     * 2.text
     * 3.字体大小，颜色
     * @param text
     * @param layoutParams
     * @return
     */
    private Button createAmountButton(String text, LinearLayout.LayoutParams layoutParams) {
        // Callers pass one shared LayoutParams object, so any later change to it affects every
        // button that uses it.
        Button button = new Button(this);
        button.setLayoutParams(layoutParams);
        button.setText(text);
        button.setTextColor(Color.parseColor("#000000"));
        button.setTextSize(16);
        return button;
    }

    /**
     * 用线程加载图片，设置背景
     *
     * @param fileName 9path图片路径
     * @param what     handler消息类型
     */
    public void loadBackgroundAsync(final String fileName, final int what) {
        // Starts a new thread per call, decodes the asset there and posts the Drawable to
        // uiHandler under the given code, and the handler applies it on the main thread. The code
        // must be one whose handler case expects a Drawable. Loads finish in no fixed order.
        new Thread() {
            @Override
            public void run() {
                Message message = uiHandler.obtainMessage();
                Drawable drawable = AssetImageLoader.loadDrawable(TopUpAmountActivity.this, fileName);
                message.what = what;
                message.obj = drawable;
                uiHandler.sendMessage(message);
            }
        }.start();
    }


    /**
     * 默认充值金额为10
     */
    private void initDefaultAmount() {
        // 给button设置默认背景
        loadBackgroundAsync("sdk_money_item_p.9.png", 9);
        // 用户名不为123456时，更新10元的兑换提示
        if (username != null && !username.equals("123456")) {
            // Skipped for the 123456 account, whose 1元 hint was set in onCreate, and for a null
            // username, which keeps the 10.0 hint built there.
            updateHint(10.0);
        }
    }

    /**
     * 更新兑换提示
     *
     * @param amount
     */
    private void updateHint(double amount) {
        // Coin count is amount times ratio as a double, printed with Java's default double
        // formatting: 30 with ratio 10 prints 30.0元可以兑换300.0, and products of ten million or more
        // switch to exponent form such as 5.0E7.
        double amExchangeCoinCount = amount * ratio;
        String amountConvertS = String.valueOf(amExchangeCoinCount);
        String s = amount + "元可以兑换" + amountConvertS + coinName;
        amountHint.setHint(s);
    }

    /**
     * 重新设置选择充值金额的背景，全部一样，选择某个之后，将改背景设置为选中
     *
     * @param button
     */
    private void resetButtonBackgrounds(Button button) {
        // Decodes the unselected asset for every preset on the calling thread; the callers are
        // click and text-change callbacks on the main thread.
        button10.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button100.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button1000.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button20.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button200.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button2000.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button30.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button300.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button3000.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button50.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button500.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        button5000.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_n.9.png"));
        // Null leaves every preset unselected, which the text watcher uses; a non-null button is
        // then marked as selected.
        if (button != null) {
            button.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_money_item_p.9.png"));
        }
    }

    private void bindAmountButton(final Button button, final double value) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: amount and hint come first, then resetAmountInput, whose setText
                // fires the watcher that clears all highlights, and only then this button's
                // highlight. The watcher's empty-text branch leaves amount alone, so the preset
                // value survives the clearing.
                amount = value;
                updateHint(amount);
                resetAmountInput();
                resetButtonBackgrounds(button);
            }
        });
    }

    /**
     * 判断金额是否以0开头，以0开头时不合法
     *
     * @param text 金额
     * @return 不合法时返回true
     */
    private boolean isInvalidAmount(String text) {
        // Matches a digit string starting with 0: 0, 05 and 000 are invalid, while 10 and the
        // empty string are not.
        String regex = "^0\\d*$";
        return text.matches(regex);
    }

    /**
     * 读取游戏id
     */
    private void loadGameId() {
        try {
            // Reads the gameId integer from the application's manifest meta-data. A missing
            // package or an absent meta-data bundle throws, and the catch falls back to the
            // private config preferences, defaulting to 0.
            PackageManager pm = this.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            gameId = appInfo.metaData.getInt("gameId");
        } catch (Exception e) {
            // 备份  读取本地的gameid
            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
            gameId = sp.getInt("gameId", 0);
        }
    }

    /**
     * 重置输入框文字
     */
    final void resetAmountInput() {
        // Setting empty text also fires the watcher's empty branch, which clears every preset
        // highlight.
        amountInput.setText("");
        amountInput.setHint("也可以输入自定义金额（元）");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a cancel only while paying is false, then passes on to the default
        // Activity handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!paying) {
                    paying = false;
                    if (payListener != null) {
                        payListener.onPayCancel();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
