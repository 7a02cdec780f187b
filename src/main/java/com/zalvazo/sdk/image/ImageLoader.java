/*
 * Loads images from URLs into ImageViews off the UI thread. displayImage records which URL each
 * view now wants and shows a memory-cache hit at once. On a miss it shows a placeholder and queues
 * a BitmapLoader on a five-thread pool; that loader calls getBitmap, which tries a FileCache file
 * and then an HTTP GET, and passes the result to a BitmapDisplayer on the UI thread. The
 * imageViews map is shared by both threads and lets each step drop results for views since rebound
 * to another URL.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片加载器
 * 
 * 
 */
public class ImageLoader {

	BitmapCache memoryCache = new BitmapCache();
	FileCache fileCache;

	/**
	 * Weak keys let discarded ImageViews drop out of the map without explicit removal, and the
	 * synchronized wrapper is there because pool threads read the map while the UI thread writes
	 * it.
	 */
	private Map imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	ExecutorService executorService;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
		// At most five loads run at once, and further requests wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(5);
		this.context = context;
	}
	
	Context context;

	public void displayImage(String url, ImageView imageView) {
		// Recorded before the cache lookup so the latest call for a view wins: an older load still
		// running sees a different URL and discards its result.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			queuePhoto(url, imageView);
			imageView
					.setImageBitmap(AssetImageLoader.loadBitmap(context, "icon_bg.png"));
		}
	}

	private void queuePhoto(String url, ImageView imageView) {
		LoadRequest p = new LoadRequest(this, url, imageView);
		executorService.submit(new BitmapLoader(this, p));
	}

	/**
	 * 根据路径得到图片
	 * 
	 * @param url
	 *            图片路径
	 * @return
	 */
	public Bitmap getBitmap(String url) {
		Logger.logInfo(url);
		// 查看磁盘中是否有图片
		Bitmap b = decodeFile(fileCache.getFile(url));
		if (b != null)
			return b;
		// 从网络中加载图片
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Any status other than 200 falls through to return null, which BitmapDisplayer shows
			// as the placeholder.
			if (response.getStatusLine().getStatusCode() == 200)// 正常访问
			{
				InputStream is = entity.getContent();
				// decodeStream returns null if the response body cannot be decoded as an image.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				return bitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection and its stream, whatever the answer was.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the dimensions; the
	 * second decodes the full bitmap with inSampleSize 1, which is full size. Any IOException,
	 * including a missing file, yields null.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int scale = 1;
		
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, options2);
			in.close();
		} catch (IOException e) {
		}

		return b;
	}

	/**
	 * Returns true when the URL recorded for the view is missing or different, e.g. a view bound
	 * to a.png and then to b.png makes a pending request for a.png stale.
	 */
	boolean imageViewReused(LoadRequest photoToLoad) {
		String tag = (String) imageViews.get(photoToLoad.imageView);
		if (tag == null || !tag.equals(photoToLoad.url))
			return true;
		return false;
	}


}
