/*
 * Recycler adapter that shows each chosen photo as a square thumbnail, cropped to fill the cell.
 */
package util.photovideo.main;

import android.content.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import java.util.*;

import util.photovideo.pickphoto.*;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Side in pixels of each cell, and also the target size passed to Photo.decode.
	 */
	private static final int THUMBNAIL_SIZE = 112;
	private final Context context;
	private List<Photo> photos = new ArrayList<>();

	public PhotoListAdapter(Context context) {
		this.context = context;
	}

	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(context);
		view.setLayoutParams(new RecyclerView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	/**
	 * Each bind decodes the photo file again, subsampled for the thumbnail size.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageBitmap(photos.get(position).decode(THUMBNAIL_SIZE));
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}
}
