/*
 * Contract for what drives preview playback and video export: lifecycle hooks, stickers, frame
 * size, the music result, the animation and the per-photo period.
 */
package util.photovideo.main;

import android.content.*;

import java.util.*;

public interface RecordManager {
	void toggleRecording();

	boolean isRecording();

	void onResume();

	void onStop();

	void onDestroy();

	void setRecordItems(List<RecordItem> recordItems);

	void setFrameSize(int frameSize);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	long getTotalDuration();

	void setAnimation(int animationIndex);

	void setPeriod(int period);

	void startRecord();
}
