package com.tellavo.habit.list.entity;

/**
 * Both factories build refresh events that differ only by flag. Since type and flag are public and
 * mutable, a handler sees whatever was last written to them.
 */
public class MessageEvent {
   public int type;
   public int flag;

   private static final int TYPE_REFRESH = 1001;

   private static final int FLAG1 = 2001;
   private static final int FLAG2 = 2002;

   public MessageEvent(int type, int flag) {
      this.type = type;
      this.flag = flag;
   }


   public static MessageEvent getRefreshEvent1() {
      return new MessageEvent(TYPE_REFRESH, FLAG1);
   }

   public static MessageEvent getRefreshEvent2() {
      return new MessageEvent(TYPE_REFRESH, FLAG2);
   }

   /**
    * Events built with other values through the public constructor match neither flag and may also
    * fail isRefresh.
    */
   public boolean isFlag1() {
      return flag == FLAG1;
   }

   public boolean isFlag2() {
      return flag == FLAG2;
   }

   public boolean isRefresh() {
      return type == TYPE_REFRESH;
   }
}
