/*
 * Turns the chosen photos into a slideshow. A main-looper loop shows frames on the preview, and
 * startRecord encodes the same frames plus record items to MP4 on a worker thread, then remuxes in
 * optional MP3 music. Each photo fills period ms and frames step FRAME_TIME ms. drawFrame,
 * synchronized with setFrameSize, renders every frame for both paths.
 */
package util.photovideo.main;

import android.content.*;
import android.graphics.*;
import android.os.*;
import android.view.*;

import org.jcodec.api.android.*;
import org.jcodec.common.*;
import org.jcodec.common.io.*;
import org.jcodec.common.model.*;
import org.jcodec.containers.mp3.*;
import org.jcodec.containers.mp4.demuxer.*;
import org.jcodec.containers.mp4.muxer.*;

import java.io.*;
import java.util.*;

import util.*;
import util.media.*;
import util.photovideo.pickphoto.*;
import util.record.*;

public class VideoRecordManager implements RecordManager {
	/**
	 * Milliseconds per frame, which gives 10 fps in both preview and export.
	 */
	private static final int FRAME_TIME = 100;
	private final RecordHost host;
	private final List<Photo> photos;
	/**
	 * Filled lazily by drawFrame. Each photo is decoded once, at the frame size in effect on first
	 * use.
	 */
	private final Map<Photo, Bitmap> bitmaps = new HashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MusicTrack music;
	private int frameSize;
	private int animationIndex;
	private int period = 2000;
	private List<RecordItem> recordItems = new ArrayList<>();
	private boolean playing;
	private long time;

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// Preview frames skip record items. The playhead wraps, so 5900 of 6000 steps back to
			// 0.
			host.getPreview().setFrame(drawFrame(time, Collections.<RecordItem>emptyList()));
			time = (time + FRAME_TIME) % getTotalDuration();
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	public VideoRecordManager(RecordHost host, int frameSize, List<Photo> photos,
			MusicTrack music, int animationIndex) {
		this.host = host;
		this.frameSize = frameSize;
		this.photos = photos;
		this.music = music;
		this.animationIndex = animationIndex;
	}

