/*
 * Gives typed access to the views of row_related_product_item_view. bind searches the given root
 * for one ImageView and four TextViews, and only when all five are present constructs the holder
 * with the ConstraintLayout root. inflate is a thin front end that creates the tree first, and
 * getRoot returns the root that bind was given.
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

public final class RowRelatedProductItemViewBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgProductByRC;

  @NonNull
  public final TextView tvProductCostByRC;

  @NonNull
  public final TextView tvProductNameByRC;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvPromotionPriceByRC;

  private RowRelatedProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgProductByRC, @NonNull TextView tvProductCostByRC,
      @NonNull TextView tvProductNameByRC, @NonNull TextView tvPromotePercent,
      @NonNull TextView tvPromotionPriceByRC) {
    this.rootView = rootView;
    this.imgProductByRC = imgProductByRC;
    this.tvProductCostByRC = tvProductCostByRC;
    this.tvProductNameByRC = tvProductNameByRC;
    this.tvPromotePercent = tvPromotePercent;
    this.tvPromotionPriceByRC = tvPromotionPriceByRC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelatedProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelatedProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which only borrows parent for LayoutParams.
    // The tree is added afterwards, so bind gets the row root either way.
    View root = inflater.inflate(R.layout.row_related_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelatedProductItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed check leaves the block with id naming that lookup; a successful run never
    // reaches the code after it.
    missingId: {
      id = R.id.imgProductByRC;
      ImageView imgProductByRC = rootView.findViewById(id);
      if (imgProductByRC == null) {
        break missingId;
      }

      id = R.id.tvProductCostByRC;
      TextView tvProductCostByRC = rootView.findViewById(id);
      if (tvProductCostByRC == null) {
        break missingId;
      }

      id = R.id.tvProductNameByRC;
      TextView tvProductNameByRC = rootView.findViewById(id);
      if (tvProductNameByRC == null) {
        break missingId;
      }

      // findViewById returns the first match it finds in the subtree, so if two nested views share
      // this ID the one reached first is bound.
      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tvPromotionPriceByRC;
      TextView tvPromotionPriceByRC = rootView.findViewById(id);
      if (tvPromotionPriceByRC == null) {
        break missingId;
      }

      // All five locals are non-null here; the cast to ConstraintLayout is the last point that can
      // fail.
      return new RowRelatedProductItemViewBinding((ConstraintLayout) rootView, imgProductByRC,
          tvProductCostByRC, tvProductNameByRC, tvPromotePercent, tvPromotionPriceByRC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
