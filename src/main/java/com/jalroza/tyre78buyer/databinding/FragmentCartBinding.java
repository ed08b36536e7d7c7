/*
 * View binding for the fragment_cart layout: typed references to twenty-three views under a
 * LinearLayout root. inflate creates the layout, attaches it to the parent only on request, then
 * passes the root to bind. bind finds each view by id and returns the binding, or throws
 * NullPointerException naming the first id it cannot find. The constructor is private, so these
 * static methods are the only way to obtain a binding.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

/**
 * Binding for fragment_cart. The delivery duration, fee and net amount are plain TextViews even
 * though their ids start with "et"; only etRemarkSC is editable.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Root must be a LinearLayout; bind casts to it, and any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnPostOrder;

  @NonNull
  public final TextView etDeliveryDuration;

  @NonNull
  public final TextView etDeliveryFee;

  @NonNull
  public final TextView etNetAmount;

  @NonNull
  public final EditText etRemarkSC;

  @NonNull
  public final ImageView icEditAddressSC;

  @NonNull
  public final ImageView icEditDeliveryDate;

  @NonNull
  public final ImageView iconBackCart;

  /**
   * The four layout fields are typed LinearLayout, so the XML must use LinearLayout or a subclass
   * at these ids.
   */
  @NonNull
  public final LinearLayout layoutCOD;

  @NonNull
  public final LinearLayout layoutFromToPriceItemPaymentInfo;

  @NonNull
  public final LinearLayout layoutNormalPriceItemPaymentInfo;

  @NonNull
  public final LinearLayout layoutShoppingCart;

  /**
   * Typed CheckBox: the view at this id must be a CheckBox or a subclass, or the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CheckBox rdCod;

  @NonNull
  public final RecyclerView rvPaymentType;

  @NonNull
  public final RecyclerView rvSelectedProductListSC;

  @NonNull
  public final TextView tvClearCart;

  @NonNull
  public final TextView tvDeliveryAddressSC;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvFromToPriceItemPaymentTitle;

  @NonNull
  public final TextView tvNoProductInCart;

  @NonNull
  public final TextView tvNormalPriceItemPaymentTitle;

  @NonNull
  public final TextView tvPhoneNumSC;

  /**
   * Twenty-four arguments, many sharing a type; bind passes them in field order, and two TextViews
   * or LinearLayouts given in swapped positions would still compile but bind the wrong views.
   */
  private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull Button btnPostOrder, @NonNull TextView etDeliveryDuration,
      @NonNull TextView etDeliveryFee, @NonNull TextView etNetAmount, @NonNull EditText etRemarkSC,
      @NonNull ImageView icEditAddressSC, @NonNull ImageView icEditDeliveryDate,
      @NonNull ImageView iconBackCart, @NonNull LinearLayout layoutCOD,
      @NonNull LinearLayout layoutFromToPriceItemPaymentInfo,
      @NonNull LinearLayout layoutNormalPriceItemPaymentInfo,
      @NonNull LinearLayout layoutShoppingCart, @NonNull CheckBox rdCod,
      @NonNull RecyclerView rvPaymentType, @NonNull RecyclerView rvSelectedProductListSC,
      @NonNull TextView tvClearCart, @NonNull TextView tvDeliveryAddressSC,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvFromToPriceItemPaymentTitle,
      @NonNull TextView tvNoProductInCart, @NonNull TextView tvNormalPriceItemPaymentTitle,
      @NonNull TextView tvPhoneNumSC) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnPostOrder = btnPostOrder;
    this.etDeliveryDuration = etDeliveryDuration;
    this.etDeliveryFee = etDeliveryFee;
    this.etNetAmount = etNetAmount;
    this.etRemarkSC = etRemarkSC;
    this.icEditAddressSC = icEditAddressSC;
    this.icEditDeliveryDate = icEditDeliveryDate;
    this.iconBackCart = iconBackCart;
    this.layoutCOD = layoutCOD;
    this.layoutFromToPriceItemPaymentInfo = layoutFromToPriceItemPaymentInfo;
    this.layoutNormalPriceItemPaymentInfo = layoutNormalPriceItemPaymentInfo;
    this.layoutShoppingCart = layoutShoppingCart;
    this.rdCod = rdCod;
    this.rvPaymentType = rvPaymentType;
    this.rvSelectedProductListSC = rvSelectedProductListSC;
    this.tvClearCart = tvClearCart;
    this.tvDeliveryAddressSC = tvDeliveryAddressSC;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvFromToPriceItemPaymentTitle = tvFromToPriceItemPaymentTitle;
    this.tvNoProductInCart = tvNoProductInCart;
    this.tvNormalPriceItemPaymentTitle = tvNormalPriceItemPaymentTitle;
    this.tvPhoneNumSC = tvPhoneNumSC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout_ attributes on the root are not applied as layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind needs; attaching happens
    // afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches all descendants, so each view may be nested at any depth. None of the
   * views is optional, so a layout variant that leaves one out fails here.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // break jumps past the return to the throw below, with id still set to the failed lookup.
    // Lookups run in alphabetical id order, so when several views are missing the first in that
    // order is named.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnPostOrder;
      Button btnPostOrder = rootView.findViewById(id);
      if (btnPostOrder == null) {
        break missingId;
      }

      id = R.id.etDeliveryDuration;
      // An EditText placed at this id in the XML would still match, since EditText extends
      // TextView.
      TextView etDeliveryDuration = rootView.findViewById(id);
      if (etDeliveryDuration == null) {
        break missingId;
      }

      id = R.id.etDeliveryFee;
      TextView etDeliveryFee = rootView.findViewById(id);
      if (etDeliveryFee == null) {
        break missingId;
      }

      id = R.id.etNetAmount;
      TextView etNetAmount = rootView.findViewById(id);
      if (etNetAmount == null) {
        break missingId;
      }

      id = R.id.etRemarkSC;
      // The only EditText lookup; a plain TextView at this id would throw ClassCastException.
      EditText etRemarkSC = rootView.findViewById(id);
      if (etRemarkSC == null) {
        break missingId;
      }

      id = R.id.icEditAddressSC;
      ImageView icEditAddressSC = rootView.findViewById(id);
      if (icEditAddressSC == null) {
        break missingId;
      }

      id = R.id.icEditDeliveryDate;
      ImageView icEditDeliveryDate = rootView.findViewById(id);
      if (icEditDeliveryDate == null) {
        break missingId;
      }

      id = R.id.iconBackCart;
      ImageView iconBackCart = rootView.findViewById(id);
      if (iconBackCart == null) {
        break missingId;
      }

      id = R.id.layoutCOD;
      LinearLayout layoutCOD = rootView.findViewById(id);
      if (layoutCOD == null) {
        break missingId;
      }

      id = R.id.layoutFromToPriceItemPaymentInfo;
      LinearLayout layoutFromToPriceItemPaymentInfo = rootView.findViewById(id);
      if (layoutFromToPriceItemPaymentInfo == null) {
        break missingId;
      }

      id = R.id.layoutNormalPriceItemPaymentInfo;
      LinearLayout layoutNormalPriceItemPaymentInfo = rootView.findViewById(id);
      if (layoutNormalPriceItemPaymentInfo == null) {
        break missingId;
      }

      id = R.id.layoutShoppingCart;
      LinearLayout layoutShoppingCart = rootView.findViewById(id);
      if (layoutShoppingCart == null) {
        break missingId;
      }

      id = R.id.rdCod;
      CheckBox rdCod = rootView.findViewById(id);
      if (rdCod == null) {
        break missingId;
      }

      id = R.id.rvPaymentType;
      RecyclerView rvPaymentType = rootView.findViewById(id);
      if (rvPaymentType == null) {
        break missingId;
      }

      id = R.id.rvSelectedProductListSC;
      RecyclerView rvSelectedProductListSC = rootView.findViewById(id);
      if (rvSelectedProductListSC == null) {
        break missingId;
      }

      id = R.id.tvClearCart;
      TextView tvClearCart = rootView.findViewById(id);
      if (tvClearCart == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddressSC;
      TextView tvDeliveryAddressSC = rootView.findViewById(id);
      if (tvDeliveryAddressSC == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvDeliveryDate = rootView.findViewById(id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvFromToPriceItemPaymentTitle;
      TextView tvFromToPriceItemPaymentTitle = rootView.findViewById(id);
      if (tvFromToPriceItemPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvNoProductInCart;
      TextView tvNoProductInCart = rootView.findViewById(id);
      if (tvNoProductInCart == null) {
        break missingId;
      }

      id = R.id.tvNormalPriceItemPaymentTitle;
      TextView tvNormalPriceItemPaymentTitle = rootView.findViewById(id);
      if (tvNormalPriceItemPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumSC;
      TextView tvPhoneNumSC = rootView.findViewById(id);
      if (tvPhoneNumSC == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order exactly.
      return new FragmentCartBinding((LinearLayout) rootView, btnBuy, btnPostOrder,
          etDeliveryDuration, etDeliveryFee, etNetAmount, etRemarkSC, icEditAddressSC,
          icEditDeliveryDate, iconBackCart, layoutCOD, layoutFromToPriceItemPaymentInfo,
          layoutNormalPriceItemPaymentInfo, layoutShoppingCart, rdCod, rvPaymentType,
          rvSelectedProductListSC, tvClearCart, tvDeliveryAddressSC, tvDeliveryDate,
          tvFromToPriceItemPaymentTitle, tvNoProductInCart, tvNormalPriceItemPaymentTitle,
          tvPhoneNumSC);
    }
    // getResourceName names the id as "package:id/name" and itself throws if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
