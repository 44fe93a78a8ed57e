/*
 * Robolectric tests that drive PhotoVideoActivity end to end. Small coloured images are written to
 * shared folders, chosen through PhotoChooseActivity, then previewed, animated, given stickers,
 * recorded to MP4 with and without music, and listed. Helpers call the activity's click handlers
 * by name, build each started intent into a real activity, and feed its result back. idle runs
 * pending main-looper work.
 */
package util.photovideo.main;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.photomusicvideotools.videoeditor.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.*;
import java.util.*;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import util.*;
import util.photovideo.pickphoto.PhotoChooseActivity;
import util.record.RecordStorage;
import util.utils.AdHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoVideoActivityTest {
	private ActivityController<PhotoVideoActivity> controller;
	private PhotoVideoActivity activity;

	/**
	 * setup runs create through resume. Window focus and idle then let layout and posted work
	 * finish before the tests read views.
	 */
	private void start() {
		controller = Robolectric.buildActivity(PhotoVideoActivity.class).setup();
		controller.windowFocusChanged(true);
		idle();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Creates parent folders, so a name like "trip/b.jpg" lands in a subfolder.
	 */
	private static FileOutputStream save(String folder, String name) throws Exception {
		File file = new File(getExternalStoragePublicDirectory(folder), name);
		file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	private static void photo(String folder, String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, save(folder, name));
	}

	/**
	 * Three images match the scan and notes.txt doesn't, so 3 rows are listed in path order: c.png
	 * from DCIM, then a.png, then trip/b.jpg. The first two are chosen.
	 */
	private void startWithPhotos() throws Exception {
		photo(DIRECTORY_DCIM, "c.png", Color.BLUE);
		photo(DIRECTORY_PICTURES, "a.png", Color.RED);
		photo(DIRECTORY_PICTURES, "trip/b.jpg", Color.GREEN);
		save(DIRECTORY_PICTURES, "notes.txt");
		start();
		assertEquals(3, choose(2));
	}

	/**
	 * Checks the first count rows, taps OK, and returns how many rows were listed, a count that
	 * excludes photos already chosen.
	 */
	private int choose(int count) throws Exception {
		ListView list = (ListView) open(PhotoChooseActivity.class, "choosePhoto");
		for (int i = 0; i < count; i++) {
			list.setItemChecked(i, true);
		}
		shadowOf((Activity) list.getContext()).clickMenuItem(0);
		receive(list);
		return list.getCount();
	}

	/**
	 * Invokes a public handler with a null view, then builds the activity it started and returns
	 * that activity's root content view.
	 */
	private View open(Class<? extends Activity> type, String method) throws Exception {
		PhotoVideoActivity.class.getMethod(method, View.class).invoke(activity, (View) null);
		Activity screen = Robolectric.buildActivity(type,
				shadowOf(activity).peekNextStartedActivity()).setup().get();
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * -1 is RESULT_OK, so the chooser's result reaches the main activity as if the chooser had
	 * finished.
	 */
	private void receive(View list) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1,
				shadowOf((Activity) list.getContext()).getResultIntent());
		idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Raw x starts at 0 and moves to dx, so the sticker shifts by dx within its parent; a dx of 0
	 * counts as a tap.
	 */
	private static void touch(View view, float dx) {
		for (int action : new int[] { 0, 2, 1 }) { // down, move, up
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 0 : dx, 0, 0));
		}
	}

	private VideoRecordManager manager() {
		return (VideoRecordManager) activity.getRecordManager();
	}

	private int pixel(int time, int x) {
		return manager().drawFrame(time, new ArrayList<RecordItem>()).getPixel(x, 180);
	}

	@Test
	public void opensOnChooserWithRotateSelectedAndNeedsPhotos() {
		start();
		assertEquals(View.VISIBLE, view(R.id.choose_photo_layout).getVisibility());
		RecyclerView.Adapter adapter = ((RecyclerView) view(R.id.animation_list)).getAdapter();
		// Binding index 6 checks that Rotate starts out selected, shown in the colour the adapter
		// gives the selected row.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(null, 0);
		adapter.bindViewHolder(holder, 6);
		assertEquals(7, adapter.getItemCount());
		assertEquals("Rotate", ((TextView) holder.itemView).getText());
		assertEquals(0xFFFFC107, ((TextView) holder.itemView).getCurrentTextColor());
		assertEquals("Period: 2s/Pic", text(R.id.current_period));
		assertEquals("Total: 0s", text(R.id.total_time));
		// The three menu taps plus the record call are expected to leave four toasts, the last one
		// asking for photos.
		view(R.id.sticker_menu).performClick();
		view(R.id.text_menu).performClick();
		view(R.id.period_menu).performClick();
		activity.record(null);
		assertEquals("Please choose photos first", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void chosenPhotosPlayInPreviewToggledByTapAndMoreAreAdded() throws Exception {
		startWithPhotos();
		assertEquals(View.GONE, view(R.id.choose_photo_layout).getVisibility());
		assertEquals(2, ((RecyclerView) view(R.id.photo_layout)).getAdapter().getItemCount());
		View preview = view(R.id.preview_record);
		Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getWidth(),
				Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(shown));
		// The preview starts on the first chosen photo, the blue c.png, so its centre pixel is
		// blue.
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getWidth() / 2));
		// Choosing again builds a new manager: the old one is expected to be stopped and the new
		// one playing, and three photos at 2000 ms give 6000.
		RecordManager first = activity.getRecordManager();
		assertEquals(1, choose(1));
		assertFalse(first.isRecording());
		assertTrue(manager().isRecording());
		assertEquals(6000, manager().getTotalDuration());
		// Tapping the preview toggles playback, first pausing and showing the play button, then
		// playing and hiding it.
		for (boolean playing : new boolean[] { false, true }) {
			view(R.id.preview_record).performClick();
			assertEquals(playing, manager().isRecording());
			assertEquals(playing ? View.GONE : View.VISIBLE, view(R.id.play_button).getVisibility());
		}
	}

	@Test
	public void frameShowsPhotoOfItsPeriodUnderTheTappedAnimationAndPeriodSeekBar() throws Exception {
		startWithPhotos();
		// Tapping None selects animation 0, so frames show the plain photo: blue before 2000 ms
		// and red from 2000 on.
		TextView none = (TextView) ((RecyclerView) view(R.id.animation_list)).getChildAt(0);
		none.performClick();
		idle();
		assertEquals(0xFFFFC107, none.getCurrentTextColor());
		assertEquals(Color.BLUE, pixel(1900, 180));
		assertEquals(Color.RED, pixel(2000, 180));
		// Fade in at 1000 of 2000 is half way, so the blue channel reads about 128 over black.
		activity.setAnimation(1);
		assertEquals(128, Color.blue(pixel(1000, 180)), 2);
		// Slide left at half way starts the photo at the frame's middle, so a pixel near the left
		// edge is still black.
		activity.setAnimation(4);
		assertEquals(Color.BLACK, pixel(1000, 10));
		// Two photos at the default 2 s give 4 s. A seek value of 5 sets 5 s per photo, giving 10
		// s, and a third photo makes 15 s.
		view(R.id.period_menu).performClick();
		assertEquals("Total: 4s", text(R.id.total_time));
		((SeekBar) view(R.id.period_seek_bar)).setProgress(5);
		assertEquals("Period: 5s/Pic", text(R.id.current_period));
		assertEquals("Total: 10s", text(R.id.total_time));
		assertEquals(10000, manager().getTotalDuration());
		assertEquals(1, choose(1));
		assertEquals(15000, manager().getTotalDuration());
	}

	@Test
	public void stickersAddDragMapToFramePixelsAndEditText() throws Exception {
		startWithPhotos();
		view(R.id.sticker_menu).performClick();
		assertEquals(View.VISIBLE, view(R.id.emoji_layout).getVisibility());
		// Checks the second emoji sticker: it is centred, so twice its x plus its width equals the
		// layer width.
		activity.onEmojiconClicked(Emojicon.fromCodePoint(0x1f600));
		activity.onEmojiconClicked(Emojicon.fromCodePoint(0x1f601));
		idle();
		ViewGroup layer = activity.previewStickerLayout;
		StickerView sticker = (StickerView) layer.getChildAt(1);
		assertEquals(60, sticker.getTextSize(), 0);
		float x = sticker.getX();
		assertEquals(layer.getWidth(), 2 * x + sticker.getWidth(), 1);
		// A 20 pixel drag moves the sticker by 20, and a 1000 pixel drag is clamped at the layer's
		// right edge.
		touch(sticker, 20);
		assertEquals(x + 20, sticker.getX(), 0);
		touch(sticker, 1000);
		assertEquals(layer.getWidth() - sticker.getWidth(), sticker.getX(), 0);
		// A standalone manager checks scaling: x 100 in a 200 preview maps to 180 in a 360 frame.
		StickerManager manager = new StickerManager(activity, new RelativeLayout(activity));
		manager.addEmoji(Emojicon.fromCodePoint(0x1f600));
		manager.layer.getChildAt(0).setX(100);
		assertEquals(180, manager.createRecordItems(4000, 200, 360).get(0).getX(), 0);
		// Cancel adds nothing and OK adds one Hello sticker. Tapping that sticker reopens the
		// dialog with its text and the cursor at the end, and submitting Hi replaces the text.
		view(R.id.text_menu).performClick();
		view(R.id.add_text).performClick();
		submit(null, R.id.cancel);
		view(R.id.add_text).performClick();
		submit("Hello", R.id.ok);
		assertEquals(1, activity.previewTextLayout.getChildCount());
		sticker = (StickerView) activity.previewTextLayout.getChildAt(0);
		touch(sticker, 0);
		EditText content = submit(null, 0);
		assertEquals("Hello", content.getText().toString());
		assertEquals(5, content.getSelectionStart());
		submit("Hi", R.id.ok);
		assertEquals("Hi", sticker.getText().toString());
	}

	/**
	 * Fills the latest dialog's field when text is given and clicks the button unless it is 0,
	 * then returns the field.
	 */
	private static EditText submit(String text, int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText content = dialog.findViewById(R.id.content);
		if (text != null) {
			content.setText(text);
		}
		if (button != 0) {
			dialog.findViewById(button).performClick();
		}
		return content;
	}

	@Test
	public void savesVideosWithoutThenWithMusicListsAndCleansUp() throws Exception {
		byte[] silence = new byte[417 * 300]; // MPEG-1 layer III frames: 128 kbit/s, 44.1 kHz
		for (int i = 0; i < silence.length; i += 417) {
			silence[i] = -1;
			silence[i + 1] = -5;
			silence[i + 2] = -112;
		}
		// Saved as tone.mp3 so AddMusicActivity finds it in the music folder.
		save(DIRECTORY_MUSIC, "tone.mp3").write(silence);
		startWithPhotos();
		view(R.id.add_text).performClick();
		submit("Hello", R.id.ok);
		// The first export has no music, so it has no audio track; picking tone then adds a track
		// cut to the 4 s video.
		assertEquals(0, record().getAudioTracks().size());
		ListView list = (ListView) open(AddMusicActivity.class, "pickUpMusic");
		list.performItemClick(null, 0, 0);
		receive(list);
		assertEquals("tone", text(R.id.song_name));
		assertEquals(4, record().getAudioTracks().get(0).getMeta().getTotalDuration(), 0.1);
		// Both exports are listed, and tapping the second asks to view it as video/mp4.
		list = (ListView) open(VideoLibraryActivity.class, "onVideosMenu");
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 0);
		Intent view = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/mp4", view.getType());
		File recording = new File(RecordStorage.getDirectory(null), "recording.mp4");
		// After teardown, the test polls for up to 5 s for the temporary recording to be gone,
		// while both videos stay.
		controller.pause().stop().destroy();
		for (int i = 0; i < 50 && recording.exists(); i++) {
			Thread.sleep(100);
		}
		assertFalse(recording.exists());
		assertEquals(2, RecordStorage.getDirectory("videos").list().length);
	}

	/**
	 * Starts an export, runs posted progress for up to 60 s until the dialog closes, then opens
	 * the newest video by name; 4 s at 10 fps is 40 frames.
	 */
	private MP4Demuxer record() throws Exception {
		activity.record(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 600 && dialog.isShowing(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.progress)).getText());
		File[] videos = RecordStorage.getDirectory("videos").listFiles();
		Arrays.sort(videos);
		File file = videos[videos.length - 1];
		MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file));
		assertEquals(40, demuxer.getVideoTrack().getMeta().getTotalFrames());
		Picture frame = FrameGrab.getFrameFromFile(file, 0);
		int white = 0;
		// Counts bright luma samples, expecting the Hello text to show on the first frame.
		for (byte luma : frame.getPlaneData(0)) {
			white += luma > 80 ? 1 : 0;
		}
		assertTrue(white > 20);
		// Expects the first chroma plane near the middle to read high, as the blue photo does.
		assertTrue(frame.getPlaneData(1)[frame.getPlaneWidth(1) * 90 + 90] > 80); // blue
		return demuxer;
	}

	@Test
	public void thirdLaunchAsksToRateAndFifthOnShowsAds() {
		// Each pass is one launch, with the stored count carried over. Only the third launch shows
		// a rate dialog, and from the fifth on an ad sits in the container.
		for (int launch = 1; launch <= 6; launch++) {
			View cached = AdHelper.getAdView();
			int dialogs = ShadowDialog.getShownDialogs().size();
			start();
			ViewGroup ads = (ViewGroup) view(R.id.ad_container);
			assertEquals(launch == 3 ? 1 : 0, ShadowDialog.getShownDialogs().size() - dialogs);
			assertEquals(launch > 4 ? 1 : 0, ads.getChildCount());
			if (launch == 3) {
				AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("Photo Video Maker", shadowOf(rate).getTitle());
				// Accepting starts a share chooser whose text ends with the app package.
				rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				idle();
				Intent share = shadowOf(activity).getNextStartedActivity();
				assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(
						Intent.EXTRA_TEXT).endsWith("=com.photomusicvideotools.videoeditor"));
			}
			// The sixth launch shows the view preloaded before it started, and tapping that view
			// finishes the activity.
			if (launch == 6) {
				assertSame(cached, ads.getChildAt(0));
				ads.getChildAt(0).performClick();
				assertTrue(activity.isFinishing());
			}
			controller.pause().stop().destroy();
		}
	}
}
