package com.tellavo.habit.list.common;

import android.content.Context;
import android.view.View;

import com.tellavo.habit.list.base.BaseFragment;

/**
 * A BaseFragment that keeps its context in mContext, runs initData2 once after the first initData,
 * and starts the subclass's timer from the start button.
 */
public abstract class CommonFragment extends BaseFragment {

   protected Context mContext;
   private boolean data2Loaded = false;

   @Override
   protected void onViewCreated(View view) {
      // Set before the base runs initData, which may read it.
      mContext = getContext();
      super.onViewCreated(view);
      if (!data2Loaded) {
         data2Loaded = true;
         initData2();
      }
   }

   protected void initData2() {
   }

   protected abstract void startTimer();

   protected void onStartClicked() {
      startTimer();
   }
}
