/*
 * Concrete binding for the trimmer layout. It takes the root LinearLayout and the trimmer view out
 * of the inflated tree. The layout has no variables or observed fields, so rebinding only clears
 * the dirty flag. invalidateAll sets the flag and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is still set.
 */
package com.vallator.dvr.trimmer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallator.dvr.R;
import com.wode369.videocroplibrary.widget.VideoTrimmerView;

public class TrimmerBindingImpl extends TrimmerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  static {
    VIEW_ID_MAP.put(R.id.trimmer_view, 1);
  }
  /**
   * Guarded by this: 1 means a full rebind is pending, and 0 means bound.
   */
  private long dirtyFlags = -1L;
  @NonNull
  private final LinearLayout trimmerLayout;

  public TrimmerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the length of the bindings array: the root at index 0 and the trimmer view at index 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
  }
  private TrimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (VideoTrimmerView) bindings[1]
        );
    this.trimmerLayout = (LinearLayout) bindings[0];
    // Clears the tag that the layout gave the root, so setRootTag can store this binding on the
    // root view.
    this.trimmerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are evaluated, so binding only marks the state clean.
      this.dirtyFlags = 0;
    }
  }
}
