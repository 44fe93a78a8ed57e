/*
 * The add_text button opens a StickerDialog with empty text, and tapping a sticker opens it with
 * that sticker's text. Submitting either adds a new sticker or replaces the tapped sticker's text.
 */
package util.photovideo.main;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.photomusicvideotools.videoeditor.*;

public class TextStickerManager extends StickerManager implements StickerEventListener {
	public TextStickerManager(Activity activity, RelativeLayout layer) {
		super(activity, layer);
		activity.findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ask("", null);
			}
		});
	}

	@Override
	public void onStickerClick(StickerView sticker) {
		ask(sticker.getText(), sticker);
	}

	/**
	 * A null sticker means submitting creates a new one, registered with this manager so its taps
	 * come back here.
	 */
	private void ask(CharSequence text, final StickerView sticker) {
		StickerDialog dialog = new StickerDialog(context);
		dialog.setText(text);
		dialog.setTextListener(new StickerDialog.OnTextSubmitListener() {
			@Override
			public void onTextSubmitted(CharSequence text) {
				if (sticker == null) {
					add(new StickerView(context, TextStickerManager.this, text.toString()));
				} else {
					sticker.setText(text.toString());
				}
			}
		});
		dialog.show();
	}
}
