/*
 * Shows habits as selectable rows, each with the habit's icon, its title, and an icon background
 * in the habit's color.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitModel;

import java.util.List;

public class HabitSelectAdapter extends BaseQuickAdapter<HabitModel, BaseViewHolder> {

	public HabitSelectAdapter(List<HabitModel> data) {
		super(R.layout.item_habit_select, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HabitModel item) {
		ImageView ivIcon = helper.getView(R.id.iv_item); //显示的图片
		int iconId = getContext().getResources().getIdentifier(item.getIcon(),
				"mipmap", getContext().getPackageName());
		// getIdentifier returns 0 for an unknown icon name, so the image is set only when a
		// matching mipmap was found.
		if (iconId != 0) {
			ivIcon.setImageResource(iconId);
		}
		// mutate() gives this view its own background state, so setting one row's color leaves the
		// other rows unchanged.
		GradientDrawable gradientDrawable = (GradientDrawable) ivIcon.getBackground().mutate();
		gradientDrawable.setColor(item.getColor()); //图片背景颜色

		helper.setText(R.id.tv_item, item.getTitle());
	}
}
