/*
 * Shows a list of drawable resource ids, setting each one directly as the row's image.
 */
package com.tellavo.habit.list.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;

import java.util.List;

public class MineIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


	public MineIconAdapter(List<Integer> data) {
		super(R.layout.item_main_mine, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Integer item) {
		helper.setImageResource(R.id.iv_item_mine, item);
	}
}
