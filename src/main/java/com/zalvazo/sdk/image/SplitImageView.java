/*
 * An ImageView that draws only a horizontal band of its bitmap: setSplitRegion picks rows top to
 * bottom at full width, and onDraw copies that band to the view's top-left corner. A drawable that
 * is not a BitmapDrawable falls back to normal ImageView drawing.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SplitImageView extends ImageView {
	private Rect srcRect;
	private Rect dstRect;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SplitImageView(Context context){
		super(context);
	}

	public void setSplitRegion(int width, int top, int bottom){
		this.srcRect = new Rect(0, top, width, bottom);
		// The destination keeps the band's size, e.g. top 480 and bottom 960 draw source rows 480
		// to 959 into view rows 0 to 479.
		this.dstRect = new Rect(0, 0, width, bottom - top);
	}

	@Override
	protected void onDraw(Canvas canvas){
		Drawable drawable = getDrawable();
		Bitmap bitmap;
		if ((drawable != null) && ((drawable instanceof BitmapDrawable))){
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}else{
			bitmap = null;
		}
		if (bitmap == null){
			super.onDraw(canvas);
		}else{
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}
}
