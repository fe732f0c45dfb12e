/*
 * Maps three layouts' resource IDs to their generated binding classes, and maps a root view tag
 * back to its layout ID. getDataBinder turns a layout ID into a small internal code, then checks
 * the root view's tag against the expected string before building the binding. The two lookup
 * holders fill their tables in static initializers, each on first use of its holder class. Other
 * mappings come from the base adapters mapper returned by collectDependencies.
 */
package com.example.ledpro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.ledpro.databinding.ControlBindingImpl;
import com.example.ledpro.databinding.LayoutChildTabBindingImpl;
import com.example.ledpro.databinding.LayoutControlItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CONTROL = 1;

  private static final int LAYOUT_LAYOUTCHILDTAB = 2;

  private static final int LAYOUT_LAYOUTCONTROLITEM = 3;

  /**
   * Codes start at 1 because get returns 0 for an ID that was never added, and both getDataBinder
   * methods read 0 as not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control, LAYOUT_CONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_child_tab, LAYOUT_LAYOUTCHILDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_control_item, LAYOUT_LAYOUTCONTROLITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails outright, and a wrong tag fails with the
      // received tag in the message, instead of building the wrong binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTROL: {
          if ("layout/control_0".equals(tag)) {
            return new ControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHILDTAB: {
          if ("layout/layout_child_tab_0".equals(tag)) {
            return new LayoutChildTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_child_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLITEM: {
          if ("layout/layout_control_item_0".equals(tag)) {
            return new LayoutControlItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_item is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout IDs give null rather than an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The switch below has no cases, so every call ends in null, after first requiring a tag on
    // the first view when the layout is known.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from tag to layout ID; a null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered; any other ID returns null.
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
   * Holder class whose table is built on first access to sKeys, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/control_0", com.example.ledpro.R.layout.control);
      sKeys.put("layout/layout_child_tab_0", com.example.ledpro.R.layout.layout_child_tab);
      sKeys.put("layout/layout_control_item_0", com.example.ledpro.R.layout.layout_control_item);
    }
  }
}
