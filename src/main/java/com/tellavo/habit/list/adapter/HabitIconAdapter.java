/*
 * Shows icon choices given as mipmap resource names, each drawn over a light gray background.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;

import java.util.List;

public class HabitIconAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


	public HabitIconAdapter(List<String> data) {
		super(R.layout.item_habit_icon, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		// Each string is looked up by name among the app package's mipmaps on every bind;
		// getIdentifier returns 0 when nothing matches, and that value goes to setImageResource as
		// is.
		int iconId = getContext().getResources().getIdentifier(item,
				"mipmap", getContext().getPackageName());
		ImageView ivIcon = (ImageView) helper.getView(R.id.iv_item);
		ivIcon.setImageResource(iconId);

		Drawable background = ivIcon.getBackground();
		GradientDrawable gradientDrawable = (GradientDrawable) background;
		gradientDrawable.setColor(Color.parseColor("#F7F7F7"));
	}
}
