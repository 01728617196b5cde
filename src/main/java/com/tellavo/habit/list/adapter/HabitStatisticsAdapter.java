/*
 * Shows per-habit statistics: an icon, a title, a day count, and a strip of seven image views
 * whose drawable levels come from the habit's seven-day values.
 */
package com.tellavo.habit.list.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitStatisticsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 习惯统计
 */

public class HabitStatisticsAdapter extends BaseQuickAdapter<HabitStatisticsModel, BaseViewHolder> {


	public HabitStatisticsAdapter(List<HabitStatisticsModel> data) {
		super(R.layout.item_habit_statistics, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HabitStatisticsModel item) {

		int iconId = getContext().getResources().getIdentifier(item.getIcon(),
				"mipmap", getContext().getPackageName());
		helper.setImageResource(R.id.iv_item, iconId);

		helper.setText(R.id.tv_item1, item.getTitle());
		helper.setText(R.id.tv_item2, "" + item.getDay());

		// The views are collected in order, so value i of getSevenDay drives iv_item(i+1).
		List<View> iconIds = new ArrayList<>();
		iconIds.add(helper.getView(R.id.iv_item1));
		iconIds.add(helper.getView(R.id.iv_item2));
		iconIds.add(helper.getView(R.id.iv_item3));
		iconIds.add(helper.getView(R.id.iv_item4));
		iconIds.add(helper.getView(R.id.iv_item5));
		iconIds.add(helper.getView(R.id.iv_item6));
		iconIds.add(helper.getView(R.id.iv_item7));

		// Levels are applied only when exactly seven values are present; with any other count,
		// none of the seven views is updated.
		if (item.getSevenDay().size() == iconIds.size()) {
			for (int i = 0; i < item.getSevenDay().size(); i++) {
				ImageView imageView = (ImageView) iconIds.get(i);
				// setImageLevel passes the value to the view's drawable as its level; how that
				// level is drawn depends on the drawable.
				imageView.setImageLevel(item.getSevenDay().get(i));
			}
		}

	}
}
