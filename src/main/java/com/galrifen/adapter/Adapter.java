package com.galrifen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrifen.entity.ViewHolder;

import java.util.List;

/**
 * List adapter over the given list (the same instance, so changes to it show after
 * notifyDataSetChanged): each row is inflated from layoutId once and bound in getview.
 */
public abstract class Adapter<T> extends BaseAdapter {
	/**
	 * Protected so subclasses can reach resources and start activities from their rows.
	 */
	protected Activity mactivity;
	private List<T> list;
	private int layoutId;

	public Adapter(Activity activity, List<T> list, int layoutId) {
		this.mactivity = activity;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever the list above it changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself; passing parent still
			// gives the row its layout params.
			convertView = LayoutInflater.from(mactivity).inflate(layoutId, parent, false);
			// The holder is kept in the tag, so a recycled row reuses the views it already looked
			// up.
			convertView.setTag(new ViewHolder(convertView));
		}
		// Recycled rows arrive with old content, so getview must set every view state it ever
		// changes.
		getview((ViewHolder) convertView.getTag(), position, getItem(position));
		return convertView;
	}

	/** Binds item to the row's views. */
	public abstract void getview(ViewHolder vh, int position, T item);
}
