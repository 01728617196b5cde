/*
 * Lists the log entries of one habit, each row showing the entry's day and content beside a marker
 * filled with that habit's color and outlined 1dp in black.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitLogModel;
import com.tellavo.habit.list.entity.HabitModel;
import com.tellavo.habit.list.util.DisplayUtils;

import java.util.List;

/**
 * 习惯日志
 */

public class HabitLogAdapter extends BaseQuickAdapter<HabitLogModel, BaseViewHolder> {

	/**
	 * Habit whose color fills every row's marker; it is fixed at construction, so all entries in
	 * this adapter share one color.
	 */
	private final HabitModel habit;

	public HabitLogAdapter(List<HabitLogModel> data, HabitModel habit) {
		super(R.layout.item_details_log, data);
		this.habit = habit;
	}

	@Override
	protected void convert(BaseViewHolder helper, HabitLogModel item) {

		helper.setText(R.id.tv_item1, item.getDay());
		helper.setText(R.id.tv_item2, item.getContent());

		View view = helper.getView(R.id.v_item);

		Drawable background = view.getBackground();
		GradientDrawable gradientDrawable = (GradientDrawable) background;
		gradientDrawable.setStroke(DisplayUtils.dp2px(getContext(), 1), Color.BLACK);
		gradientDrawable.setColor(habit.getColor());
	}
}
