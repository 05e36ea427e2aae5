package androidx.databinding.library.baseAdapters;

/**
 * The base adapters' BR as regenerated for this app: the same ids as the app's and the SDK's BR,
 * so a layout can be bound through any of the three.
 */
public class BR {
  public static final int _all = 0;

  public static final int isVisible = 1;

  public static final int titleText = 2;

  public static final int url = 3;

  public static final int viewModel = 4;
}
