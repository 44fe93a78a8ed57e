/*
 * Multi-choice list of .jpg, .jpeg and .png files from the shared camera and pictures folders,
 * leaving out photos the caller already has. The OK menu item returns the checked ones as Photos
 * under "intent_photo".
 */
package util.photovideo.pickphoto;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.util.*;

import util.*;

public class PhotoChooseActivity extends BaseAppCompatActivity {
	private ListView list;

	/**
	 * Callers pass the photos already chosen so they aren't offered twice. The result comes back
	 * under requestCode.
	 */
	public static void start(Activity activity, int requestCode, ArrayList<Photo> chosen) {
		activity.startActivityForResult(new Intent(activity, PhotoChooseActivity.class)
				.putExtra("chosen", chosen), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (String folder : new String[] { Environment.DIRECTORY_DCIM,
				Environment.DIRECTORY_PICTURES }) {
			findFiles(Environment.getExternalStoragePublicDirectory(folder), ".*\\.(jpg|jpeg|png)");
		}
		List<Photo> chosen = (List<Photo>) getIntent().getSerializableExtra("chosen");
		for (Photo photo : chosen) {
			// File equality compares paths, so a chosen photo is dropped when its stored path
			// matches the scanned one.
			files.remove(new File(photo.getPath()));
		}
		list = showFiles(android.R.layout.simple_list_item_multiple_choice);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("OK").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ArrayList<Photo> photos = new ArrayList<>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		// Checked positions index files because rows follow its order; untouched positions read
		// false.
		for (int i = 0; i < files.size(); i++) {
			if (checked.get(i)) {
				photos.add(new Photo(files.get(i).getPath()));
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("intent_photo", photos));
		finish();
		return true;
	}
}
