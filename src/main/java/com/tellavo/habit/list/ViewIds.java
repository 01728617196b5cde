package com.tellavo.habit.list;

/**
 * The view ids that the Kotlin screens read, each the layout's R.id of the same name.
 */
public final class ViewIds {
   public static final int ad_container = R.id.ad_container;
   public static final int cb_habit_modify1 = R.id.cb_habit_modify1;
   public static final int cb_habit_modify10 = R.id.cb_habit_modify10;
   public static final int cb_habit_modify2 = R.id.cb_habit_modify2;
   public static final int cb_habit_modify3 = R.id.cb_habit_modify3;
   public static final int cb_habit_modify4 = R.id.cb_habit_modify4;
   public static final int cb_habit_modify5 = R.id.cb_habit_modify5;
   public static final int cb_habit_modify6 = R.id.cb_habit_modify6;
   public static final int cb_habit_modify7 = R.id.cb_habit_modify7;
   public static final int cb_habit_modify8 = R.id.cb_habit_modify8;
   public static final int cb_habit_modify9 = R.id.cb_habit_modify9;
   public static final int et_habit_modify1 = R.id.et_habit_modify1;
   public static final int et_habit_modify2 = R.id.et_habit_modify2;
   public static final int et_habit_modify3 = R.id.et_habit_modify3;
   public static final int et_record_log = R.id.et_record_log;
   public static final int ib_main3_know = R.id.ib_main3_know;
   public static final int ib_main3_select_habit = R.id.ib_main3_select_habit;
   public static final int ib_main3_start = R.id.ib_main3_start;
   public static final int ib_main3_stop = R.id.ib_main3_stop;
   public static final int iv_habit_modify = R.id.iv_habit_modify;
   public static final int iv_main3_habit = R.id.iv_main3_habit;
   public static final int iv_record_log = R.id.iv_record_log;
   public static final int layout_custom_habit = R.id.layout_custom_habit;
   public static final int ll_habit_modify1 = R.id.ll_habit_modify1;
   public static final int ll_habit_modify2 = R.id.ll_habit_modify2;
   public static final int pager = R.id.pager;
   public static final int rb_habit_modify1 = R.id.rb_habit_modify1;
   public static final int rb_habit_modify2 = R.id.rb_habit_modify2;
   public static final int rb_habit_modify3 = R.id.rb_habit_modify3;
   public static final int recycler_habit_colors = R.id.recycler_habit_colors;
   public static final int recycler_habit_icons = R.id.recycler_habit_icons;
   public static final int recycler_habit_lib = R.id.recycler_habit_lib;
   public static final int recycler_habit_statistics = R.id.recycler_habit_statistics;
   public static final int recycler_main_mine = R.id.recycler_main_mine;
   public static final int recycler_select_habit = R.id.recycler_select_habit;
   public static final int rg_habit_type = R.id.rg_habit_type;
   public static final int spread_view = R.id.spread_view;
   public static final int tabSegment = R.id.tabSegment;
   public static final int topBar = R.id.topBar;
   public static final int top_bar = R.id.top_bar;
   public static final int topbar = R.id.topbar;
   public static final int tv_habit_modify1 = R.id.tv_habit_modify1;
   public static final int tv_habit_modify2 = R.id.tv_habit_modify2;
   public static final int tv_habit_statistics = R.id.tv_habit_statistics;
   public static final int tv_main3_clock = R.id.tv_main3_clock;
   public static final int tv_main3_habit = R.id.tv_main3_habit;
   public static final int tv_record_log = R.id.tv_record_log;
   public static final int webView = R.id.webView;
}
