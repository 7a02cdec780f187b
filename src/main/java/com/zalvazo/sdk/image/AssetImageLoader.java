/*
 * Loads PNGs from the app's SdkImage asset folder and turns compiled nine-patch images into
 * stretchable drawables. loadBitmap opens the asset and hands the stream to decodeNinePatch, which
 * strips the marker border but keeps the chunk. loadDrawable then picks a plain or a nine-patch
 * drawable, taking the padding from the chunk through readNinePatchPadding. Every failure ends in
 * a printed stack trace and a null result.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class AssetImageLoader{
	/**
	 * Little-endian 32-bit read; e.g. bytes 01 00 00 00 give 1. Requires pos + 3 to be inside
	 * data.
	 */
	private static int readIntLE(byte[] data, int pos) {
        // The & 0xFF masks stop Java's signed bytes from spreading sign bits; bytes FF 00 00 00
        // give 255, not -1.
        return (data[pos] & 0xFF) |
               ((data[pos + 1] & 0xFF) <<  8) |
               ((data[pos + 2] & 0xFF) << 16) |
               ((data[pos + 3] & 0xFF) << 24);
    }
	/**
	 * 返回去掉1像素边框的.9PNG图
	 */
	public static Bitmap decodeNinePatch(InputStream is) throws IllegalAccessException, NoSuchFieldException {
        Bitmap src = BitmapFactory.decodeStream(is);
        byte[] chunk = src.getNinePatchChunk();
        // For an ordinary PNG this check fails and the bitmap is returned untouched.
        if (NinePatch.isNinePatchChunk(chunk)) {
        	// Drops the 1-pixel marker border on every side; e.g. 50x30 becomes 48x28.
        	Bitmap cropped = Bitmap.createBitmap(src, 1, 1, src.getWidth() - 2, src.getHeight() - 2);
        	src.recycle();
        	src = cropped;
            // The crop is a new Bitmap, so the chunk is written back into its private field. A
            // platform without that field throws NoSuchFieldException.
            Field mNinePatchChunk = src.getClass().getDeclaredField("mNinePatchChunk");
            mNinePatchChunk.setAccessible(true);
			mNinePatchChunk.set(src, chunk);
        }
        return src;
    }
	
    /**
     * Returns null if anything fails. Uses a plain BitmapDrawable when there is no chunk,
     * otherwise a NinePatchDrawable with the chunk's padding.
     */
    public static Drawable loadDrawable(Context context, String name) {
    	Drawable drawable = null;
		try {
            Bitmap bitmap = loadBitmap(context, name);
            byte[] chunk = bitmap.getNinePatchChunk();
            // This test can tell the two kinds apart because decodeNinePatch kept the chunk. A
            // null bitmap from loadBitmap throws here instead, is caught below, and gives null.
            if (chunk == null) {
            	drawable = new BitmapDrawable(bitmap);
            } else {
            	Rect padding = new Rect();
            	readNinePatchPadding(bitmap.getNinePatchChunk(), padding);
			    drawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return drawable;
	}
    
    public static void readNinePatchPadding(byte[] chunk, Rect padding) {
        // Padding is read from byte offsets 12, 16, 20 and 24 in the order left, right, top,
        // bottom.
        padding.left   = readIntLE(chunk, 12);
        padding.right  = readIntLE(chunk, 16);
        padding.top    = readIntLE(chunk, 20);
        padding.bottom = readIntLE(chunk, 24);
    }
    
    /**
     * 从assets中读取.9PNG
     */
	public static Bitmap loadBitmap(Context context, String name) {
		Bitmap bitmaps = null;
		try {
			// Assets are read from the SdkImage folder. Failures are printed, and null is
			// returned.
			InputStream is = context.getAssets().open("SdkImage" + "/" + name);
			try {
				bitmaps = decodeNinePatch(is);
			} finally {
				// Closing in finally keeps a failed decode from leaving the asset stream open.
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmaps;
	}
}
