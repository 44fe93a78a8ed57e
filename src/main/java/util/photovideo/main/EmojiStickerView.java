/*
 * Emoji sticker view that starts at text size 60 and places itself in the activity's shared
 * preview sticker layout, reached through the static instance.
 */
package util.photovideo.main;

import android.content.Context;
import android.view.ViewGroup;

public class EmojiStickerView extends StickerView {
	public EmojiStickerView(Context context, StickerEventListener listener,
			CharSequence st) {
		super(context, listener, st);
	}

	@Override
	protected int getInitTextSize() {
		return 60;
	}

	@Override
	public ViewGroup getContainer() {
		return PhotoVideoActivity.instance.previewStickerLayout;
	}

}
