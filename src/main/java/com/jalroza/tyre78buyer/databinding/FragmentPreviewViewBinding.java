/*
 * Wraps the preview-view layout, whose root is a CoordinatorLayout and which has no child views
 * bound by id, so the binding holds only the root. inflate builds the view from the layout
 * resource and passes it to bind, which checks for null and casts.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class FragmentPreviewViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentPreviewViewBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewViewBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null root fails with a named message instead of
    // a bare exception at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPreviewViewBinding((CoordinatorLayout) rootView);
  }
}
