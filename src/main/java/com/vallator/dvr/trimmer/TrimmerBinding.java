/*
 * Data binding base class for the trimmer layout, giving typed access to its VideoTrimmerView.
 * Each static inflate and bind method works on R.layout.activity_trimmer_layout, using either the
 * default DataBindingComponent or one passed in. ViewDataBinding's internal helpers return the
 * binding for that layout, and these methods cast it to TrimmerBinding.
 */
package com.vallator.dvr.trimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallator.dvr.R;
import com.wode369.videocroplibrary.widget.VideoTrimmerView;

public abstract class TrimmerBinding extends ViewDataBinding {
  @NonNull
  public final VideoTrimmerView trimmerView;

  /**
   * The root and trimmerView must come from the same inflated layout; _localFieldCount is the
   * number of observed fields, which TrimmerBindingImpl passes as 0.
   */
  protected TrimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoTrimmerView trimmerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trimmerView = trimmerView;
  }

  @NonNull
  public static TrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the component set through DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static TrimmerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only while this layout's generated binding extends TrimmerBinding; otherwise
    // it throws ClassCastException.
    return (TrimmerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_trimmer_layout, parent, attachToParent, component);
  }

  @NonNull
  public static TrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout parameters are not applied until the
    // view is added to a parent.
    return (TrimmerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_trimmer_layout, null, false, component);
  }

  @Deprecated
  public static TrimmerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated rather than inflating a new one.
    return (TrimmerBinding)bind(component, view, R.layout.activity_trimmer_layout);
  }
}
