/*
 * Wraps the row_pending_order_item layout: inflate turns the resource into a view tree and hands
 * its root to bind, which looks up fourteen child views by ID and stores them, with the
 * RelativeLayout root, in final fields. Callers either inflate a fresh tree or call bind on a tree
 * they already hold. Both paths end in the private constructor, and a layout lacking any expected
 * ID makes bind throw instead of returning a partial holder.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class RowPendingOrderItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; every public field below lies inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDecrease;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnIncrease;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final RelativeLayout layoutFinalPrice;

  @NonNull
  public final LinearLayout layutItemInfo;

  @NonNull
  public final TextView tvFinalItemPriceAndQTY;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPriceAndVariants;

  @NonNull
  public final TextView tvOriginalPriceRange;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTotalItemPrice;

  @NonNull
  public final TextView txtFinalPrice;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is set to null.
   */
  private RowPendingOrderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDecrease, @NonNull ImageView btnDelete, @NonNull ImageView btnIncrease,
      @NonNull ImageView ivItem, @NonNull LinearLayout layoutCount,
      @NonNull RelativeLayout layoutFinalPrice, @NonNull LinearLayout layutItemInfo,
      @NonNull TextView tvFinalItemPriceAndQTY, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPriceAndVariants, @NonNull TextView tvOriginalPriceRange,
      @NonNull TextView tvQty, @NonNull TextView tvTotalItemPrice, @NonNull TextView txtFinalPrice) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnDelete = btnDelete;
    this.btnIncrease = btnIncrease;
    this.ivItem = ivItem;
    this.layoutCount = layoutCount;
    this.layoutFinalPrice = layoutFinalPrice;
    this.layutItemInfo = layutItemInfo;
    this.tvFinalItemPriceAndQTY = tvFinalItemPriceAndQTY;
    this.tvItemName = tvItemName;
    this.tvItemPriceAndVariants = tvItemPriceAndVariants;
    this.tvOriginalPriceRange = tvOriginalPriceRange;
    this.tvQty = tvQty;
    this.tvTotalItemPrice = tvTotalItemPrice;
    this.txtFinalPrice = txtFinalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater builds no LayoutParams for the root, so its layout_ attributes
   * are dropped until the caller attaches it.
   */
  @NonNull
  public static RowPendingOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPendingOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams from the
    // root's layout attributes while leaving the tree detached. Attaching separately through
    // addView means bind always gets the row root, whereas an attaching inflate would return the
    // parent.
    View root = inflater.inflate(R.layout.row_pending_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding these IDs; findViewById checks the root and its descendants, so a
   * match at any depth counts.
   */
  @NonNull
  public static RowPendingOrderItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every break leaves id set to the lookup that failed; success returns from inside the block,
    // so the code after it runs only on failure.
    missingId: {
      // Lookups run in this fixed order: with both btn_delete and tv_qty absent, id stops at
      // btn_delete and only that name is reported.
      id = R.id.btn_decrease;
      ImageView btnDecrease = rootView.findViewById(id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      ImageView btnIncrease = rootView.findViewById(id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = rootView.findViewById(id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.layoutCount;
      LinearLayout layoutCount = rootView.findViewById(id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layoutFinalPrice;
      RelativeLayout layoutFinalPrice = rootView.findViewById(id);
      if (layoutFinalPrice == null) {
        break missingId;
      }

      id = R.id.layutItemInfo;
      LinearLayout layutItemInfo = rootView.findViewById(id);
      if (layutItemInfo == null) {
        break missingId;
      }

      id = R.id.tvFinalItemPriceAndQTY;
      TextView tvFinalItemPriceAndQTY = rootView.findViewById(id);
      if (tvFinalItemPriceAndQTY == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPriceAndVariants;
      TextView tvItemPriceAndVariants = rootView.findViewById(id);
      if (tvItemPriceAndVariants == null) {
        break missingId;
      }

      id = R.id.tvOriginalPriceRange;
      TextView tvOriginalPriceRange = rootView.findViewById(id);
      if (tvOriginalPriceRange == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTotalItemPrice;
      TextView tvTotalItemPrice = rootView.findViewById(id);
      if (tvTotalItemPrice == null) {
        break missingId;
      }

      id = R.id.txtFinalPrice;
      TextView txtFinalPrice = rootView.findViewById(id);
      if (txtFinalPrice == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup and then fails here with
      // ClassCastException rather than the missing-view message.
      return new RowPendingOrderItemBinding((RelativeLayout) rootView, btnDecrease, btnDelete,
          btnIncrease, ivItem, layoutCount, layoutFinalPrice, layutItemInfo, tvFinalItemPriceAndQTY,
          tvItemName, tvItemPriceAndVariants, tvOriginalPriceRange, tvQty, tvTotalItemPrice,
          txtFinalPrice);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact ID rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
