package com.tellavo.habit.list.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

   private QMUITipDialog currentDialog;
   private QMUITipDialog pendingDialog;
   private boolean firstLoad = true;
   protected Context context;

   @Override
   protected View onCreateView() {
      context = getContext();
      // With a null parent, the layout params declared on the XML root are not applied.
      View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
      ButterKnife.bind(this, rootView);
      return rootView;
   }

   @Override
   protected void onViewCreated(View view) {
      super.onViewCreated(view);
      // initData runs only once per fragment instance, even when the view is created again.
      // initViews runs on every view creation, once the view is set.
      initViews();
      initListeners();
      registerEventBus();
      if (firstLoad) {
         initData();
         firstLoad = false;
      }
   }

   protected abstract int getLayoutId();

   protected void initViews() {
   }

   protected void initListeners() {
   }

   /**
    * Registers nothing itself: EventBus refuses a subscriber without @Subscribe methods.
    */
   protected void registerEventBus() {
   }

   protected void requestDeferredWork() {
      startDeferredWork();
   }

   protected void startDeferredWork() {
   }

   protected void initData() {
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (pendingDialog != null) {
         pendingDialog.cancel();
      }
      if (currentDialog != null) {
         currentDialog.cancel();
      }
   }
}
