/*
 * Maps this module's data-binding layouts to their binding classes and translates between layout
 * resource ids, layout tag strings and variable ids. A layout resource id is first turned into a
 * local code from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag must then
 * match that layout's "layout/<name>_0" string before the binding is built. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup. convertBrIdToString uses
 * InnerBrLookup, which repeats the BR constants. The lookup tables are filled in static
 * initializers and only read afterwards.
 */
package com.ralletix.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.databinding.ComVgpDialogFragmentConfirmInformationBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentAccountInfoBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentAccountLinkBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentLoginBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentRegisterBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentTitleBindingImpl;
import com.ralletix.sdk.databinding.ComVgpFragmentWebviewBindingImpl;
import com.ralletix.sdk.databinding.ComVgpSdkActivityBindingImpl;
import com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBindingImpl;
import com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has
   * to mean "not a layout of this module".
   */
  private static final int LAYOUT_COMVGPDIALOGFRAGMENTCONFIRMINFORMATION = 1;

  private static final int LAYOUT_COMVGPFRAGMENTACCOUNTINFO = 2;

  private static final int LAYOUT_COMVGPFRAGMENTACCOUNTLINK = 3;

  private static final int LAYOUT_COMVGPFRAGMENTLOGIN = 4;

  private static final int LAYOUT_COMVGPFRAGMENTREGISTER = 5;

  private static final int LAYOUT_COMVGPFRAGMENTTITLE = 6;

  private static final int LAYOUT_COMVGPFRAGMENTWEBVIEW = 7;

  private static final int LAYOUT_COMVGPSDKACTIVITY = 8;

  private static final int LAYOUT_COMVGPUITOUCHBLOCKER = 9;

  private static final int LAYOUT_COMVGPVIEWPRIVACYPOLICY = 10;

  /**
   * Maps each layout resource id to its local code; the ten puts below fill it once, when the
   * class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_dialog_fragment_confirm_information, LAYOUT_COMVGPDIALOGFRAGMENTCONFIRMINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_account_info, LAYOUT_COMVGPFRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_account_link, LAYOUT_COMVGPFRAGMENTACCOUNTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_login, LAYOUT_COMVGPFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_register, LAYOUT_COMVGPFRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_title, LAYOUT_COMVGPFRAGMENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_fragment_webview, LAYOUT_COMVGPFRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_sdk_activity, LAYOUT_COMVGPSDKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_ui_touch_blocker, LAYOUT_COMVGPUITOUCHBLOCKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.com_ralletix_view_privacy_policy, LAYOUT_COMVGPVIEWPRIVACYPOLICY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id missing from the table yields 0, so the check below skips it and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a known layout means the view was not inflated with its binding tag, so this
      // fails instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of its own layout; any other tag, such as one
      // for a different layout, throws with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_COMVGPDIALOGFRAGMENTCONFIRMINFORMATION: {
          if ("layout/com_ralletix_dialog_fragment_confirm_information_0".equals(tag)) {
            return new ComVgpDialogFragmentConfirmInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_dialog_fragment_confirm_information is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTACCOUNTINFO: {
          if ("layout/com_ralletix_fragment_account_info_0".equals(tag)) {
            return new ComVgpFragmentAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTACCOUNTLINK: {
          if ("layout/com_ralletix_fragment_account_link_0".equals(tag)) {
            return new ComVgpFragmentAccountLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_account_link is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTLOGIN: {
          if ("layout/com_ralletix_fragment_login_0".equals(tag)) {
            return new ComVgpFragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTREGISTER: {
          if ("layout/com_ralletix_fragment_register_0".equals(tag)) {
            return new ComVgpFragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTTITLE: {
          if ("layout/com_ralletix_fragment_title_0".equals(tag)) {
            return new ComVgpFragmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPFRAGMENTWEBVIEW: {
          if ("layout/com_ralletix_fragment_webview_0".equals(tag)) {
            return new ComVgpFragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPSDKACTIVITY: {
          if ("layout/com_ralletix_sdk_activity_0".equals(tag)) {
            return new ComVgpSdkActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_sdk_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPUITOUCHBLOCKER: {
          if ("layout/com_ralletix_ui_touch_blocker_0".equals(tag)) {
            return new ComVgpUiTouchBlockerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_ui_touch_blocker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMVGPVIEWPRIVACYPOLICY: {
          if ("layout/com_ralletix_view_privacy_policy_0".equals(tag)) {
            return new ComVgpViewPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for com_ralletix_view_privacy_policy is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the ten in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so that read cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/com_ralletix_fragment_login_0" gives
    // R.layout.com_ralletix_fragment_login, while a tag without the "_0" suffix is not found and
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR, so each id and name here must match the constants there.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isVisible");
      sKeys.put(2, "titleText");
      sKeys.put(3, "url");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder; the keys must be exactly the strings compared
   * there, or getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/com_ralletix_dialog_fragment_confirm_information_0", R.layout.com_ralletix_dialog_fragment_confirm_information);
      sKeys.put("layout/com_ralletix_fragment_account_info_0", R.layout.com_ralletix_fragment_account_info);
      sKeys.put("layout/com_ralletix_fragment_account_link_0", R.layout.com_ralletix_fragment_account_link);
      sKeys.put("layout/com_ralletix_fragment_login_0", R.layout.com_ralletix_fragment_login);
      sKeys.put("layout/com_ralletix_fragment_register_0", R.layout.com_ralletix_fragment_register);
      sKeys.put("layout/com_ralletix_fragment_title_0", R.layout.com_ralletix_fragment_title);
      sKeys.put("layout/com_ralletix_fragment_webview_0", R.layout.com_ralletix_fragment_webview);
      sKeys.put("layout/com_ralletix_sdk_activity_0", R.layout.com_ralletix_sdk_activity);
      sKeys.put("layout/com_ralletix_ui_touch_blocker_0", R.layout.com_ralletix_ui_touch_blocker);
      sKeys.put("layout/com_ralletix_view_privacy_policy_0", R.layout.com_ralletix_view_privacy_policy);
    }
  }
}
