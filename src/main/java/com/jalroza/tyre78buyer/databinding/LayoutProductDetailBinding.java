/*
 * Gives typed access to the fourteen views in the scrolling body of the product detail screen. The
 * inflate overloads build the layout and pass it to bind, or a caller binds a tree that already
 * exists. bind finds each view under the root before the private constructor stores them, so each
 * field refers to a live view. The binding holds views only: it sets no text, adapters or
 * listeners, which callers supply.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

/**
 * Binding for layout_product_detail, included by fragment_product_detail under the id
 * layoutProductDetail. Its root is the scrolling body of the product detail screen.
 */
public final class LayoutProductDetailBinding implements ViewBinding {
  /**
   * The NestedScrollView at the layout's root. It is exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final ImageView ivMainImage;

  /**
   * This list and rvTags are plain RecyclerViews with no adapter or layout manager set by the
   * binding.
   */
  @NonNull
  public final RecyclerView rvRelatedProducts;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final Spinner spinnerVariant1;

  @NonNull
  public final Spinner spinnerVariant2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSkuValue;

  @NonNull
  public final TextView tvVideo;

  /**
   * Reached only from bind, once every view has been located.
   */
  private LayoutProductDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAddToCart, @NonNull ImageView ivMainImage,
      @NonNull RecyclerView rvRelatedProducts, @NonNull RecyclerView rvTags,
      @NonNull Spinner spinnerVariant1, @NonNull Spinner spinnerVariant2,
      @NonNull TextView tvDescription, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvPromotePercent, @NonNull TextView tvQty,
      @NonNull TextView tvSkuValue, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.ivMainImage = ivMainImage;
    this.rvRelatedProducts = rvRelatedProducts;
    this.rvTags = rvTags;
    this.spinnerVariant1 = spinnerVariant1;
    this.spinnerVariant2 = spinnerVariant2;
    this.tvDescription = tvDescription;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvPromotePercent = tvPromotePercent;
    this.tvQty = tvQty;
    this.tvSkuValue = tvSkuValue;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root the parent's layout params without
    // adding it. Adding is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_product_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks to the code after this block with id naming the view that failed.
    // The return inside runs only when all fourteen were found.
    missingId: {
      // Lookups search the root and all its descendants, so nesting inside the layout does not
      // matter.
      id = R.id.btnAddToCart;
      Button btnAddToCart = rootView.findViewById(id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.ivMainImage;
      ImageView ivMainImage = rootView.findViewById(id);
      if (ivMainImage == null) {
        break missingId;
      }

      id = R.id.rvRelatedProducts;
      RecyclerView rvRelatedProducts = rootView.findViewById(id);
      if (rvRelatedProducts == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.spinnerVariant1;
      Spinner spinnerVariant1 = rootView.findViewById(id);
      if (spinnerVariant1 == null) {
        break missingId;
      }

      id = R.id.spinnerVariant2;
      Spinner spinnerVariant2 = rootView.findViewById(id);
      if (spinnerVariant2 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvSkuValue;
      TextView tvSkuValue = rootView.findViewById(id);
      if (tvSkuValue == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind receives a root that is not a
      // NestedScrollView.
      return new LayoutProductDetailBinding((NestedScrollView) rootView, btnAddToCart, ivMainImage,
          rvRelatedProducts, rvTags, spinnerVariant1, spinnerVariant2, tvDescription,
          tvOriginalPrice, tvPrice, tvProductName, tvPromotePercent, tvQty, tvSkuValue, tvVideo);
    }
    // The full resource name, such as "package:id/tvVideo", makes the message readable. Because
    // checks run in field order, a layout lacking both btnAddToCart and tvVideo reports
    // btnAddToCart.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
