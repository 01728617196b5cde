/*
 * Shows a mixed list: HabitLibModel entries are habit rows, and any other object is a section
 * title rendered from its toString(). getDefItemViewType gives non-habit items type 1,
 * onCreateDefViewHolder inflates item_habit_lib_title for that type, and convert branches on the
 * item's class to fill either layout. Both layouts carry their text in tv_item.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitLibModel;

import java.util.List;

/**
 * 习惯库
 */

public class HabitLibAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


	public HabitLibAdapter(List<Object> data) {
		super(R.layout.item_habit_lib, data);
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		// Type 1 comes from getDefItemViewType for non-habit items; every other type uses the
		// item_habit_lib layout passed to the constructor.
		switch (viewType) {
			case 1:
				return createBaseViewHolder(parent, R.layout.item_habit_lib_title);
			default:
				return super.onCreateDefViewHolder(parent, viewType);
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		if (item instanceof HabitLibModel) {
			HabitLibModel habit = (HabitLibModel) item;
			ImageView iconImageView = helper.getView(R.id.iv_item);
			GradientDrawable gradientDrawable = (GradientDrawable) iconImageView.getBackground().mutate();
			gradientDrawable.setColor(habit.getColor());

			int iconId = getContext().getResources().getIdentifier(habit.getIcon(),
					"mipmap", getContext().getPackageName());
			iconImageView.setImageResource(iconId);

			helper.setText(R.id.tv_item, habit.getTitle());
		} else {
			helper.setText(R.id.tv_item, item.toString());
		}
	}

	@Override
	protected int getDefItemViewType(int position) {
		Object o = getItem(position);
		if (o instanceof HabitLibModel) {
			return super.getDefItemViewType(position);
		} else {
			return 1;
		}
	}

}
