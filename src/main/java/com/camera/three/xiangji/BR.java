/*
 * Data-binding id holder whose only entry, _all, is 0.
 */
package com.camera.three.xiangji;

public class BR {
  public static final int _all = 0;
}
