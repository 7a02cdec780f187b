/*
 * Saves and loads one text string in the file u96.xxx, inside a com/zalvazo/sdk folder at the root
 * of external storage. Both methods do nothing when storage is not mounted. Both catch and print
 * every exception, so readText returns null when the file is missing or unreadable, or when
 * storage is unmounted.
 */
package com.zalvazo.sdk.image;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ExternalFileStore {
	public static void writeText(final String text) {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String target = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "com/zalvazo/sdk";
				File path = new File(target);
				if (!path.exists()){
					// The folder must exist before FileOutputStream can create the file inside it.
					path.mkdirs();
				}
				String absolutePath = path +"/"+ "u96.xxx";
				// The stream is opened without append, so each write replaces the whole previous
				// text.
				FileOutputStream fileOutputStream = new FileOutputStream(absolutePath);
				try {
					// The text is encoded with the platform default charset, the same one readText
					// uses to decode it.
					fileOutputStream.write(text.toString().getBytes());
				} finally {
					fileOutputStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readText() {
		String ret = null;
		try{
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
			String target = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "com/zalvazo/sdk";
			String absolutePath = target +"/"+ "u96.xxx";
			File file = new File(absolutePath);
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int bytesRead;
            try {
            	// Copies 1024 bytes at a time until read returns -1, so a file of any length is
            	// read whole.
            	while ((bytesRead = inputStream.read(buf)) != -1) {
            		byteArrayOutputStream.write(buf, 0, bytesRead);
            	}
            } finally {
            	inputStream.close();
            }
            byteArrayOutputStream.close();
            byte[] data = byteArrayOutputStream.toByteArray();
            ret = new String(data);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
		}
}
