/*
 * Callbacks a record manager uses to reach its screen: the preview, the play button, the progress
 * dialog, the chosen photos, and message or error display.
 */
package util.photovideo.main;

import util.photovideo.*;
import util.photovideo.pickphoto.*;

public interface RecordHost {
	RecordPreview getPreview();

	int getPlayButtonVisibility();

	void setPlayButtonVisibility(int visibility);

	void showRecordDialog();

	void updateRecordProgress(int progress);

	void dismissRecordDialog();

	RecordCompleteDialog getRecordDialog();

	Photo getPhoto(int index);

	void onRecordStateChanged(int state);

	void onRecordMessage(String msg);

	void showError(Exception error);
}
