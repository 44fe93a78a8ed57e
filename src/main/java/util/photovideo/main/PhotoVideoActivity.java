/*
 * Runs a photo-to-video editor screen: photos and music are picked in other activities and come
 * back through onActivityResult, which rebuilds a VideoRecordManager over the accumulated photo
 * list with the current music, animation index and period. Menu handlers switch which editing
 * panel is visible, and text and emoji sticker managers draw over a square preview sized on the
 * first window focus. While the activity is visible, a 100 ms timer posts to a UI-thread handler
 * that passes totalDuration to both sticker managers during recording. record() gathers record
 * items from both managers at a frame size of 360 and starts the manager, which reports back
 * through the RecordHost callbacks for dialog, progress and play button. A stored launch counter
 * decides when a native ad loads and when a rating prompt appears.
 */
package util.photovideo.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.photomusicvideotools.videoeditor.R;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import util.AddMusicActivity;
import util.BackgroundRunner;
import util.BaseAppCompatActivity;
import util.VideoLibraryActivity;
import util.media.MusicTrack;
import util.photovideo.RecordPreview;
import util.photovideo.animation.AnimationItem;
import util.photovideo.animation.AnimationRepository;
import util.photovideo.pickphoto.Photo;
import util.photovideo.pickphoto.PhotoChooseActivity;
import util.record.FileCleaner;
import util.record.RecordStorage;
import util.record.ToastUtil;
import util.share.ShareHelper;
import util.utils.AdHelper;
import util.utils.DialogHelper;
import util.utils.LaunchCounter;
import util.utils.ScreenUtil;

public class PhotoVideoActivity extends BaseAppCompatActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, RecordHost {
	/**
	 * Set in onCreate; EmojiStickerView reads previewStickerLayout through it, so stickers depend
	 * on onCreate having run first.
	 */
	public static PhotoVideoActivity instance;
	/**
	 * Filled from display metrics in initScreenSize; both stay 0 until then.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Side in pixels of the square preview, the smaller of recordLayout's width and height, set on
	 * the first window focus; it stays 0 before that and is passed to both sticker managers when
	 * recording.
	 */
	private int previewSize = 0;

	private RecordPreview previewRecord;
	/**
	 * Null until a non-empty photo list comes back from the chooser, and set back to null when
	 * that list ends up empty.
	 */
	private RecordManager recordManager;

	// change menu
	private View animationLayout;
	private RecyclerView animationList;
	private TextView changeMenu;

	// choose photo list
	private RecyclerView photoList;
	private PhotoListAdapter photoListAdapter;
	/**
	 * Grows with each chooser result, because new photos are appended rather than replacing the
	 * list.
	 */
	private ArrayList<Photo> photos;

	// music menu
	private View musicLayout;
	private TextView musicMenu;
	private TextView songNameText;
	/**
	 * May be null; it is handed to every newly built manager, so music picked before any photos
	 * still applies once they arrive.
	 */
	private MusicTrack selectedMusic;

	// sticker menu
	private RelativeLayout emojiLayout;
	private TextView stickerMenu;

	// text menu
	private RelativeLayout textLayout;
	private TextView textMenu;

	// period layout
	private View periodLayout;
	private TextView periodMenu;

	private RelativeLayout recordLayout;

	private RecordCompleteDialog recordCompleteDialog;
	private ImageView playButton;
	private View previewLayout;
	private View chooseLayout;
	/**
	 * Refreshed from the manager whenever it is rebuilt or the period changes.
	 */
	private long totalDuration;
	private Timer timer;

	/**
	 * Created on the UI thread at field initialisation, so messages posted from the timer thread
	 * are handled here on the main thread; ticks do nothing unless a manager exists and is
	 * recording.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (recordManager != null && recordManager.isRecording()) {
				textStickerManager.updateDuration(totalDuration);
				stickerManager.updateDuration(totalDuration);
			}
		}
	};

	public RelativeLayout previewTextLayout;
	private TextStickerManager textStickerManager;

	public RelativeLayout previewStickerLayout;
	private StickerManager stickerManager;

	private AnimationAdapter animationAdapter;
	/**
	 * Last chosen animation; initPhotoList sets it to 6, and it is passed to each new manager.
	 */
	private int animationIndex;

