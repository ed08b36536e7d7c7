/*
 * Holds typed references to the views of the pending-order-detail layout, so callers reach each
 * widget through a field instead of repeating id lookups. A caller gets an instance from inflate,
 * which builds the layout resource and hands its root to bind, or calls bind directly on a view it
 * already has. bind resolves every child id under that root, and only when all are present does it
 * call the private constructor. The root must be a RelativeLayout, because bind casts it to that
 * type.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.tyre78buyer.R;

/**
 * Every view field is final and public and is assigned once by the private constructor, so callers
 * read the views directly but cannot replace them on a built binding.
 */
public final class FragmentPendingOrderDetailBinding implements ViewBinding {
  /**
   * The layout's outermost view, which is the same object bind received, cast to RelativeLayout.
   * It stays private and is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final FrameLayout btnCancelOrderPOD;

  @NonNull
  public final ImageView btnCloseCancel;

  @NonNull
  public final EditText etRemarkSC;

  @NonNull
  public final ImageView expOrderDetail;

  @NonNull
  public final ImageView icClosePendingMessage;

  @NonNull
  public final ImageView iconBackPendingOD;

  @NonNull
  public final ImageView iconMarkerSC;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivServiceLogo;

  @NonNull
  public final LinearLayout layoutCODPendingOD;

  @NonNull
  public final LinearLayout layoutCostAndPaymentPendingOD;

  @NonNull
  public final RelativeLayout layoutDeliServiceInfoPendingOD;

  @NonNull
  public final RelativeLayout layoutDeliServiceTitle;

  @NonNull
  public final ConstraintLayout layoutOrderCancelPendingOD;

  @NonNull
  public final RelativeLayout layoutOrderItems;

  @NonNull
  public final RelativeLayout layoutOrderPendingMessage;

  @NonNull
  public final RelativeLayout layoutPaymentServiceTitle;

  @NonNull
  public final LinearLayout layoutSellerMessage;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView layoutTitlePendingOD;

  @NonNull
  public final CheckBox rdCod;

  /**
   * Only the reference is held here; no adapter or layout manager is set, so the caller must
   * attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvPaymentService;

  /**
   * Same as above: this list shows nothing until the caller gives it a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView rvPendingOrderItems;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCommercialTaxPendingOD;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDeliveryAddressSC;

  @NonNull
  public final TextView tvDeliveryFeePendingOD;

  @NonNull
  public final TextView tvDiscountPendingOD;

  @NonNull
  public final TextView tvEstArrival;

  @NonNull
  public final TextView tvLocationType;

  @NonNull
  public final TextView tvOrderDateDataPendingOD;

  @NonNull
  public final TextView tvOrderDatePendingOD;

  @NonNull
  public final TextView tvPhoneNumSC;

  @NonNull
  public final TextView tvSellerRemark;

  @NonNull
  public final TextView tvServiceDuration;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServicePhoneNum;

  @NonNull
  public final TextView tvSubTotalPendingOD;

  @NonNull
  public final TextView tvTotalCostPendingOD;

  @NonNull
  public final TextView tvVoucherNoDataPendingOD;

  @NonNull
  public final TextView tvVoucherNoPendingOD;

  @NonNull
  public final TextView txtCustomer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null. The constructor therefore stores the references without checking
   * them again.
   */
  private FragmentPendingOrderDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBuy,
      @NonNull FrameLayout btnCancelOrderPOD, @NonNull ImageView btnCloseCancel,
      @NonNull EditText etRemarkSC, @NonNull ImageView expOrderDetail,
      @NonNull ImageView icClosePendingMessage, @NonNull ImageView iconBackPendingOD,
      @NonNull ImageView iconMarkerSC, @NonNull ImageView ivCancel, @NonNull ImageView ivCustomer,
      @NonNull ImageView ivServiceLogo, @NonNull LinearLayout layoutCODPendingOD,
      @NonNull LinearLayout layoutCostAndPaymentPendingOD,
      @NonNull RelativeLayout layoutDeliServiceInfoPendingOD,
      @NonNull RelativeLayout layoutDeliServiceTitle,
      @NonNull ConstraintLayout layoutOrderCancelPendingOD,
      @NonNull RelativeLayout layoutOrderItems, @NonNull RelativeLayout layoutOrderPendingMessage,
      @NonNull RelativeLayout layoutPaymentServiceTitle,
      @NonNull LinearLayout layoutSellerMessage, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView layoutTitlePendingOD, @NonNull CheckBox rdCod,
      @NonNull RecyclerView rvPaymentService, @NonNull RecyclerView rvPendingOrderItems,
      @NonNull TextView tvCancel, @NonNull TextView tvCommercialTaxPendingOD,
      @NonNull TextView tvCustomerName, @NonNull TextView tvDeliveryAddressSC,
      @NonNull TextView tvDeliveryFeePendingOD, @NonNull TextView tvDiscountPendingOD,
      @NonNull TextView tvEstArrival, @NonNull TextView tvLocationType,
      @NonNull TextView tvOrderDateDataPendingOD, @NonNull TextView tvOrderDatePendingOD,
      @NonNull TextView tvPhoneNumSC, @NonNull TextView tvSellerRemark,
      @NonNull TextView tvServiceDuration, @NonNull TextView tvServiceFee,
      @NonNull TextView tvServiceName, @NonNull TextView tvServicePhoneNum,
      @NonNull TextView tvSubTotalPendingOD, @NonNull TextView tvTotalCostPendingOD,
      @NonNull TextView tvVoucherNoDataPendingOD, @NonNull TextView tvVoucherNoPendingOD,
      @NonNull TextView txtCustomer) {
    // These are plain assignments with no views created or copied, so each field refers to a live
    // view inside the root's hierarchy.
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCancelOrderPOD = btnCancelOrderPOD;
    this.btnCloseCancel = btnCloseCancel;
    this.etRemarkSC = etRemarkSC;
    this.expOrderDetail = expOrderDetail;
    this.icClosePendingMessage = icClosePendingMessage;
    this.iconBackPendingOD = iconBackPendingOD;
    this.iconMarkerSC = iconMarkerSC;
    this.ivCancel = ivCancel;
    this.ivCustomer = ivCustomer;
    this.ivServiceLogo = ivServiceLogo;
    this.layoutCODPendingOD = layoutCODPendingOD;
    this.layoutCostAndPaymentPendingOD = layoutCostAndPaymentPendingOD;
    this.layoutDeliServiceInfoPendingOD = layoutDeliServiceInfoPendingOD;
    this.layoutDeliServiceTitle = layoutDeliServiceTitle;
    this.layoutOrderCancelPendingOD = layoutOrderCancelPendingOD;
    this.layoutOrderItems = layoutOrderItems;
    this.layoutOrderPendingMessage = layoutOrderPendingMessage;
    this.layoutPaymentServiceTitle = layoutPaymentServiceTitle;
    this.layoutSellerMessage = layoutSellerMessage;
    this.layoutTitle = layoutTitle;
    this.layoutTitlePendingOD = layoutTitlePendingOD;
    this.rdCod = rdCod;
    this.rvPaymentService = rvPaymentService;
    this.rvPendingOrderItems = rvPendingOrderItems;
    this.tvCancel = tvCancel;
    this.tvCommercialTaxPendingOD = tvCommercialTaxPendingOD;
    this.tvCustomerName = tvCustomerName;
    this.tvDeliveryAddressSC = tvDeliveryAddressSC;
    this.tvDeliveryFeePendingOD = tvDeliveryFeePendingOD;
    this.tvDiscountPendingOD = tvDiscountPendingOD;
    this.tvEstArrival = tvEstArrival;
    this.tvLocationType = tvLocationType;
    this.tvOrderDateDataPendingOD = tvOrderDateDataPendingOD;
    this.tvOrderDatePendingOD = tvOrderDatePendingOD;
    this.tvPhoneNumSC = tvPhoneNumSC;
    this.tvSellerRemark = tvSellerRemark;
    this.tvServiceDuration = tvServiceDuration;
    this.tvServiceFee = tvServiceFee;
    this.tvServiceName = tvServiceName;
    this.tvServicePhoneNum = tvServicePhoneNum;
    this.tvSubTotalPendingOD = tvSubTotalPendingOD;
    this.tvTotalCostPendingOD = tvTotalCostPendingOD;
    this.tvVoucherNoDataPendingOD = tvVoucherNoDataPendingOD;
    this.tvVoucherNoPendingOD = tvVoucherNoPendingOD;
    this.txtCustomer = txtCustomer;
  }

  /**
   * Satisfies ViewBinding and returns the stored root typed as RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no parent: with a null parent, the inflated root gets no
   * parent-derived layout params and is not attached anywhere.
   */
  @NonNull
  public static FragmentPendingOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against the given parent and binds it. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPendingOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself, while a non-null parent
    // still supplies layout params. Attaching, if requested, happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_pending_order_detail, parent, false);
    if (attachToParent) {
      // This runs before bind, so the view is already in the parent's hierarchy when its children
      // are looked up. If bind then throws, the view stays attached to the parent.
      parent.addView(root);
    }
    // All id resolution goes through bind, so inflating a new view and binding an existing one
    // share a single lookup path and a single failure message.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its whole subtree, not just direct children. A missing view
   * ends the method with an exception, so a partly filled binding is never returned.
   */
  @NonNull
  public static FragmentPendingOrderDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // This labeled block exists only to be broken out of. Each failed lookup jumps past the
    // constructor call to the error lines below.
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the lookup that
      // failed. For example, if btnBuy is found but btnCancelOrderPOD is not, id is left equal to
      // R.id.btnCancelOrderPOD.
      id = R.id.btnBuy;
      // The declared type of the local fixes the generic return of findViewById. If the view with
      // this id has an incompatible class, the assignment throws ClassCastException before the
      // null check is reached.
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnCancelOrderPOD;
      FrameLayout btnCancelOrderPOD = rootView.findViewById(id);
      if (btnCancelOrderPOD == null) {
        break missingId;
      }

      id = R.id.btnCloseCancel;
      ImageView btnCloseCancel = rootView.findViewById(id);
      if (btnCloseCancel == null) {
        break missingId;
      }

      id = R.id.etRemarkSC;
      EditText etRemarkSC = rootView.findViewById(id);
      if (etRemarkSC == null) {
        break missingId;
      }

      id = R.id.expOrderDetail;
      ImageView expOrderDetail = rootView.findViewById(id);
      if (expOrderDetail == null) {
        break missingId;
      }

      id = R.id.icClosePendingMessage;
      ImageView icClosePendingMessage = rootView.findViewById(id);
      if (icClosePendingMessage == null) {
        break missingId;
      }

      id = R.id.iconBackPendingOD;
      ImageView iconBackPendingOD = rootView.findViewById(id);
      if (iconBackPendingOD == null) {
        break missingId;
      }

      id = R.id.iconMarkerSC;
      ImageView iconMarkerSC = rootView.findViewById(id);
      if (iconMarkerSC == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivCustomer;
      ImageView ivCustomer = rootView.findViewById(id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivServiceLogo;
      ImageView ivServiceLogo = rootView.findViewById(id);
      if (ivServiceLogo == null) {
        break missingId;
      }

      id = R.id.layoutCODPendingOD;
      LinearLayout layoutCODPendingOD = rootView.findViewById(id);
      if (layoutCODPendingOD == null) {
        break missingId;
      }

      id = R.id.layoutCostAndPaymentPendingOD;
      LinearLayout layoutCostAndPaymentPendingOD = rootView.findViewById(id);
      if (layoutCostAndPaymentPendingOD == null) {
        break missingId;
      }

      id = R.id.layoutDeliServiceInfoPendingOD;
      RelativeLayout layoutDeliServiceInfoPendingOD = rootView.findViewById(id);
      if (layoutDeliServiceInfoPendingOD == null) {
        break missingId;
      }

      id = R.id.layoutDeliServiceTitle;
      RelativeLayout layoutDeliServiceTitle = rootView.findViewById(id);
      if (layoutDeliServiceTitle == null) {
        break missingId;
      }

      id = R.id.layoutOrderCancelPendingOD;
      // The layout must declare this id on a ConstraintLayout or a subclass of it; any other class
      // fails at the assignment, not at the null check.
      ConstraintLayout layoutOrderCancelPendingOD = rootView.findViewById(id);
      if (layoutOrderCancelPendingOD == null) {
        break missingId;
      }

      id = R.id.layoutOrderItems;
      RelativeLayout layoutOrderItems = rootView.findViewById(id);
      if (layoutOrderItems == null) {
        break missingId;
      }

      id = R.id.layoutOrderPendingMessage;
      RelativeLayout layoutOrderPendingMessage = rootView.findViewById(id);
      if (layoutOrderPendingMessage == null) {
        break missingId;
      }

      id = R.id.layoutPaymentServiceTitle;
      RelativeLayout layoutPaymentServiceTitle = rootView.findViewById(id);
      if (layoutPaymentServiceTitle == null) {
        break missingId;
      }

      id = R.id.layoutSellerMessage;
      LinearLayout layoutSellerMessage = rootView.findViewById(id);
      if (layoutSellerMessage == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutTitlePendingOD;
      // The declared type here, not the name, decides what class the view must be: this id must
      // belong to a TextView.
      TextView layoutTitlePendingOD = rootView.findViewById(id);
      if (layoutTitlePendingOD == null) {
        break missingId;
      }

      id = R.id.rdCod;
      CheckBox rdCod = rootView.findViewById(id);
      if (rdCod == null) {
        break missingId;
      }

      id = R.id.rvPaymentService;
      // Both list views are looked up like any other widget, and their configuration is left to
      // the caller.
      RecyclerView rvPaymentService = rootView.findViewById(id);
      if (rvPaymentService == null) {
        break missingId;
      }

      id = R.id.rvPendingOrderItems;
      RecyclerView rvPendingOrderItems = rootView.findViewById(id);
      if (rvPendingOrderItems == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCommercialTaxPendingOD;
      TextView tvCommercialTaxPendingOD = rootView.findViewById(id);
      if (tvCommercialTaxPendingOD == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddressSC;
      TextView tvDeliveryAddressSC = rootView.findViewById(id);
      if (tvDeliveryAddressSC == null) {
        break missingId;
      }

      id = R.id.tvDeliveryFeePendingOD;
      TextView tvDeliveryFeePendingOD = rootView.findViewById(id);
      if (tvDeliveryFeePendingOD == null) {
        break missingId;
      }

      id = R.id.tvDiscountPendingOD;
      TextView tvDiscountPendingOD = rootView.findViewById(id);
      if (tvDiscountPendingOD == null) {
        break missingId;
      }

      id = R.id.tvEstArrival;
      TextView tvEstArrival = rootView.findViewById(id);
      if (tvEstArrival == null) {
        break missingId;
      }

      id = R.id.tvLocationType;
      TextView tvLocationType = rootView.findViewById(id);
      if (tvLocationType == null) {
        break missingId;
      }

      id = R.id.tvOrderDateDataPendingOD;
      TextView tvOrderDateDataPendingOD = rootView.findViewById(id);
      if (tvOrderDateDataPendingOD == null) {
        break missingId;
      }

      id = R.id.tvOrderDatePendingOD;
      TextView tvOrderDatePendingOD = rootView.findViewById(id);
      if (tvOrderDatePendingOD == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumSC;
      TextView tvPhoneNumSC = rootView.findViewById(id);
      if (tvPhoneNumSC == null) {
        break missingId;
      }

      id = R.id.tvSellerRemark;
      TextView tvSellerRemark = rootView.findViewById(id);
      if (tvSellerRemark == null) {
        break missingId;
      }

      id = R.id.tvServiceDuration;
      TextView tvServiceDuration = rootView.findViewById(id);
      if (tvServiceDuration == null) {
        break missingId;
      }

      id = R.id.tvServiceFee;
      TextView tvServiceFee = rootView.findViewById(id);
      if (tvServiceFee == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServicePhoneNum;
      TextView tvServicePhoneNum = rootView.findViewById(id);
      if (tvServicePhoneNum == null) {
        break missingId;
      }

      id = R.id.tvSubTotalPendingOD;
      TextView tvSubTotalPendingOD = rootView.findViewById(id);
      if (tvSubTotalPendingOD == null) {
        break missingId;
      }

      id = R.id.tvTotalCostPendingOD;
      TextView tvTotalCostPendingOD = rootView.findViewById(id);
      if (tvTotalCostPendingOD == null) {
        break missingId;
      }

      id = R.id.tvVoucherNoDataPendingOD;
      TextView tvVoucherNoDataPendingOD = rootView.findViewById(id);
      if (tvVoucherNoDataPendingOD == null) {
        break missingId;
      }

      id = R.id.tvVoucherNoPendingOD;
      TextView tvVoucherNoPendingOD = rootView.findViewById(id);
      if (tvVoucherNoPendingOD == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its check means every required view exists, so the
      // constructor below can take all of them as non-null.
      id = R.id.txtCustomer;
      TextView txtCustomer = rootView.findViewById(id);
      if (txtCustomer == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout instead of being looked up. A root of any other
      // class throws ClassCastException here, after all child lookups have already succeeded.
      return new FragmentPendingOrderDetailBinding((RelativeLayout) rootView, btnBuy,
          btnCancelOrderPOD, btnCloseCancel, etRemarkSC, expOrderDetail, icClosePendingMessage,
          iconBackPendingOD, iconMarkerSC, ivCancel, ivCustomer, ivServiceLogo,
          layoutCODPendingOD, layoutCostAndPaymentPendingOD, layoutDeliServiceInfoPendingOD,
          layoutDeliServiceTitle, layoutOrderCancelPendingOD, layoutOrderItems,
          layoutOrderPendingMessage, layoutPaymentServiceTitle, layoutSellerMessage, layoutTitle,
          layoutTitlePendingOD, rdCod, rvPaymentService, rvPendingOrderItems, tvCancel,
          tvCommercialTaxPendingOD, tvCustomerName, tvDeliveryAddressSC, tvDeliveryFeePendingOD,
          tvDiscountPendingOD, tvEstArrival, tvLocationType, tvOrderDateDataPendingOD,
          tvOrderDatePendingOD, tvPhoneNumSC, tvSellerRemark, tvServiceDuration, tvServiceFee,
          tvServiceName, tvServicePhoneNum, tvSubTotalPendingOD, tvTotalCostPendingOD,
          tvVoucherNoDataPendingOD, tvVoucherNoPendingOD, txtCustomer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing btnBuy yields a name ending in id/btnBuy. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type, and there is no variant that returns null, so a
    // caller that wants to recover must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
