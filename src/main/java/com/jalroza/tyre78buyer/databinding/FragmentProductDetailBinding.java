/*
 * Binds the product-detail layout: a CoordinatorLayout root holding a cart icon, a count badge,
 * and an included section that gets its own nested binding. inflate produces the view and defers
 * to bind. bind finds each child by id and builds the binding only when all are present; the first
 * missing id stops it with a NullPointerException that names that id.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class FragmentProductDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imgCartPD;

  @NonNull
  public final FrameLayout layoutCartCount;

  @NonNull
  public final RelativeLayout layoutCartInPDetail;

  /**
   * Held as a nested binding rather than a raw view, so the included section's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutProductDetailBinding layoutProductDetail;

  /**
   * This is the same object as rootView, exposed publicly under this name; bind sets it by casting
   * the root, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final TextView tvProductCountPDetail;

  private FragmentProductDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imgCartPD, @NonNull FrameLayout layoutCartCount,
      @NonNull RelativeLayout layoutCartInPDetail, @NonNull LayoutProductDetailBinding layoutProductDetail,
      @NonNull CoordinatorLayout parentLayout, @NonNull TextView tvProductCountPDetail) {
    this.rootView = rootView;
    this.imgCartPD = imgCartPD;
    this.layoutCartCount = layoutCartCount;
    this.layoutCartInPDetail = layoutCartInPDetail;
    this.layoutProductDetail = layoutProductDetail;
    this.parentLayout = parentLayout;
    this.tvProductCountPDetail = tvProductCountPDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imgCartPD;
      ImageView imgCartPD = rootView.findViewById(id);
      if (imgCartPD == null) {
        break missingId;
      }

      id = R.id.layoutCartCount;
      FrameLayout layoutCartCount = rootView.findViewById(id);
      if (layoutCartCount == null) {
        break missingId;
      }

      id = R.id.layoutCartInPDetail;
      RelativeLayout layoutCartInPDetail = rootView.findViewById(id);
      if (layoutCartInPDetail == null) {
        break missingId;
      }

      id = R.id.layoutProductDetail;
      // Fetched as a plain View because the nested binding's bind does its own typing and child
      // lookups on it.
      View layoutProductDetail = rootView.findViewById(id);
      if (layoutProductDetail == null) {
        break missingId;
      }
      // This runs before tvProductCountPDetail is looked up, so an exception from the nested bind
      // surfaces first and the outer missing-id path is not reached.
      LayoutProductDetailBinding binding_layoutProductDetail = LayoutProductDetailBinding.bind(layoutProductDetail);

      // There is no lookup and no null check here, because the root itself is parentLayout. This
      // line cannot reach the missing-id path; it can only throw ClassCastException if the root is
      // some other class.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.tvProductCountPDetail;
      TextView tvProductCountPDetail = rootView.findViewById(id);
      if (tvProductCountPDetail == null) {
        break missingId;
      }

      return new FragmentProductDetailBinding((CoordinatorLayout) rootView, imgCartPD,
          layoutCartCount, layoutCartInPDetail, binding_layoutProductDetail, parentLayout,
          tvProductCountPDetail);
    }
    // For example, if the count text view is absent, id is R.id.tvProductCountPDetail and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
