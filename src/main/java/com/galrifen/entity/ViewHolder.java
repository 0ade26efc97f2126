package com.galrifen.entity;

import android.util.SparseArray;
import android.view.View;

/**
 * Child views of one recycled list row, looked up once each.
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View convertView) {
		this.convertView = convertView;
	}

	/** The row's child view with this id. */
	public <T extends View> T getView(int id) {
		// A null from findViewById is stored too, but a stored null looks like a miss, so an
		// absent id is searched for again on every call.
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		// Unchecked cast: asking for the wrong view type fails with ClassCastException at the
		// caller's assignment.
		return (T) view;
	}
}
