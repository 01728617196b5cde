/*
 * Binds each daily dynamic entry to a row of item_daily_dynamic. The row shows the entry's time
 * and its habit's title, plus an icon looked up by the habit's icon name and drawn over a
 * background filled with the habit's color and outlined in black.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.DailyDynamicModel;
import com.tellavo.habit.list.util.DisplayUtils;

import java.util.List;

/**
 * 每日动态
 */

public class DailyDynamicAdapter extends BaseQuickAdapter<DailyDynamicModel, BaseViewHolder> {


	public DailyDynamicAdapter(List<DailyDynamicModel> data) {
		super(R.layout.item_daily_dynamic, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, DailyDynamicModel item) {

		helper.setText(R.id.tv_item1, item.getTime());

		int iconId = getContext().getResources().getIdentifier(item.getHabit().getIcon(),
				"mipmap", getContext().getPackageName());
		ImageView ivIcon = (ImageView) helper.getView(R.id.iv_item);

		// mutate() gives this view its own copy of the background state, so changing one row's
		// stroke and color leaves other views built from the same resource unchanged.
		GradientDrawable gradientDrawable = (GradientDrawable) ivIcon.getBackground().mutate();
		gradientDrawable.setStroke(DisplayUtils.dp2px(getContext(), 0.5f), Color.BLACK);
		gradientDrawable.setColor(item.getHabit().getColor());

		ivIcon.setImageResource(iconId);

		helper.setText(R.id.tv_item2, item.getHabit().getTitle());
	}
}
