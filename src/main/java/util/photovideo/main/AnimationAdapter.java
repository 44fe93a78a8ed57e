/*
 * Recycler adapter that shows each animation name as a padded text row, colours the selected index
 * main_light and the others white, and passes taps to a listener with the row's current position.
 * Setting items or the selected index redraws every row.
 */
package util.photovideo.main;

import android.content.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.photomusicvideotools.videoeditor.*;

import java.util.*;

import util.photovideo.animation.*;

public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnAnimationClickListener {
		void onAnimationClick(View view, int index);
	}

	private final Context context;
	/**
	 * Empty until setItems, so getItemCount starts at 0.
	 */
	private List<AnimationItem> items = new ArrayList<>();
	private int selectedIndex;
	private OnAnimationClickListener listener;

	public AnimationAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<AnimationItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void setOnAnimationClickListener(OnAnimationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(context);
		view.setPadding(24, 24, 24, 24);
		// An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		TextView view = (TextView) holder.itemView;
		view.setText(items.get(position).getName());
		view.setTextColor(context.getResources().getColor(
				position == selectedIndex ? R.color.main_light : R.color.white));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than bind time, so the index stays
				// right after rows shift.
				listener.onAnimationClick(v, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
