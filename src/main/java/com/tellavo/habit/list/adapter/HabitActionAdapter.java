/*
 * Shows the habit list rows and routes taps to a HabitActionListener supplied by the host. Each
 * row gets a color-filled background, an icon, a title, a completion count and an end-time marker.
 * convert wires one click handler to the row and three to its buttons (end, edit, delete), and
 * each handler forwards the bound habit. convert skips that wiring while no listener is set, so
 * setListener has to be called before rows are bound.
 */
package com.tellavo.habit.list.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitModel;

import java.util.List;

/**
 * 首页习惯列表，每行带三个操作按钮
 */

public class HabitActionAdapter extends BaseQuickAdapter<HabitModel, BaseViewHolder> {


	public HabitActionAdapter(List<HabitModel> data) {
		super(R.layout.item_main2, data);
	}

	public void setListener(HabitActionListener listener) {
		this.listener = listener;
	}

	private HabitActionListener listener;

	public interface HabitActionListener {

		void onItemClick(HabitModel habit);

		void onDelete(HabitModel habit);

		void onEnd(int rowIndex, HabitModel habit);

		void onEdit(HabitModel habit);

	}


	private void onRowClick(HabitModel habit, View view) {
		listener.onItemClick(habit);
	}

	private void onEndClick(HabitModel habit, View view) {
		// The row index is looked up from the habit with getItemPosition when the click happens,
		// so it reflects the list as it stands then, not when the row was bound.
		listener.onEnd(getItemPosition(habit), habit);
	}

	private void onEditClick(HabitModel habit, View view) {
		listener.onEdit(habit);
	}

	private void onDeleteClick(HabitModel habit, View view) {
		listener.onDelete(habit);
	}


	@Override
	protected void convert(BaseViewHolder helper, HabitModel item) {

		LinearLayout rootView = (LinearLayout) helper.getView(R.id.ll_item);
		GradientDrawable rootBackground = (GradientDrawable) rootView.getBackground().mutate();
		rootBackground.setColor(item.getColor());

		int iconId = getContext().getResources().getIdentifier(item.getIcon(),
				"mipmap", getContext().getPackageName());
		// getIdentifier returns 0 when no mipmap has that name, so the image is set only when a
		// matching resource exists.
		if (iconId != 0) {
			helper.setImageResource(R.id.iv_item, iconId);
		}
		helper.setText(R.id.tv_item1, item.getTitle());
		helper.setText(R.id.tv_item2, item.getCompleteDay() + "次");
		// tv_item3 is hidden when the habit's end time is null or empty, and shown otherwise.
		helper.setGone(R.id.tv_item3, TextUtils.isEmpty(item.getEndTime()));

		if (listener != null) {

			rootView.setOnClickListener(v -> onRowClick(item, v));

			helper.getView(R.id.tv_item_btn1)
					.setOnClickListener(v -> onEndClick(item, v));

			helper.getView(R.id.tv_item_btn2)
					.setOnClickListener(v -> onEditClick(item, v));

			helper.getView(R.id.tv_item_btn3)
					.setOnClickListener(v -> onDeleteClick(item, v));
		}
	}

}
