/*
 * Keeps bitmaps by string key within a byte budget. put keeps a running total of the stored bitmap
 * sizes, and trimToSize then evicts the least recently used entries until the total is back under
 * maxSize.
 */
package com.zalvazo.sdk.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache {
	/**
	 * Access order is enabled, so get moves an entry to the end and iteration in trimToSize starts
	 * at the least recently used bitmap.
	 */
	private Map bitmaps = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
	private long currentSize = 0;
	private long maxSize = 1000000;
	
	public BitmapCache() {
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}
	
	private void trimToSize() {
		if (currentSize > maxSize) {
			Iterator iterator = bitmaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				currentSize -= sizeOf((Bitmap)entry.getValue());
				iterator.remove();
				if (currentSize <= maxSize) {
					break;
				}
			}
		}
	}
	
	long sizeOf(Bitmap b) {
		// Bytes per row times rows: a 100 by 100 ARGB_8888 bitmap counts as 400 * 100 = 40000
		// bytes, and a null value counts as 0.
		return b == null ? 0 : b.getRowBytes() * b.getHeight();
	}
	
	public Bitmap get(String s) {
		Bitmap bitmap = null;
		try {
			if(!bitmaps.containsKey(s)) {
				bitmap = null;
			} else {
				bitmap = (Bitmap)bitmaps.get(s);
			}
		} catch(NullPointerException e) {
			bitmap = null;
		}
		return bitmap;
	}
	
	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	public void put(String s, Bitmap bitmap) {
		try {
			if(bitmaps.containsKey(s)) {
				// Subtracting the replaced bitmap first keeps currentSize from counting the same
				// key twice.
				currentSize -= sizeOf((Bitmap)bitmaps.get(s));
			}
			bitmaps.put(s, bitmap);
			currentSize += sizeOf(bitmap);
			trimToSize();
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}
}
