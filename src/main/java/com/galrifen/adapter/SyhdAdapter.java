/*
 * Lists home-page activity entries directly on BaseAdapter, without the project's Adapter base.
 * Each getView call inflates a fresh view and chooses between a picture layout and a text-only
 * layout depending on whether the entry has an image. It then fills the title, publish date and
 * intro, and tags the view with a holder.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.entity.PushContentObj.PushContent;
import com.galrifen.ui.R;
import com.galrifen.utils.ImageLoaderUtil;
import com.galrifen.zxing.view.RollViewPage;

import java.util.List;

/**
 * 首页活动adapter
 */
public class SyhdAdapter extends BaseAdapter {

	private List<PushContent> pushContent;
	private Context context;
	private RollViewPage page;

	public SyhdAdapter(List<PushContent> pushContent, Context context) {
		this.context = context;
		this.pushContent = pushContent;
	}

	@Override
	public int getCount() {

		// The row count is the size of pushContent, so a null list throws a NullPointerException
		// here.
		return pushContent.size();
	}

	@Override
	public Object getItem(int position) {
		return pushContent.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PushContent push = pushContent.get(position);

		// A new holder is made on every call, and the incoming convertView is always overwritten
		// by a newly inflated view.
		ViewHolder holder = new ViewHolder();
		
		
		// A null image string throws a NullPointerException at the equals test below.
		String img = push.getImage();
		// entries with an image use the picture layout, the rest the text-only layout
		if (!img.equals("")) {
			// Inflating with a null parent means the root layout attributes of the row XML are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tupian, null);

			holder.tv_huodong = (TextView) convertView
					.findViewById(R.id.tv_huodong);
			holder.iv_tupian = (ImageView) convertView
					.findViewById(R.id.iv_tupian);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_tup_shuoming = (TextView) convertView
					.findViewById(R.id.tv_tup_shuoming);
			// This reads the same image string already held in img and loads it into iv_tupian.
			ImageLoaderUtil.getInstance().setImagebyurl2(pushContent.get(position).getImage(),
					holder.iv_tupian);
			holder.tv_huodong.setText(push.getTitle());
			holder.tv_date.setText(push.getPublish_date());
			holder.tv_tup_shuoming.setText(push.getIntro());

			convertView.setTag(holder);

		} else if (img.equals("")) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.wenzi, null);
			holder.tv_wenzi = (TextView) convertView
					.findViewById(R.id.tv_wenzi);
			holder.tv_shuoming = (TextView) convertView
					.findViewById(R.id.tv_shuoming);
			holder.tv_date2 = (TextView) convertView.findViewById(R.id.tv_date2);
			holder.tv_date2.setText(push.getPublish_date());
			holder.tv_wenzi.setText(push.getTitle());
			holder.tv_shuoming.setText(push.getIntro());
			convertView.setTag(holder);

		}
		return convertView;

	}

	/**
	 * Holds the views of either row layout. The picture layout fills tv_huodong, iv_tupian,
	 * tv_date and tv_tup_shuoming; the text layout fills tv_wenzi, tv_shuoming and tv_date2.
	 */
	public final class ViewHolder {
		public TextView tv_huodong;
		public ImageView iv_tupian;
		public TextView tv_date;
		public TextView tv_tup_shuoming;
		public TextView tv_wenzi;
		public TextView tv_shuoming;
		public LinearLayout ll1_con;
		public LinearLayout ll2_con;
		public TextView tv_date2;

	}

	
}
