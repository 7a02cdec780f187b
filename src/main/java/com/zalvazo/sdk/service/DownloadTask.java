/*
 * Runs off the main thread to fetch the APK for DownloadService and posts one handler message: 0
 * when the file already exists or download() wrote bytes, 1 on any exception.
 */
package com.zalvazo.sdk.service;

import android.os.Message;

import java.io.File;

class DownloadTask implements Runnable {

	final DownloadService service;
	Message message;

	DownloadTask(DownloadService service) {
		this.service = service;
		message = this.service.handler.obtainMessage();
	}

	public void run() {
		message.what = 0;
		try {
			if (!service.apkFile.exists()) {
				service.apkFile.mkdirs();
			}
			File file = new File(service.filePath);
			if (file.exists()) {
				service.fileExists = true;
				service.handler.sendMessage(message);
			} else if (service.download(service.game.getGame_soft_url(),
					service.filePath) > 0) {
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 1;
			service.handler.sendMessage(message);
		}
	}
}
