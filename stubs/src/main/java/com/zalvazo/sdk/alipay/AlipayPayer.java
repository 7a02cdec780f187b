/*
 * Stand-in for Alipay quick pay (a billing service, not here). It prints the order and answers
 * unpaid: onPayCancel() on the UI thread. Only a test's own call to answerPaid(true) makes it
 * answer paid.
 */
package com.zalvazo.sdk.alipay;

import android.app.Activity;

public class AlipayPayer {

	private static boolean sAnswerPaid = false;

	private final Activity activity;

	public AlipayPayer(Activity activity) {
		this.activity = activity;
	}

	/** For tests only. */
	public static void answerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	public void pay(int uid, int gameId, int serverId, int amountInCents, String way,
			String description, String orderId, String role, int ratio,
			final GameSDKPayListener listener) {
		System.out.println("[alipay] order uid=" + uid + " gameId=" + gameId + " serverId="
				+ serverId + " amount=" + amountInCents + " way=" + way + " description="
				+ description + " orderId=" + orderId + " role=" + role + " ratio=" + ratio);
		final boolean paid = sAnswerPaid;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (paid) {
					listener.onPaySuccess();
				} else {
					listener.onPayCancel();
				}
			}
		});
	}
}
