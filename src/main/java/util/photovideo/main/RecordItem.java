package util.photovideo.main;

import android.graphics.*;

/**
 * A sticker's text, top left corner and size in frame pixels, drawn until endTime.
 */
public class RecordItem {
	private final String text;
	private final float x;
	private final float y;
	private final float textSize;
	private final long endTime;

	public RecordItem(String text, float x, float y, float textSize, long endTime) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.textSize = textSize;
		this.endTime = endTime;
	}

	public float getX() {
		return x;
	}

	/**
	 * Drawn while time is at or before endTime. y is the top edge, so the baseline drops by the
	 * negative ascent: y 10 with ascent -28 draws at 38.
	 */
	public void draw(Canvas canvas, long time) {
		if (time <= endTime) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(textSize);
			canvas.drawText(text, x, y - paint.ascent(), paint);
		}
	}
}
