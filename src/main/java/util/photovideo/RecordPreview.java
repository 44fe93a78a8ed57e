/*
 * Square view that shows the latest frame given to setFrame, stretched to fill it.
 */
package util.photovideo;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

public class RecordPreview extends View {
	private Bitmap frame;

	public RecordPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFrame(Bitmap frame) {
		this.frame = frame;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the smaller measured side, so 400 by 600 becomes 400 by 400.
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame != null) {
			// Scales the whole frame into the view bounds. Until a frame is set, nothing is drawn.
			canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}
}
