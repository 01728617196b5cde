/*
 * Shows a list of color ints as swatches. Each row's v_item background is mutated, so rows don't
 * share state, and then filled with the item's color; that background must be a GradientDrawable
 * or the cast fails.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;

import java.util.List;

public class HabitColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


	public HabitColorAdapter(List<Integer> data) {
		super(R.layout.item_habit_color, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Integer item) {
		View view = helper.getView(R.id.v_item);
		Drawable background = view.getBackground().mutate();
		GradientDrawable gradientDrawable = (GradientDrawable) background;
		gradientDrawable.setColor(item);
	}
}