	@Override
	public void toggleRecording() {
		playing = !playing;
		// Removing first keeps at most one pending frame callback, however often this is toggled.
		handler.removeCallbacks(nextFrame);
		if (playing) {
			handler.post(nextFrame);
		}
		host.setPlayButtonVisibility(playing ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean isRecording() {
		return playing;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
		// Only pauses: time is kept, so playback resumes where it stopped.
		if (playing) {
			toggleRecording();
		}
	}

	@Override
	public void onDestroy() {
		onStop();
	}

	@Override
	public void setRecordItems(List<RecordItem> recordItems) {
		this.recordItems = recordItems;
	}

	@Override
	public synchronized void setFrameSize(int frameSize) {
		this.frameSize = frameSize;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		music = (MusicTrack) data.getSerializableExtra("intent_media");
	}

	@Override
	public long getTotalDuration() {
		// For example, a period of 2000 times 3 photos gives 6000 ms.
		return (long) period * photos.size();
	}

	@Override
	public void setAnimation(int animationIndex) {
		this.animationIndex = animationIndex;
	}

	@Override
	public void setPeriod(int period) {
		this.period = period;
	}

	/**
	 * Photo time / period fitted on black under the animation at its progress, then the items.
	 */
	synchronized Bitmap drawFrame(long time, List<RecordItem> items) {
		Bitmap frame = Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		canvas.drawColor(Color.BLACK);
		// Index is time / period, capped at the last photo. At period 2000, time 1900 picks photo
		// 0 and time 2000 picks photo 1.
		Photo photo = photos.get((int) Math.min(time / period, photos.size() - 1));
		if (!bitmaps.containsKey(photo)) {
			bitmaps.put(photo, photo.decode(frameSize));
		}
		Bitmap bitmap = bitmaps.get(photo);
		// Share of this photo's slot already played; 1000 of 2000 gives 0.5.
		float progress = time % period / (float) period;
		float half = frameSize / 2f;
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// Animation transforms touch only the photo; restore keeps them off the record items.
		canvas.save();
		switch (animationIndex) {
		// Fade in: alpha is 127 at progress 0.5.
		case 1:
			paint.setAlpha((int) (255 * progress));
			break;
		// Zoom in grows from half size to full about the centre, and zoom out shrinks from 1.5
		// times to full.
		case 2:
			canvas.scale(0.5f + progress / 2, 0.5f + progress / 2, half, half);
			break;
		case 3:
			canvas.scale(1.5f - progress / 2, 1.5f - progress / 2, half, half);
			break;
		// Slides enter from the right or the bottom by the unplayed share, so the photo is half
		// way in at 0.5.
		case 4:
			canvas.translate(frameSize * (1 - progress), 0);
			break;
		case 5:
			canvas.translate(0, frameSize * (1 - progress));
			break;
		case 6:
			canvas.rotate(360 * progress, half, half);
			break;
		}
		// Fits the photo inside the frame. A 40 by 30 photo in a 360 frame scales by 9 to 360 by
		// 270, leaving black bands above and below.
		float scale = Math.min(frameSize / (float) bitmap.getWidth(),
				frameSize / (float) bitmap.getHeight());
		float width = bitmap.getWidth() * scale / 2, height = bitmap.getHeight() * scale / 2;
		canvas.drawBitmap(bitmap, null,
				new RectF(half - width, half - height, half + width, half + height), paint);
		canvas.restore();
		for (RecordItem item : items) {
			item.draw(canvas, time);
		}
		return frame;
	}

	@Override
	public void startRecord() {
		host.showRecordDialog();
		BackgroundRunner.execute(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				try {
					// Frames go to a fixed temporary file first, then are copied with music into a
					// time-stamped file under videos.
					File recording = new File(RecordStorage.getDirectory(null), "recording.mp4");
					AndroidSequenceEncoder encoder = AndroidSequenceEncoder
							.createSequenceEncoder(recording, 1000 / FRAME_TIME);
					long total = getTotalDuration();
					for (long t = 0; t < total; t += FRAME_TIME) {
						encoder.encodeImage(drawFrame(t, recordItems));
						// Counts the frame just encoded, so t 5900 of 6000 reports 100.
						report((int) ((t + FRAME_TIME) * 100 / total), null, false);
					}
					encoder.finish();
					addMusic(recording, new File(RecordStorage.getDirectory("videos"), "video_"
							+ System.currentTimeMillis() + ".mp4"));
				} catch (Exception e) {
					error = e;
				}
				// Reached after success or any Exception, so the dialog is dismissed either way,
				// after any error is shown.
				report(100, error, true);
			}
		});
	}

	/**
	 * Posts to the main looper so host calls run on the UI thread, in order.
	 */
	private void report(final int percent, final Exception error, final boolean done) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				host.updateRecordProgress(percent);
				if (error != null) {
					host.showError(error);
				}
				if (done) {
					host.dismissRecordDialog();
				}
			}
		});
	}

	private void addMusic(File video, File out) throws IOException {
		// musicIn is null when no track is chosen, and try-with-resources skips closing a null
		// resource.
		try (SeekableByteChannel videoIn = NIOUtils.readableChannel(video);
				SeekableByteChannel videoOut = NIOUtils.writableChannel(out);
				SeekableByteChannel musicIn = music == null ? null
						: NIOUtils.readableChannel(new File(music.getPath()))) {
			DemuxerTrack videoTrack = MP4Demuxer.createMP4Demuxer(videoIn).getVideoTrack();
			MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(videoOut);
			// Video samples are copied as they are, without re-encoding.
			MuxerTrack track = muxer.addVideoTrack(Codec.H264,
					videoTrack.getMeta().getVideoCodecMeta());
			Packet packet;
			while ((packet = videoTrack.nextFrame()) != null) {
				track.addFrame(packet);
			}
			if (musicIn != null) {
				MPEGAudioDemuxer audio = new MPEGAudioDemuxer(musicIn);
				track = muxer.addAudioTrack(Codec.MP3, audio.getMeta().getAudioCodecMeta());
				double length = videoTrack.getMeta().getTotalDuration();
				// Audio stops at the first packet starting at or past the video length, such as 4
				// s.
				while ((packet = audio.nextFrame()) != null && packet.getPtsD() < length) {
					track.addFrame(packet);
				}
			}
			muxer.finish();
		}
	}
}
