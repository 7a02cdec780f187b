/*
 * Builds a full-screen contact screen entirely in code: a title bar with a back button, a centred
 * logo and a hidden submit button, then a body that shows the passed-in username and three
 * customer-service lines. Images are read from assets through AssetImageLoader, either directly on
 * the main thread or on worker threads. A worker thread hands each image to uiHandler as a Message
 * whose what code picks the view that receives it. Touching either title-bar button swaps in its
 * pressed or normal image this way, and lifting the finger closes the activity.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalvazo.sdk.image.AssetImageLoader;

/**
 * The view fields are filled in onCreate, so uiHandler can only apply images after onCreate has
 * assigned them.
 */
public class TopUpPersonActivity extends Activity {

    private String baseUrl = "http://www.sample.example/";
    // 顶部ImageView
    ImageView backButton, submitButton;

    // 整个充值界面
    LinearLayout titleBarLayout, bodyLayout, contentLayout;

    // Banner ImageView
    ImageView bannerView;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main thread's Looper, and every handleMessage call runs on the UI thread where
     * views may be touched.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes 1, 5 and 6 carry a Drawable and the other cases carry a Bitmap, so the cast
            // must match what the sender loaded; any code outside 1 to 8 leaves every view
            // unchanged.
            switch (msg.what) {
                case 1:// 顶部bar背景
                    Drawable drawable1 = (Drawable) msg.obj;
                    titleBarLayout.setBackgroundDrawable(drawable1);
                    break;
                case 2:// 顶部后退按键
                    Bitmap bitmap2 = (Bitmap) msg.obj;
                    backButton.setImageBitmap(bitmap2);
                    break;
                case 3:// Banner
                    Bitmap bitmap3 = (Bitmap) msg.obj;
                    bannerView.setImageBitmap(bitmap3);
                    break;
                case 4:// 顶部确认按键
                    Bitmap bitmap4 = (Bitmap) msg.obj;
                    submitButton.setImageBitmap(bitmap4);
                    break;
                case 5:// 充值界面背景
                    Drawable drawable = (Drawable) msg.obj;
                    bodyLayout.setBackgroundDrawable(drawable);
                    break;
                case 6:// 充值界面的内容区背景
                    Drawable contentBg = (Drawable) msg.obj;
                    contentLayout.setBackgroundDrawable(contentBg);
                    break;
                case 7:// 顶部后退按键的p状态
                    Bitmap bitmap7 = (Bitmap) msg.obj;
                    backButton.setImageBitmap(bitmap7);
                    break;
                case 8:// 顶部后退按键的n状态
                    Bitmap bitmap8 = (Bitmap) msg.obj;
                    backButton.setImageBitmap(bitmap8);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*
     * 异步加载bitmap图片
     */
    final void loadBitmapAsync(final String imageURL, final int what) {
        // A new thread is started for each call and nothing limits how many run at once, so the
        // order in which messages reach uiHandler follows load completion rather than call order.
        new Thread() {
            @Override
            public void run() {
                // obtainMessage reuses a pooled Message already targeted at uiHandler, so
                // sendMessage needs no further setup.
                Message msg = uiHandler.obtainMessage();
                Bitmap bitmap = AssetImageLoader.loadBitmap(TopUpPersonActivity.this, imageURL);
                msg.what = what;
                msg.obj = bitmap;
                uiHandler.sendMessage(msg);
            }
        }.start();
    }

    /*
     * 异步加载drawable资源文件
     */
    public void loadDrawableAsync(final String imageURL, final int what) {
        // This mirrors loadBitmapAsync but sends a Drawable, which suits the background cases 1, 5
        // and 6 that call setBackgroundDrawable.
        new Thread() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage();
                Drawable drawable = AssetImageLoader.loadDrawable(TopUpPersonActivity.this, imageURL);
                msg.what = what;
                msg.obj = drawable;
                uiHandler.sendMessage(msg);
            }
        }.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes at the end of this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra yields null, and the string concatenation below then shows the text
        // "null" after the label.
        String username = this.getIntent().getStringExtra("username");
        Display display = this.getWindowManager().getDefaultDisplay();
        int screenHeight = display.getHeight();
        display.getWidth();

