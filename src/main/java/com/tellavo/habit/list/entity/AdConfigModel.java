/*
 * Carries a server reply as a numeric code, a message and a map of string values. Callers compare
 * the code against the three constants, for example 200 for success.
 */
package com.tellavo.habit.list.entity;

import java.util.Map;

public class AdConfigModel {
   public static final int SUCCESSCODE = 200;
   public static final int USEREXISTCODE = 1;
   public static final int ERRORCODE = 0;
   private int code;
   private String msg;
   private Map<String, String> obj;

   public int getCode() {
      return code;
   }

   public String getMsg() {
      return msg;
   }


   public Map<String, String> getObj() {
      return obj;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }


   public void setObj(Map<String, String> obj) {
      this.obj = obj;
   }
}
