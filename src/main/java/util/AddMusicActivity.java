/*
 * Scans the shared music folder tree for .mp3 names in any letter case, lists them, and hands the
 * tapped one back to the calling activity as a MusicTrack, then closes.
 */
package util;

import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.io.*;

import util.media.*;

public class AddMusicActivity extends BaseAppCompatActivity implements
		AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
				".*\\.mp3");
		showFiles(android.R.layout.simple_list_item_1).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		// The regex cuts off the last extension, so "tone.mp3" gives the title "tone".
		setResult(RESULT_OK, new Intent().putExtra("intent_media",
				new MusicTrack(file.getName().replaceAll("\\.[^.]*$", ""), file.getPath())));
		finish();
	}
}
