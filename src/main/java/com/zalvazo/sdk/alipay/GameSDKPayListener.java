/*
 * A pair of callbacks for the end of a recharge: success or cancel.
 */
package com.zalvazo.sdk.alipay;

/**
 * 充值结果监听器
 */
public interface GameSDKPayListener {

	public void onPaySuccess();

	public void onPayCancel();
}
