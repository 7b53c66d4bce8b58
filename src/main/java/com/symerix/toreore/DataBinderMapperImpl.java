/*
 * Maps layout resource ids and view tags to the binding classes of four layouts. getDataBinder
 * first turns a resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view's tag against one exact expected string before constructing the
 * matching Impl class. getLayoutId runs the other way, from tag to resource id, and
 * convertBrIdToString reads InnerBrLookup, whose ids equal the BR constants. collectDependencies
 * adds the base adapters mapper so lookups can also fall through to it.
 */
package com.symerix.toreore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.symerix.toreore.databinding.ActivityMainBindingImpl;
import com.symerix.toreore.databinding.ActivitySplashBindingImpl;
import com.symerix.toreore.databinding.DialogEventPushBindingImpl;
import com.symerix.toreore.databinding.PermissionDialogFragmentBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean no match.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_DIALOGEVENTPUSH = 3;

  private static final int LAYOUT_PERMISSIONDIALOGFRAGMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symerix.toreore.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symerix.toreore.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symerix.toreore.R.layout.dialog_event_push, LAYOUT_DIALOGEVENTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symerix.toreore.R.layout.permission_dialog_fragment, LAYOUT_PERMISSIONDIALOGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_splash maps to 2 and reaches the second case; a resource id not
    // put above gives 0, fails the > 0 test and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged root is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Tags are compared as exact strings, so any other non-null tag for this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVENTPUSH: {
          if ("layout/dialog_event_push_0".equals(tag)) {
            return new DialogEventPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_event_push is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONDIALOGFRAGMENT: {
          if ("layout/permission_dialog_fragment_0".equals(tag)) {
            return new PermissionDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case handles view arrays, so a known layout still ends in null; the only effect here is
    // the exception when the first view is untagged.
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
    // Null and unknown tags both give 0; for example "layout/dialog_event_push_0" gives
    // R.layout.dialog_event_push.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not put in InnerBrLookup, for example 3.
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
   * Nested holder class, so the JVM fills sKeys only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ma");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_main_0", com.symerix.toreore.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.symerix.toreore.R.layout.activity_splash);
      sKeys.put("layout/dialog_event_push_0", com.symerix.toreore.R.layout.dialog_event_push);
      sKeys.put("layout/permission_dialog_fragment_0", com.symerix.toreore.R.layout.permission_dialog_fragment);
    }
  }
}
