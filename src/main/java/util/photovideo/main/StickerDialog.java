/*
 * Dialog for editing a sticker's text. setText pre-fills the field with the cursor at its end, OK
 * dismisses the dialog and then passes the typed text to the registered listener, and Cancel only
 * dismisses.
 */
package util.photovideo.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.photomusicvideotools.videoeditor.R;

public class StickerDialog extends Dialog {
	private EditText contentInput;
	private TextView cancelButton;
	private TextView okButton;
	private OnTextSubmitListener textListener;

	public interface OnTextSubmitListener {
		void onTextSubmitted(CharSequence text);
	}

	public StickerDialog(Context context) {
		super(context, R.style.CommonDialogStyle);
		initDialog();
	}

	private void initDialog() {
		setupViews();
		setupExtras();
	}

	private void setupViews() {
		setContentView(R.layout.sticker_dialog);

		contentInput = findViewById(R.id.content);

		cancelButton = findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing())
					dismiss();
			}
		});

		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing())
					dismiss();
				if (textListener != null) {
					// Passes the field's current content as a CharSequence; with no listener set,
					// the text is dropped.
					textListener.onTextSubmitted(contentInput.getText());
				}
			}
		});
	}

	private void setupExtras() {

	}

	public void setText(CharSequence text) {
		contentInput.setText(text);
		// Puts the cursor after the last character, so the text must be non-null.
		contentInput.setSelection(text.length());
	}

	public void setTextListener(OnTextSubmitListener listener) {
		textListener = listener;
	}
}
