/*
 * Lists the app's saved .mp4 videos from the "videos" storage folder and opens a tapped one in any
 * app that can view video/mp4.
 */
package util;

import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import util.record.*;

public class VideoLibraryActivity extends BaseAppCompatActivity implements
		AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findFiles(RecordStorage.getDirectory("videos"), ".*\\.mp4");
		showFiles(android.R.layout.simple_list_item_1).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row position indexes files, because the rows follow its order.
		startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(files
				.get(position)), "video/mp4"));
	}
}
