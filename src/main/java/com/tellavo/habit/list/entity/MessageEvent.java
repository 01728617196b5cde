/*
 * Describes refresh events that are posted to screens. The factories build a refresh event aimed
 * either at the today view or at the manage view. Receivers test it with isRefresh together with
 * isForToday or isForManage.
 */
package com.tellavo.habit.list.entity;

public class MessageEvent {
   public int type;
   public int flag;

   /**
    * Since these codes are private, events built with the public constructor match the checks only
    * if callers pass the same raw numbers.
    */
   private static final int TYPE_REFRESH = 1001;

   private static final int FLAG_TODAY = 2001;
   private static final int FLAG_MANAGE = 2002;

   public MessageEvent(int type, int flag) {
      this.type = type;
      this.flag = flag;
   }


   public static MessageEvent getRefreshTodayEvent() {
      return new MessageEvent(TYPE_REFRESH, FLAG_TODAY);
   }

   public static MessageEvent getRefreshManageEvent() {
      return new MessageEvent(TYPE_REFRESH, FLAG_MANAGE);
   }

   public boolean isForToday() {
      return flag == FLAG_TODAY;
   }

   public boolean isForManage() {
      return flag == FLAG_MANAGE;
   }

   public boolean isRefresh() {
      return type == TYPE_REFRESH;
   }
}
