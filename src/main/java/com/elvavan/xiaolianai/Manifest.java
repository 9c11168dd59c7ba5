/*
 * Nested holder exposing one permission name as a compile-time String constant, built only from
 * literals.
 */
package com.elvavan.xiaolianai;

public final class Manifest
{
  public static final class permission
  {
    /**
     * Joined with dots, this gives "getui.permission.GetuiService.com.elvavan.xiaolianai".
     */
    public static final String xiaolianai = "getui" + '.' + "permission" + '.' + "GetuiService" + '.' + "com.elvavan.xiaolianai";
  }
}
