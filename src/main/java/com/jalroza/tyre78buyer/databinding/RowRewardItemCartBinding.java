/*
 * Wraps the row_reward_item_cart layout, whose root is a RelativeLayout, and exposes nine of its
 * child views as public final fields. Control runs from inflate, which builds the tree, to bind,
 * which resolves each ID and either constructs the holder or throws on the first absent view. A
 * caller may also call bind directly on an existing tree. Because every field is assigned once in
 * the constructor and bind checks all of them first, a returned holder never carries a null view.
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

public final class RowRewardItemCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.Plus_sign in bind, so renaming that ID in the layout breaks this lookup.
   */
  @NonNull
  public final TextView PlusSign;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView rewardItemCost;

  @NonNull
  public final TextView rewardItemOriginalCost;

  @NonNull
  public final TextView rewardItemPoint;

  @NonNull
  public final TextView tvAttribute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout viewProductDetail;

  /**
   * Callable only from bind; the arguments arrive in the same order the lookups run.
   */
  private RowRewardItemCartBinding(@NonNull RelativeLayout rootView, @NonNull TextView PlusSign,
      @NonNull ImageView btnDelete, @NonNull ImageView ivPhoto, @NonNull TextView rewardItemCost,
      @NonNull TextView rewardItemOriginalCost, @NonNull TextView rewardItemPoint,
      @NonNull TextView tvAttribute, @NonNull TextView tvName,
      @NonNull LinearLayout viewProductDetail) {
    this.rootView = rootView;
    this.PlusSign = PlusSign;
    this.btnDelete = btnDelete;
    this.ivPhoto = ivPhoto;
    this.rewardItemCost = rewardItemCost;
    this.rewardItemOriginalCost = rewardItemOriginalCost;
    this.rewardItemPoint = rewardItemPoint;
    this.tvAttribute = tvAttribute;
    this.tvName = tvName;
    this.viewProductDetail = viewProductDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRewardItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRewardItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the return value as the row root,
    // since LayoutInflater returns the parent itself when it attaches.
    View root = inflater.inflate(R.layout.row_reward_item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRewardItemCartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Nine lookups run in order. If tvAttribute and tvName are both missing, the first six
    // succeed, id stops at tvAttribute and only that name is reported.
    missingId: {
      id = R.id.Plus_sign;
      TextView PlusSign = rootView.findViewById(id);
      if (PlusSign == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.rewardItemCost;
      TextView rewardItemCost = rootView.findViewById(id);
      if (rewardItemCost == null) {
        break missingId;
      }

      id = R.id.rewardItemOriginalCost;
      TextView rewardItemOriginalCost = rootView.findViewById(id);
      if (rewardItemOriginalCost == null) {
        break missingId;
      }

      id = R.id.rewardItemPoint;
      TextView rewardItemPoint = rootView.findViewById(id);
      if (rewardItemPoint == null) {
        break missingId;
      }

      id = R.id.tvAttribute;
      TextView tvAttribute = rootView.findViewById(id);
      if (tvAttribute == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_product_detail;
      LinearLayout viewProductDetail = rootView.findViewById(id);
      if (viewProductDetail == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException after
      // all lookups have passed.
      return new RowRewardItemCartBinding((RelativeLayout) rootView, PlusSign, btnDelete, ivPhoto,
          rewardItemCost, rewardItemOriginalCost, rewardItemPoint, tvAttribute, tvName,
          viewProductDetail);
    }
    // Builds the message from the resource name, so the report shows the layout ID rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
