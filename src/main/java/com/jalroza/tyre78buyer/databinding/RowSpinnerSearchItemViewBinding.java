/*
 * Binds row_spinner_search_item_view, a LinearLayout root holding an ImageView and a TextView
 * found by the iv_filter and txt_filter IDs. Callers either inflate a new tree, which then passes
 * through bind, or bind an existing one; both reach the private constructor only after both
 * lookups succeed.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class RowSpinnerSearchItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final TextView txtFilter;

  private RowSpinnerSearchItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilter, @NonNull TextView txtFilter) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.txtFilter = txtFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spinner_search_item_view, parent, false);
    // addView runs only after inflation, so the returned binding still wraps the row root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If iv_filter is absent the block is left before txt_filter is tried.
    missingId: {
      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.txt_filter;
      TextView txtFilter = rootView.findViewById(id);
      if (txtFilter == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other type makes this cast throw.
      return new RowSpinnerSearchItemViewBinding((LinearLayout) rootView, ivFilter, txtFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
