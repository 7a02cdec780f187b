/*
 * Runs on the UI thread to put a loaded bitmap into its target ImageView, but first checks
 * imageViewReused so that a view since bound to another URL is left alone.
 */
package com.zalvazo.sdk.image;

import android.graphics.Bitmap;

class BitmapDisplayer implements Runnable {

	Bitmap bitmap;
	LoadRequest photoToLoad;
	final ImageLoader imageLoader;

	public BitmapDisplayer(ImageLoader imageLoader, Bitmap b, LoadRequest p) {
		this.imageLoader = imageLoader;
		bitmap = b;
		photoToLoad = p;
	}

	public void run() {
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		// A null bitmap, from a failed download or decode, shows the icon_bg.png placeholder
		// instead.
		if (bitmap != null)
			photoToLoad.imageView.setImageBitmap(bitmap);
		else
			photoToLoad.imageView.setImageBitmap(AssetImageLoader.loadBitmap(
					imageLoader.context, "icon_bg.png"));
	}
}
