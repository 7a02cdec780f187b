/*
 * Downloads the APK of the Gamebean passed as the "bean" extra to external storage and reports
 * progress in a notification. onStartCommand derives the save path, posts the first notification
 * and starts a DownloadTask thread that calls download(). Results come back through
 * DownloadHandler, which reads and writes this service's package-private fields.
 */
package com.zalvazo.sdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.zalvazo.sdk.bean.Gamebean;
import com.zalvazo.sdk.view.MoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

	File apkFile = null;
	private File downloadDir = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent moreIntent = null;
	PendingIntent pendingIntent = null;
	private String fileName = null;
	/**
	 * Bound to the thread that creates the service, so messages sent from the download thread are
	 * handled there.
	 */
	Handler handler = new DownloadHandler(this);
	Gamebean game;
	/**
	 * Set by DownloadTask when the file is already on disk.
	 */
	boolean fileExists = false;
	String filePath;// 文件路径

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system after it killed the service brings no intent: nothing to fetch.
		if (intent == null) {
			stopSelf();
			return Service.START_NOT_STICKY;
		}
		game = (Gamebean) intent.getSerializableExtra("bean");// 接收数据
		// 判断SD卡是否可用
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			apkFile = new File(Environment.getExternalStorageDirectory(),
					game.getGame_soft_url());// 下载文件
			// 下载文件路径
			String downLoadPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "Down" + File.separator + "Down/";
			downloadDir = new File(downLoadPath);// 下载目录
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();// 创建当前目录
			}// 判断下载目录是否存在
			if (game != null) {
				int index = game.getGame_soft_url().lastIndexOf("/");
				fileName = game.getGame_soft_url().substring(index);
			}
			filePath = downLoadPath + fileName;
		}

		// If storage is unmounted on a first start, filePath stays null, so only the storage
		// warning is shown.
		if (filePath == null || filePath == "") {
			handler.sendEmptyMessage(2);
			return Service.START_STICKY_COMPATIBILITY;
		} else {
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();

			moreIntent = new Intent(this, MoreActivity.class);
			// Tapping the notification opens MoreActivity until the handler swaps in an install
			// intent.
			pendingIntent = PendingIntent.getActivity(this, 0, moreIntent, 0);// 绑定意图
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = "开始下载~";
			notification.setLatestEventInfo(this, game.getGame_name(), "0%",
					pendingIntent);
			notificationManager.notify(0, notification);
			Toast.makeText(this, "开始下载~", Toast.LENGTH_SHORT).show();
			new Thread(new DownloadTask(this)).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Streams the URL into saveFile in 1 KB chunks, overwriting any earlier file, and returns the
	 * number of bytes written; a 404 or any I/O error is rethrown after the connection and streams
	 * are closed.
	 */
	public long download(String downloadUrl, String saveFile) throws Exception {
		long downloadCount = 0;
		URL url = new URL(downloadUrl);
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			int fileSize = conn.getContentLength();
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buf[] = new byte[1024];
			downloadCount = 0;
			int currentPercentage = 0;
			int percentage = 0;
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
				downloadCount += numread;
				currentPercentage = (int) ((downloadCount * 100) / fileSize);
				// The first chunk shows 10%; after that the shown value rises by 10 only once real
				// progress exceeds it by more than 10, e.g. 21% real progress moves the display
				// from 10% to 20%.
				if ((percentage != 0)
						&& (currentPercentage - 10 <= percentage)) {
					continue;
				}
				percentage += 10;
				notification.setLatestEventInfo(this,
						game.getGame_name() + "正在下载", percentage + "%",
						pendingIntent);
				notificationManager.notify(0, notification);
			} while (true);
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (conn != null)
				conn.disconnect();
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
		return downloadCount;
	}
}
