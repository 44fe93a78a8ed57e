/*
 * Full-screen dialog that shows recording progress as percentage text, starting at 0% and updated
 * through setProgress while the activity records.
 */
package util.photovideo.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.photomusicvideotools.videoeditor.R;

public class RecordCompleteDialog extends Dialog
{
	private TextView progressText;

	public RecordCompleteDialog(Context context)
	{
		super(context, R.style.FullScreenDialogStyle);
		initView();
	}

	private void initView()
	{
		setContentView(R.layout.record_complete_dialog);
		progressText = findViewById(R.id.progress);
		setProgress(0);
	}

	public void setProgress(int percent)
	{
		progressText.setText(percent + "%");
	}
}
