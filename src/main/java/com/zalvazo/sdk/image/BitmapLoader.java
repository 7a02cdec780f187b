/*
 * Worker task for ImageLoader's thread pool: it fetches one request's bitmap, stores it in the
 * memory cache, and hands display to a BitmapDisplayer posted to the UI thread.
 */
package com.zalvazo.sdk.image;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 图片加载工作
 * 
 * 
 */
class BitmapLoader implements Runnable {

	LoadRequest request;
	private BitmapDisplayer displayer;
	final ImageLoader imageLoader;

	BitmapLoader(ImageLoader loader, LoadRequest photoToLoad) {
		imageLoader = loader;
		request = photoToLoad;
	}

	public void run() {
		if (imageLoader.imageViewReused(request))
			return;
		Bitmap b = imageLoader.getBitmap(request.url);
		imageLoader.memoryCache.put(request.url, b);
		// Checked again after the slow fetch, because the view may have been rebound to another
		// URL in the meantime.
		if (imageLoader.imageViewReused(request))
			return;
		displayer = new BitmapDisplayer(imageLoader, b, request);
		
		// The cast requires ImageLoader to have been built with an Activity context.
		Activity a = (Activity) imageLoader.context;
		a.runOnUiThread(displayer);
	}
}
