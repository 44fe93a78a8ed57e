/*
 * Keeps stickers as children of an overlay layout, each added centred, and converts them into
 * RecordItems scaled from preview pixels to frame pixels.
 */
package util.photovideo.main;

import android.content.*;
import android.widget.*;

import io.github.rockerhieu.emojicon.emoji.*;

import java.util.*;

public class StickerManager {
	protected final Context context;
	protected final RelativeLayout layer;

	public StickerManager(Context context, RelativeLayout layer) {
		this.context = context;
		this.layer = layer;
	}

	public void addEmoji(Emojicon emojicon) {
		add(new EmojiStickerView(context, null, emojicon.getEmoji()));
	}

	protected void add(StickerView sticker) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layer.addView(sticker, params);
	}

	public void updateDuration(long duration) {
		// Stickers last the whole video: createRecordItems is handed its length.
	}

	public List<RecordItem> createRecordItems(long totalDuration, int previewSize, int frameSize) {
		List<RecordItem> items = new ArrayList<>();
		// Preview-to-frame factor. A sticker at x 100 in a 200 preview maps to 180 in a 360 frame,
		// and text size scales the same way.
		float scale = frameSize / (float) previewSize;
		for (int i = 0; i < layer.getChildCount(); i++) {
			// Every child of the layer must be a StickerView, or this cast fails.
			StickerView sticker = (StickerView) layer.getChildAt(i);
			items.add(new RecordItem(sticker.getText().toString(), sticker.getX() * scale,
					sticker.getY() * scale, sticker.getTextSize() * scale, totalDuration));
		}
		return items;
	}
}
