/*
 * White text view that the user drags inside its parent. A touch with no movement counts as a tap
 * and is reported to the listener.
 */
package util.photovideo.main;

import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

public class StickerView extends TextView {
	private final StickerEventListener listener;
	private float touchX;
	private float touchY;
	private boolean moved;

	public StickerView(Context context, StickerEventListener listener, CharSequence st) {
		super(context);
		this.listener = listener;
		setText(st);
		setTextColor(Color.WHITE);
		setTextSize(getInitTextSize());
	}

	/**
	 * Subclasses may override the starting size, which setTextSize reads as scaled pixels.
	 */
	protected int getInitTextSize() {
		return 30;
	}

	public ViewGroup getContainer() {
		return (ViewGroup) getParent();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			ViewGroup container = getContainer();
			// Adds the finger's raw move since the last event, clamped to 0 through parent size
			// minus own size. A 60 wide sticker in a 300 wide parent stops at 240.
			setX(Math.max(0, Math.min(container.getWidth() - getWidth(),
					getX() + event.getRawX() - touchX)));
			setY(Math.max(0, Math.min(container.getHeight() - getHeight(),
					getY() + event.getRawY() - touchY)));
			moved |= event.getRawX() != touchX || event.getRawY() != touchY;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && listener != null) {
				listener.onStickerClick(this);
			}
			break;
		}
		// Kept for every event, so the next move is measured from here.
		touchX = event.getRawX();
		touchY = event.getRawY();
		return true;
	}
}
