/*
 * Told when a sticker is tapped without being dragged.
 */
package util.photovideo.main;

public interface StickerEventListener {
	void onStickerClick(StickerView sticker);
}
