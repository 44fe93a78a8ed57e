// Small replacement for the discrete seek bar library: a SeekBar (android:min, max, progress in
// the layout) whose progress changes reach OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

import android.content.*;
import android.util.*;
import android.widget.*;

public class DiscreteSeekBar extends SeekBar {
	public interface OnProgressChangeListener {
		void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean isFromUser);

		void onStartTrackingTouch(DiscreteSeekBar seekBar);

		void onStopTrackingTouch(DiscreteSeekBar seekBar);
	}

	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
