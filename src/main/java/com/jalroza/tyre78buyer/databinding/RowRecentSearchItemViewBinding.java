/*
 * Binds the row_recent_search_item_view layout to a holder with its ConstraintLayout root and two
 * child views, an ImageView and a TextView, located by ID. inflate produces the tree and delegates
 * to bind, so both entry points share the same checks and the same constructor.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class RowRecentSearchItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecent;

  @NonNull
  public final TextView tvRecentItem;

  private RowRecentSearchItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecent, @NonNull TextView tvRecentItem) {
    this.rootView = rootView;
    this.ivRecent = ivRecent;
    this.tvRecentItem = tvRecentItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecentSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built from the root's layout attributes; the caller
    // supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecentSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_recent_search_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecentSearchItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Only two lookups: if iv_recent is missing, tv_recent_item is never searched, and the error
    // names iv_recent.
    missingId: {
      id = R.id.iv_recent;
      ImageView ivRecent = rootView.findViewById(id);
      if (ivRecent == null) {
        break missingId;
      }

      id = R.id.tv_recent_item;
      TextView tvRecentItem = rootView.findViewById(id);
      if (tvRecentItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RowRecentSearchItemViewBinding((ConstraintLayout) rootView, ivRecent,
          tvRecentItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
