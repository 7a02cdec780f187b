/*
 * Receives the claim result on the thread that created it and first closes the loading dialog. It
 * then shows the outcome: for code 0, a confirm dialog with the code and copy and close buttons;
 * for code 1, a generic error toast; for code 4, the server's own text as a toast. Any other code
 * only closes the dialog.
 */
package com.zalvazo.sdk.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.image.LoadingDialog;

class GiftHandler extends Handler {
	final GiftAdapter adapter;
	private final LoadingDialog dialog;

	GiftHandler(GiftAdapter adapter, LoadingDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			String giftCode = (String) msg.obj;
			ConfirmDialog cdialog = new ConfirmDialog(adapter.context);
			cdialog.showTitle("温馨提示");
			cdialog.showContent(giftCode);
			cdialog.setButtons("复制", "关闭", new CopyTouchListener(this, cdialog, giftCode), new CancelTouchListener(
					this, cdialog));
			cdialog.show();
			break;
		case 1:
			Toast.makeText(adapter.context, "数据异常", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			String info = (String) msg.obj;
			Toast.makeText(adapter.context, info, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
