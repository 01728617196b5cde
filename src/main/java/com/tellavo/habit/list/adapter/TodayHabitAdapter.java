/*
 * Shows the home page's list of habits for the given date, each with its icon, title and progress
 * text. A habit that is fully completed on that date is drawn in a done style.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitModel;
import com.tellavo.habit.list.util.DisplayUtils;

import java.util.List;

/**
 * 首页第一个列表
 */

public class TodayHabitAdapter extends BaseQuickAdapter<HabitModel, BaseViewHolder> {

	private final String date;

	public TodayHabitAdapter(List<HabitModel> data, String date) {
		super(R.layout.item_main1, data);
		this.date = date;
	}

	@Override
	protected void convert(BaseViewHolder helper, HabitModel item) {
		ImageView ivIcon = helper.getView(R.id.iv_item1); //显示的图片
		ImageView ivSelect = helper.getView(R.id.iv_item2); //完成的标志
		int iconId = getContext().getResources().getIdentifier(item.getIcon(),
				"mipmap", getContext().getPackageName());
		if (iconId != 0) {
			ivIcon.setImageResource(iconId);
		}

		GradientDrawable iconBackground = (GradientDrawable) ivIcon.getBackground().mutate();

		// A habit counts as done only when its last day equals date and its completed count equals
		// its frequency, e.g. 3 of 3 on that date. In that case the icon is dimmed and grayed,
		// given a different stroke color, and the check view is shown.
		if (date.equals(item.getLastDay()) && item.getCompleteFrequency() == item.getFrequency()) {
			ivIcon.setColorFilter(Color.parseColor("#80CCCCCC"));
			iconBackground.setStroke(DisplayUtils.dp2px(getContext(), 1), Color.parseColor("#B7FFA4"));
			iconBackground.setColor(Color.parseColor("#CCCCCC"));
			ivSelect.setVisibility(View.VISIBLE);
		} else {
			// The filter is cleared with 0 because a recycled row may still carry the dim filter
			// left by a done habit.
			ivIcon.setColorFilter(0);
			iconBackground.setStroke(DisplayUtils.dp2px(getContext(), 1), Color.BLACK);
			iconBackground.setColor(item.getColor());
			ivSelect.setVisibility(View.GONE);
		}

		helper.setText(R.id.tv_item1, item.getTitle());

		// While a habit with a frequency other than 1 is unfinished, the row shows partial
		// progress such as "完成1/3". Otherwise it shows the total count, e.g. "完成12次".
		if (item.getCompleteFrequency() != item.getFrequency() && item.getFrequency() != 1) {
			helper.setText(R.id.tv_item2, "完成" + item.getCompleteFrequency() + "/" + item.getFrequency());
		} else {
			helper.setText(R.id.tv_item2, "完成" + item.getCompleteDay() + "次");
		}

	}

}
