/*
 * Opens the system share chooser with plain text pointing to this app's store page, built from its
 * package name.
 */
package util.share;

import android.app.*;
import android.content.*;

public class ShareHelper {
	public static void shareApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
				Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
						+ activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
