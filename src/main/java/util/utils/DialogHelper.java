/*
 * Builds, without showing it, an alert dialog with a title, a message, and a negative and a
 * positive button, each tied to its listener.
 */
package util.utils;

import android.app.*;
import android.content.*;

public class DialogHelper {
	public static AlertDialog create(Context context, String title, String message,
			String negative, String positive, DialogInterface.OnClickListener onNegative,
			DialogInterface.OnClickListener onPositive) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negative, onNegative).setPositiveButton(positive, onPositive)
				.create();
	}
}
