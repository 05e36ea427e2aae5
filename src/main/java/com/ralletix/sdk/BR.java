/*
 * Integer ids for data-binding variable names, numbered from zero.
 */
package com.ralletix.sdk;

public class BR {
  public static final int _all = 0;

  public static final int isVisible = 1;

  public static final int titleText = 2;

  public static final int url = 3;

  public static final int viewModel = 4;
}
