/*
 * Pairs one URL with the ImageView it should fill, together with its ImageLoader, as the unit
 * passed from queueing to loading and display.
 */
package com.zalvazo.sdk.image;

import android.widget.ImageView;

/**
 * 图片加载的请求
 * 
 * 
 */
class LoadRequest {
	public ImageView imageView;
	public String url;
	final ImageLoader imageLoader;

	public LoadRequest(ImageLoader loader, String u, ImageView i) {
		imageLoader = loader;
		url = u;
		imageView = i;
	}

}
