/*
 * Fixed integer ids for five binding names, with _all as zero.
 */
package vn.ralletix.manga.ba.chay;

public class BR {
  public static final int _all = 0;

  public static final int isVisible = 1;

  public static final int titleText = 2;

  public static final int url = 3;

  public static final int viewModel = 4;
}
