/*
 * Holds one permission name as a string constant for this package.
 */
package com.gardabex.zjlm.baidu;

public final class Manifest
{
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.talreria.zgjjgame.baidu.permission.JPUSH_MESSAGE";
  }
}
