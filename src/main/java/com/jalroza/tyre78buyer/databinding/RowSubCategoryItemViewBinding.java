/*
 * Holds the ConstraintLayout root of row_sub_category_item_view and six child views, resolved by
 * ID in bind, either after inflate builds the tree or on a tree the caller already has. One of
 * them is typed only as View, so callers get no widget-specific methods for it. The rest are a
 * LinearLayout, an ImageView and three TextViews. The holder is built once and its fields never
 * change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

public final class RowSubCategoryItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ImageView ivSubcategoryMain;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubcategoryTitle;

  @NonNull
  public final TextView tvSubcategoryViewMore;

  /**
   * Typed as View, so the lookup accepts whatever widget carries R.id.view in the layout.
   */
  @NonNull
  public final View view;

  private RowSubCategoryItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countLayout, @NonNull ImageView ivSubcategoryMain,
      @NonNull TextView tvCount, @NonNull TextView tvSubcategoryTitle,
      @NonNull TextView tvSubcategoryViewMore, @NonNull View view) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.ivSubcategoryMain = ivSubcategoryMain;
    this.tvCount = tvCount;
    this.tvSubcategoryTitle = tvSubcategoryTitle;
    this.tvSubcategoryViewMore = tvSubcategoryViewMore;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout attributes are resolved against parent even when it is not attached here.
    View root = inflater.inflate(R.layout.row_sub_category_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCategoryItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Six checks run in order. If only tv_subcategory_view_more is missing, the first four
    // succeed, the fifth breaks out and R.id.view is never searched.
    missingId: {
      id = R.id.countLayout;
      LinearLayout countLayout = rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.ivSubcategoryMain;
      ImageView ivSubcategoryMain = rootView.findViewById(id);
      if (ivSubcategoryMain == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSubcategoryTitle;
      TextView tvSubcategoryTitle = rootView.findViewById(id);
      if (tvSubcategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_view_more;
      TextView tvSubcategoryViewMore = rootView.findViewById(id);
      if (tvSubcategoryViewMore == null) {
        break missingId;
      }

      id = R.id.view;
      // Because the target type is View, any widget class satisfies this assignment, so only the
      // ID's absence can fail it.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new RowSubCategoryItemViewBinding((ConstraintLayout) rootView, countLayout,
          ivSubcategoryMain, tvCount, tvSubcategoryTitle, tvSubcategoryViewMore, view);
    }
    // getResourceName turns the stored id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