	private LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photovideo);
		// Assigned before the sticker managers are created, so views built through them can reach
		// the preview layouts.
		instance = this;

		chooseLayout = findViewById(R.id.choose_photo_layout);
		photoList = findViewById(R.id.photo_layout);
		playButton = findViewById(R.id.play_button);

		changeMenu = findViewById(R.id.change_menu);
		musicMenu = findViewById(R.id.music_menu);
		musicLayout = findViewById(R.id.music_layout);
		songNameText = findViewById(R.id.song_name);

		stickerMenu = findViewById(R.id.sticker_menu);
		emojiLayout = findViewById(R.id.emoji_layout);

		textMenu = findViewById(R.id.text_menu);
		textLayout = findViewById(R.id.text_layout);

		periodMenu = findViewById(R.id.period_menu);
		periodLayout = findViewById(R.id.period_layout);

		previewLayout = findViewById(R.id.preview_layout);
		previewRecord = findViewById(R.id.preview_record);
		// A tap on the preview is passed straight to the manager's toggleRecording.
		previewRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordManager.toggleRecording();
			}
		});

		LinearLayoutManager photoListLayoutManager = new LinearLayoutManager(
				this);
		photoListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photoList.setLayoutManager(photoListLayoutManager);

		animationLayout = findViewById(R.id.animation_layout);
		animationList = findViewById(R.id.animation_list);
		animationList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		animationAdapter = new AnimationAdapter(this);
		animationAdapter
				.setOnAnimationClickListener(new AnimationAdapter.OnAnimationClickListener() {
					@Override
					public void onAnimationClick(View view, int index) {
						setAnimation(index);
					}
				});
		animationList.setAdapter(animationAdapter);

		// Starts in the chooser state; recordManager is still null here, so the onStop call inside
		// is skipped.
		resetToChooser();

		// Must come after animationAdapter is built, because it selects animation 6 through
		// setAnimation, and before initPeriodControls, whose text reads photos.size().
		initPhotoList();

		previewTextLayout = findViewById(R.id.preview_text_layout);
		textStickerManager = new TextStickerManager(this, previewTextLayout);

		previewStickerLayout = findViewById(R.id.preview_sticker_layout);
		stickerManager = new StickerManager(this, previewStickerLayout);
		
		// Also looks up recordLayout, which onWindowFocusChanged measures.
		initScreenSize();
		initPeriodControls();

		// Reads the launch count before promptRate increments it, so the ad check sees the value
		// stored by earlier launches.
		showAdIfNeeded();
		
		promptRate();
	}

	/**
	 * Makes the preview sizing in onWindowFocusChanged run once, on the first gain of focus.
	 */
	private boolean firstLayout = true;

	private void showAdIfNeeded() {
		AdHelper.initialize("YOUR_FACEBOOK_PLACEMENT_ID", false);
		// The ad is loaded only when the stored count is above 3.
		if (LaunchCounter.getInstance(this).getCount() > 3) {
			loadNativeAd();
		}
	}

	/**
	 * Each call stores count plus one, and the dialog appears only when that new value equals 3,
	 * for example stored 2 becomes 3 and shows it. Cancel just dismisses the dialog, and Ok shares
	 * the app.
	 */
	protected void promptRate() {
		int count = LaunchCounter.getInstance(this).getCount();
		LaunchCounter.getInstance(this).setCount(count + 1);
		if (count + 1 == 3) {
			DialogHelper.create(this, getString(R.string.videomaker),
					getString(R.string.rate), "Cancel", "Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					},

					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ShareHelper.shareApp(PhotoVideoActivity.this);
						}
					}).show();
		}
	}

	/**
	 * If AdHelper holds a cached ad, it is shown with the cached view. Otherwise a fresh ad is
	 * loaded and shown in onAdLoaded with a null view, so showNativeAd inflates and binds a new
	 * one. A load error is only logged, and the container is left untouched.
	 */
	private void loadNativeAd() {
		adContainer = findViewById(R.id.ad_container);
		NativeAd nativeAd = AdHelper.getCachedAd(this);
		if (nativeAd != null) {
			showNativeAd(nativeAd, AdHelper.getAdView());
		} else {

			nativeAd = new NativeAd(this, AdHelper.placementId);
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
			nativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					Log.d("facebook", "facebook ad error:"
							+ error.getErrorMessage());
				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (ad != null) {
						showNativeAd((NativeAd) ad, null);
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
				}
			});
			nativeAd.loadAd();
		}
	}

	/**
	 * With no view given, it inflates the ad layout and binds the ad to it. It then replaces the
	 * container's content with that single view.
	 */
	private void showNativeAd(NativeAd nativeAd, View adview) {
		if (adview == null) {
			adview = getLayoutInflater().inflate(R.layout.facebook_ad, null);
			AdHelper.bindNativeAd(this, nativeAd, adview);
		}
		adContainer.removeAllViews();
		adContainer.addView(adview);
		// Replaces the listener used for loading; a click on the shown ad now finishes this
		// activity.
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
				finish();
			}
		});
		// Preloads the next ad once this one is on screen.
		AdHelper.preloadAd(this);
	}

	private void initPhotoList() {
		photos = new ArrayList<>();
		photoListAdapter = new PhotoListAdapter(this);
		photoList.setAdapter(photoListAdapter);

		// Loads the animation choices into the adapter before one is selected below.
		List<AnimationItem> animationItems = AnimationRepository.getAll();
		animationAdapter.setItems(animationItems);
		// No manager exists yet, so this only stores index 6 and highlights it in the adapter.
		setAnimation(6);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Each emoji picked in the emoji panel becomes a sticker through stickerManager.
		stickerManager.addEmoji(emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (recordManager != null) {
			recordManager.onResume();
		}

		// Cancelling first means repeated resumes never leave two timers posting ticks.
		cancelTimer();
		startTimer();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void startTimer() {
		timer = new Timer();
		// A delay of 0 and a period of 100 ms give about ten ticks per second; run() executes on
		// the timer's own thread, so it reaches the views only through uiHandler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				uiHandler.sendMessage(message);
			}
		}, 0, 100);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (recordManager != null) {
			recordManager.onStop();
		}
		// Stops the ticks while the activity is not visible; onResume starts them again.
		cancelTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recordManager != null) {
			recordManager.onDestroy();
		}
		// Clears the recording storage directory on a background thread after the manager is
		// destroyed.
		releaseRecordings();
	}

	public void pickUpMusic(View v) {
		Intent intent = new Intent(this, AddMusicActivity.class);
		// Request code 100 is the music branch of onActivityResult.
		startActivityForResult(intent, 100);
	}

	public void choosePhoto(View v) {
		// Request code 101 is the photo branch; the current list is handed to the chooser.
		PhotoChooseActivity.start(this, 101, photos);
	}
	
	public void record(View v) {
		// A non-empty list exists only after the 101 branch has built recordManager, so the calls
		// below have a manager to use.
		if(photos != null && photos.size()>0){
			// Text sticker items come first and emoji sticker items are appended; both get
			// totalDuration, the preview side and 360, the same value then set as the frame size.
			List<RecordItem> recordItems = textStickerManager.createRecordItems(
					totalDuration, previewSize, 360);
			recordItems.addAll(stickerManager.createRecordItems(totalDuration,
					previewSize, 360));
			recordManager.setRecordItems(recordItems);
			recordManager.setFrameSize(360);
			recordManager.startRecord();
		}else{
			ToastUtil.showToast("Please choose photos first");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				// The new track replaces the old one and updates the label. A live manager also
				// gets the result, while a missing one picks up the music when it is next built.
				selectedMusic = (MusicTrack) data
						.getSerializableExtra("intent_media");
				setMusic(selectedMusic);
				if (recordManager != null) {
					recordManager.onActivityResult(requestCode, resultCode,
							data);
				}
			}
			break;
		case 101:
			if (resultCode == RESULT_OK) {
				if (photos == null) {
					photos = new ArrayList<>();
				}
				// This local shadows the field; the appends below go into this.photos.
				ArrayList<Photo> photos = (ArrayList<Photo>) data.getSerializableExtra("intent_photo");
				if (photos != null) {
					this.photos.addAll(photos);
				}
				if (this.photos != null && this.photos.size() != 0) {
					// A new manager is built over the whole list each time, using the current
					// music, animation and period.
					if (recordManager != null) {
						// The old manager is destroyed before its replacement is built over the
						// whole list.
						recordManager.onDestroy();
					}
					recordManager = new VideoRecordManager(this, 360, this.photos,
							selectedMusic, animationIndex);
					// The period is given in milliseconds, so the default of 2 seconds becomes
					// 2000.
					recordManager.setPeriod(periodSeconds * 1000);
					// Runs after recordManager is assigned, because setPhotos calls
					// toggleRecording on it.
					setPhotos(this.photos);
					showRecordViews();
					// Read after setPeriod so the total reflects the current period.
					totalDuration = recordManager.getTotalDuration();
				} else {
					if (recordManager != null) {
						recordManager.onDestroy();
						recordManager = null;
					}
					// An empty list after the result drops the manager and returns to the chooser.
					resetToChooser();
				}
			}

			break;
		}
	}

	/**
	 * Shows only the chooser and stops any existing manager.
	 */
	public void resetToChooser() {
		photoList.setVisibility(View.GONE);
		previewLayout.setVisibility(View.GONE);
		chooseLayout.setVisibility(View.VISIBLE);
		if (recordManager != null) {
			recordManager.onStop();
		}
	}

	public RecordManager getRecordManager() {
		return recordManager;
	}

	public void showRecordViews() {
		photoList.setVisibility(View.VISIBLE);
		previewLayout.setVisibility(View.VISIBLE);
		chooseLayout.setVisibility(View.GONE);
	}

	public void setMusic(MusicTrack musicTrack) {
		// A null track clears the song label.
		if (musicTrack != null) {
			songNameText.setText(musicTrack.getTitle());
		} else {
			songNameText.setText("");
		}
	}

	/**
	 * Needs a non-null recordManager, because it toggles recording right after updating the list
	 * adapter.
	 */
	public void setPhotos(List<Photo> photos) {
		photoListAdapter.setPhotos(photos);
		recordManager.toggleRecording();
	}

	@Override
	public RecordPreview getPreview() {
		return previewRecord;
	}

	/**
	 * The index is kept for future managers and forwarded to the current one, if any.
	 */
	public void setAnimation(int animationIndex) {
		this.animationIndex = animationIndex;
		animationAdapter.setSelectedIndex(animationIndex);
		if (recordManager != null)
			recordManager.setAnimation(animationIndex);
	}

	@Override
	public int getPlayButtonVisibility() {
		return playButton.getVisibility();
	}

	@Override
	public void setPlayButtonVisibility(int visibility) {
		playButton.setVisibility(visibility);
	}

	@Override
	public void showRecordDialog() {
		// Any earlier dialog is dismissed first so only one progress dialog is open; it cannot be
		// cancelled by the user.
		dismissRecordDialog();
		recordCompleteDialog = new RecordCompleteDialog(this);
		recordCompleteDialog.setCancelable(false);
		recordCompleteDialog.show();
	}

	@Override
	public void updateRecordProgress(int progress) {
		// Progress is dropped when the dialog is gone or the activity is finishing.
		if (recordCompleteDialog != null && recordCompleteDialog.isShowing()
				&& !isFinishing()) {
			recordCompleteDialog.setProgress(progress);
		}
	}

	@Override
	public void dismissRecordDialog() {
		// The reference is cleared only when the dialog was showing and the activity is not
		// finishing; an exception from dismiss is printed and the reference is still cleared.
		if (recordCompleteDialog != null && recordCompleteDialog.isShowing()
				&& !isFinishing()) {
			try {
				recordCompleteDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recordCompleteDialog = null;
		}
	}

	@Override
	public RecordCompleteDialog getRecordDialog() {
		return recordCompleteDialog;
	}

	@Override
	public Photo getPhoto(int index) {
		// Indexes into the accumulated list and throws for an index outside it.
		return photos.get(index);
	}

	@Override
	public void onRecordStateChanged(int state) {

	}

	@Override
	public void onRecordMessage(String msg) {

	}

	/**
	 * The exception is not used; the user sees the same generic toast for every error.
	 */
	public void showError(Exception error) {
		ToastUtil.showToast("Something error happened, please try again later");
	}

	private void releaseRecordings() {
		BackgroundRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Passing null to getDirectory, then cleaning that path with the flag false,
					// runs off the main thread; any failure is only printed.
					String path = RecordStorage.getDirectory(null)
							.getAbsolutePath();
					FileCleaner.clean(path, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each menu handler turns its own tab main_light and shows its panel, and sets the other four
	 * tabs white with their panels gone. The change and music menus work without photos, while
	 * sticker, text and period require at least one.
	 */
	public void onChangeMenu(View v) {
		changeMenu.setTextColor(getResources().getColor(R.color.main_light));
		animationLayout.setVisibility(View.VISIBLE);

		musicMenu.setTextColor(getResources().getColor(R.color.white));
		musicLayout.setVisibility(View.GONE);

		stickerMenu.setTextColor(getResources().getColor(R.color.white));
		emojiLayout.setVisibility(View.GONE);

		textMenu.setTextColor(getResources().getColor(R.color.white));
		textLayout.setVisibility(View.GONE);

		periodMenu.setTextColor(getResources().getColor(R.color.white));
		periodLayout.setVisibility(View.GONE);
	}

	public void onMusicMenu(View v) {
		changeMenu.setTextColor(getResources().getColor(R.color.white));
		animationLayout.setVisibility(View.GONE);

		musicMenu.setTextColor(getResources().getColor(R.color.main_light));
		musicLayout.setVisibility(View.VISIBLE);

		stickerMenu.setTextColor(getResources().getColor(R.color.white));
		emojiLayout.setVisibility(View.GONE);

		textMenu.setTextColor(getResources().getColor(R.color.white));
		textLayout.setVisibility(View.GONE);

		periodMenu.setTextColor(getResources().getColor(R.color.white));
		periodLayout.setVisibility(View.GONE);
	}

	public void onStickerMenu(View v) {
		if(photos != null && photos.size()>0){
			changeMenu.setTextColor(getResources().getColor(R.color.white));
		animationLayout.setVisibility(View.GONE);

		musicMenu.setTextColor(getResources().getColor(R.color.white));
		musicLayout.setVisibility(View.GONE);

		stickerMenu.setTextColor(getResources().getColor(R.color.main_light));
		emojiLayout.setVisibility(View.VISIBLE);

		textMenu.setTextColor(getResources().getColor(R.color.white));
		textLayout.setVisibility(View.GONE);

		periodMenu.setTextColor(getResources().getColor(R.color.white));
		periodLayout.setVisibility(View.GONE);
		}else{
			ToastUtil.showToast("Please choose photos first");
		}
	}

	public void onTextMenu(View v) {
		if(photos != null && photos.size()>0){
			changeMenu.setTextColor(getResources().getColor(R.color.white));
		animationLayout.setVisibility(View.GONE);

		musicMenu.setTextColor(getResources().getColor(R.color.white));
		musicLayout.setVisibility(View.GONE);

		stickerMenu.setTextColor(getResources().getColor(R.color.white));
		emojiLayout.setVisibility(View.GONE);

		textMenu.setTextColor(getResources().getColor(R.color.main_light));
		textLayout.setVisibility(View.VISIBLE);

		periodMenu.setTextColor(getResources().getColor(R.color.white));
		periodLayout.setVisibility(View.GONE);
		}else{
			ToastUtil.showToast("Please choose photos first");
		}
	}

	public void onPeriodMenu(View v) {
		if(photos != null && photos.size()>0){
			changeMenu.setTextColor(getResources().getColor(R.color.white));
		animationLayout.setVisibility(View.GONE);

		musicMenu.setTextColor(getResources().getColor(R.color.white));
		musicLayout.setVisibility(View.GONE);

		stickerMenu.setTextColor(getResources().getColor(R.color.white));
		emojiLayout.setVisibility(View.GONE);

		textMenu.setTextColor(getResources().getColor(R.color.white));
		textLayout.setVisibility(View.GONE);

		periodMenu.setTextColor(getResources().getColor(R.color.main_light));
		periodLayout.setVisibility(View.VISIBLE);

		// Refreshes the totals on open, since the photo count may have changed since the last
		// update.
		updatePeriodText();
		}else{
			ToastUtil.showToast("Please choose photos first");
		}
	}

	public void onVideosMenu(View v) {
		Intent intent = new Intent(this, VideoLibraryActivity.class);
		startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Layout sizes are still 0 in onCreate, so sizing waits for focus. For example, a 1080x900
		// record layout gives previewSize 900, and both overlays become 900x900 squares.
		if (hasFocus && firstLayout) {
			firstLayout = false;
			previewSize = Math.min(recordLayout.getWidth(),
					recordLayout.getHeight());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewStickerLayout
					.getLayoutParams();
			layoutParams.width = previewSize;
			layoutParams.height = previewSize;
			previewStickerLayout.setLayoutParams(layoutParams);

			layoutParams = (RelativeLayout.LayoutParams) previewTextLayout
					.getLayoutParams();
			layoutParams.width = previewSize;
			layoutParams.height = previewSize;
			previewTextLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 初始化屏幕窗口尺寸
	 */
	private void initScreenSize() {
		recordLayout = findViewById(R.id.record_layout);
		screenWidth = ScreenUtil.getDisplayMetrics(this).widthPixels;
		screenHeight = ScreenUtil.getDisplayMetrics(this).heightPixels;
	}

	/**
	 * Default period of 2 seconds per photo; the seek bar's progress replaces it.
	 */
	private int periodSeconds = 2;
	private TextView currentPeriodText;
	private TextView totalTimeText;

	private void initPeriodControls() {
		currentPeriodText = findViewById(R.id.current_period);
		totalTimeText = findViewById(R.id.total_time);
		updatePeriodText();

		DiscreteSeekBar seekBar = findViewById(R.id.period_seek_bar);
		seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar,
                                          int progress, boolean isFromUser) {
				// Equal progress is ignored. A change updates the text and, if a manager exists,
				// sets its period in milliseconds and refreshes totalDuration.
				if (periodSeconds != progress) {
					periodSeconds = progress;
					updatePeriodText();
					if (recordManager != null) {
						recordManager.setPeriod(periodSeconds * 1000);
						totalDuration = recordManager.getTotalDuration();
					}
				}
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

			}
		});
	}

	private void updatePeriodText() {
		currentPeriodText.setText("Period: " + periodSeconds + "s/Pic");
		// The total is the period times the photo count, for example 3 s with 5 photos shows 15 s;
		// photos must be non-null when this runs.
		totalTimeText.setText("Total: " + (periodSeconds * photos.size()) + "s");
	}
}
