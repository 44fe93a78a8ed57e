/*
 * Launches the activity under Robolectric with native graphics, prints each non-empty TextView's
 * text depth-first from the decor view, then draws that view into a bitmap saved as PNG.
 */
package util.photovideo.main;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app's screen, prints its texts and saves target/screen.png (-Dtest=StartApp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		View root = Robolectric.setupActivity(PhotoVideoActivity.class).getWindow().getDecorView();
		print(root);
		// Size comes from the layout that setupActivity already ran; a zero width or height would
		// make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		screen.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
	}

	private void print(View view) {
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// The instanceof test in the condition ends the loop at once for leaf views, so only view
		// groups recurse, children in order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
