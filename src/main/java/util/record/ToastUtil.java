/*
 * Shows short toasts through the context stored by init, which must run first;
 * BaseAppCompatActivity calls it in onCreate.
 */
package util.record;

import android.content.*;
import android.widget.*;

public class ToastUtil {
	private static Context context;

	public static void init(Context applicationContext) {
		context = applicationContext;
	}

	public static void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
