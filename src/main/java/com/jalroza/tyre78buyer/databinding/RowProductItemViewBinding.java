/*
 * Holds the ConstraintLayout root of row_product_item_view and five child views found by ID.
 * inflate builds the tree and passes it to bind, which checks each lookup before constructing the
 * holder, while bind alone can wrap a tree that already exists. The fields are final and set once
 * in the private constructor.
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

public final class RowProductItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPromoPrice;

  @NonNull
  public final TextView tvPromotePercent;

  private RowProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProduct, @NonNull TextView tvItemName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPromoPrice,
      @NonNull TextView tvPromotePercent) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvItemName = tvItemName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPromoPrice = tvPromoPrice;
    this.tvPromotePercent = tvPromotePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand keeps the parent's LayoutParams on the root
    // while still returning the row itself.
    View root = inflater.inflate(R.layout.row_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Five lookups run in order, and the first null breaks out with id left at that lookup. For
    // example, a missing tvPromoPrice reports that ID even if tvPromotePercent is also absent.
    missingId: {
      id = R.id.ivProduct;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoPrice;
      TextView tvPromoPrice = rootView.findViewById(id);
      if (tvPromoPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RowProductItemViewBinding((ConstraintLayout) rootView, ivProduct, tvItemName,
          tvOriginalPrice, tvPromoPrice, tvPromotePercent);
    }
    // The message carries the full resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
