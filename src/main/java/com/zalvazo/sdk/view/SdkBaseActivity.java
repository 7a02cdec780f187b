package com.zalvazo.sdk.view;

import android.app.Activity;

/**
 * SDK界面基类
 */
public class SdkBaseActivity extends Activity {
}
