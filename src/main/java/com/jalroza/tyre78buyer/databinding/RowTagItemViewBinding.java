/*
 * Binds row_tag_item_view, whose root is itself a TextView, so the holder's root and its one
 * public field are the same object and bind performs no child lookup.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class RowTagItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagNameRowPD;

  private RowTagItemViewBinding(@NonNull TextView rootView, @NonNull TextView tvTagNameRowPD) {
    this.rootView = rootView;
    this.tvTagNameRowPD = tvTagNameRowPD;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagItemViewBinding bind(@NonNull View rootView) {
    // With no child to look up, the only failure checks are this null test and the cast below,
    // which throws ClassCastException for a root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, cast once here and again for the constructor.
    TextView tvTagNameRowPD = (TextView) rootView;

    return new RowTagItemViewBinding((TextView) rootView, tvTagNameRowPD);
  }
}