        // The title bar background is also set synchronously below, so this async result replaces
        // it later with the same asset.
        loadDrawableAsync("sdk_sq_title_bar_bg.9.png", 1);

        // 主体布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        titleBarLayout = new LinearLayout(this);
        titleBarLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleBarLayout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_sq_title_bar_bg.9.png"));
        titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);

        backButton = new ImageView(this);
        backButton.setScaleType(ScaleType.FIT_XY);
        Bitmap loadBitmap = AssetImageLoader.loadBitmap(this, "sdk_backbtn_n.png");
        int width = loadBitmap.getWidth();
        int height = loadBitmap.getHeight();
        // The image is scaled to one tenth of the screen height while keeping its aspect ratio;
        // the arithmetic is done in double, so no integer division occurs. For example, with
        // screenHeight 1280 and a 120x60 bitmap, the width is 1280*0.1*120/60 = 256 and the height
        // is 128.
        LayoutParams layoutParams2 = new LayoutParams((int) (screenHeight * 0.1 * width / height), (int) (screenHeight * 0.1));
        layoutParams2.topMargin = 2;
        layoutParams2.bottomMargin = 2;
        layoutParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        backButton.setImageBitmap(loadBitmap);
        backButton.setLayoutParams(layoutParams2);

        LinearLayout layoutSub = new LinearLayout(this);
        // This is the only weighted child of the horizontal title bar, so it takes the width left
        // over by the two buttons, which centres the logo between them.
        layoutSub.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 2));
        layoutSub.setGravity(Gravity.CENTER);
        ImageView bannerView = new ImageView(this);
        bannerView.setScaleType(ScaleType.FIT_XY);
        Bitmap loadBitmap2 = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
        int width2 = loadBitmap2.getWidth();
        int height2 = loadBitmap2.getHeight();
        LayoutParams layoutParams3 = new LayoutParams((int) (screenHeight * 0.1 * width2 / height2), (int) (screenHeight * 0.1));
        bannerView.setImageBitmap(loadBitmap2);
        bannerView.setLayoutParams(layoutParams3);
        layoutSub.addView(bannerView);

        submitButton = new ImageView(this);
        submitButton.setScaleType(ScaleType.FIT_XY);
        Bitmap loadBitmap3 = AssetImageLoader.loadBitmap(this, "sdk_title_submitbtn_n.png");
        int width3 = loadBitmap3.getWidth();
        int height3 = loadBitmap3.getHeight();
        LayoutParams layoutParams = new LayoutParams((int) (screenHeight * 0.1 * width3 / height3), (int) (screenHeight * 0.1));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        submitButton.setImageBitmap(loadBitmap3);
        submitButton.setLayoutParams(layoutParams);
        // 隐藏submit按钮
        submitButton.setVisibility(View.INVISIBLE);

        titleBarLayout.addView(backButton);
        titleBarLayout.addView(layoutSub);
        titleBarLayout.addView(submitButton);

        mainLayout.addView(titleBarLayout);

        bodyLayout = new LinearLayout(this);
        bodyLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        loadDrawableAsync("sdk_bg_black.png", 5);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout1 = new LinearLayout(this);
        // The body's three children have zero height and weights 1.2, 7.6 and 2, out of 10.8 in
        // total. In a 1080-pixel body they get 120, 760 and 200 pixels.
        layout1.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.2f));
        layout1.setGravity(Gravity.CENTER);

        TextView tv0 = new TextView(this);
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 20;
        params.bottomMargin = 20;
        tv0.setLayoutParams(params);
        tv0.setText("您当前的账号为：" + username);
        tv0.setTextColor(Color.parseColor("#000000"));
        tv0.setTextSize(16);
        layout1.addView(tv0);
        bodyLayout.addView(layout1);

        // 中间开始区域
        contentLayout = new LinearLayout(this);
        // The content background arrives later through message code 6; until then the area has no
        // background.
        contentLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 7.6f));
        loadDrawableAsync("sdk_content_bg.png", 6);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout2 = new LinearLayout(this);
        // Inside contentLayout, weights 2 and 6 split the height one quarter and three quarters
        // between the greeting row and the contact rows.
        layout2.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 2f));
        layout2.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv1 = new TextView(this);
        LayoutParams params1 = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = 6;
        params1.topMargin = 3;
        tv1.setLayoutParams(params1);
        tv1.setText("示例游戏客服中心欢迎您！");
        tv1.setTextColor(Color.parseColor("#808080"));
        tv1.setTextSize(16);
        layout2.addView(tv1);

        LinearLayout layout3 = new LinearLayout(this);
        layout3.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 6f));
        layout3.setOrientation(LinearLayout.VERTICAL);

        TextView tv2 = new TextView(this);
        // tv1 to tv4 share this one LayoutParams object, so setting its margins again changes
        // nothing, and any later change to params1 would affect all four views.
        params1.leftMargin = 6;
        params1.topMargin = 3;
        tv2.setLayoutParams(params1);
        tv2.setText("客服电话：020-00000000");
        tv2.setTextColor(Color.parseColor("#ffa500"));
        tv2.setTextSize(16);

        TextView tv3 = new TextView(this);
        params1.leftMargin = 6;
        params1.topMargin = 3;
        tv3.setLayoutParams(params1);
        tv3.setText("客服QQ：100000001");
        tv3.setTextColor(Color.parseColor("#ffa500"));
        tv3.setTextSize(16);

        TextView tv4 = new TextView(this);
        params1.leftMargin = 6;
        params1.topMargin = 3;
        tv4.setLayoutParams(params1);
        tv4.setText("微信客服：u100000001");
        tv4.setTextColor(Color.parseColor("#ffa500"));
        tv4.setTextSize(16);

        layout3.addView(tv2);
        layout3.addView(tv3);
        layout3.addView(tv4);

        LinearLayout layout4 = new LinearLayout(this);
        // This empty row has weight 2 and only reserves space at the bottom of the body.
        layout4.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 2f));
        layout4.setGravity(Gravity.CENTER_VERTICAL);

        contentLayout.addView(layout2);
        contentLayout.addView(layout3);
        bodyLayout.addView(contentLayout);
        bodyLayout.addView(layout4);

        mainLayout.addView(bodyLayout);

        // Everything above only builds the view tree; it is attached to the window here.
        setContentView(mainLayout);

        // While submitButton is INVISIBLE it receives no touch events, so this listener only takes
        // effect if the button is later made visible.
        submitButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is compared whole rather than masked, so multi-touch pointer actions
                // fall through without effect.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        loadBitmapAsync("sdk_title_submitbtn_p.png", 9);
                        break;
                    case MotionEvent.ACTION_UP:
                        loadBitmapAsync("sdk_title_submitbtn_n.png", 10);
                        // finish runs right after the normal-state load is queued, so that image
                        // may reach uiHandler after the activity is closing.
                        finish();
                        break;

                }
                // Returning true consumes ACTION_DOWN; without it, the view would not receive the
                // ACTION_UP that closes the screen.
                return true;
            }
        });

        // Codes 7 and 8 both set backButton's image, so press and release differ only in which
        // asset is loaded.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        loadBitmapAsync("sdk_backbtn_p.png", 7);
                        break;
                    case MotionEvent.ACTION_UP:
                        loadBitmapAsync("sdk_backbtn_n.png", 8);
                        // The release closes the activity wherever the finger is lifted, even
                        // outside the button, because the action is not checked against the view
                        // bounds.
                        finish();
                        break;
                }

                return true;
            }
        });

    }

}
