/*
 * Runs on the handler's thread and turns DownloadTask's result codes into UI actions for
 * DownloadService: 0 offers the downloaded APK for install, 1 reports failure, 2 warns that
 * external storage is unavailable, and any other code stops the service. It reads and writes the
 * service's package-private fields directly, so the service must set notification,
 * notificationManager, game and filePath before code 0 or 1 arrives.
 */
package com.zalvazo.sdk.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A file that is already present opens the package installer at once, and the
			// completion notification below is posted in either case.
			if (service.fileExists) {
				String path = service.filePath;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.fromFile(new File(path)),
						"application/vnd.android.package-archive");
				service.startActivity(i);
				service.stopSelf();
			}
			Intent completeIntent = new Intent(Intent.ACTION_VIEW);
			completeIntent.setDataAndType(Uri.fromFile(new File(
					service.filePath)),
					"application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0,
					completeIntent, 0);

			service.notification.defaults = Notification.DEFAULT_SOUND;// 设置通知方式为声音

			service.notification.setLatestEventInfo(service,
					service.game.getGame_name(), "下载完成,点击安装。",
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			service.stopSelf();
			break;
		case 1:
			service.notification.setLatestEventInfo(service,
					service.game.getGame_name(), "下载失败",
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:
			Toast.makeText(service, "无法下载安装文件，请检查SD卡是否挂载",
					Toast.LENGTH_LONG).show();
			break;
		default:
			service.stopSelf();
			break;
		}
	}
}
