/*
 * View binding for the fragment_bank_payment layout: typed references to eleven views under a
 * LinearLayout root. inflate creates the layout, adds it to the parent only when asked, and hands
 * the root to bind. bind looks each view up by id and builds the binding, or throws
 * NullPointerException naming the first id it cannot find. The constructor is private, so a
 * binding is made only through these static methods.
 */
package com.jalroza.tyre78buyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for fragment_bank_payment. etPaymentPhone keeps the payment form's id but holds the
 * payer's bank account number.
 */
public final class FragmentBankPaymentBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout; bind casts to it and throws ClassCastException for
   * any other root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etPaymentPhone;

  @NonNull
  public final EditText etPaymentRemark;

  @NonNull
  public final ImageView ivPaymentReceipt;

  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final TextView tvBankAccountName;

  @NonNull
  public final TextView tvBankAccountNumberHolder;

  @NonNull
  public final TextView tvBankTypeHolder;

  @NonNull
  public final TextView tvPaymentHeader;

  @NonNull
  public final TextView tvTotal;

  private FragmentBankPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnPay, @NonNull EditText etPaymentPhone, @NonNull EditText etPaymentRemark,
      @NonNull ImageView ivPaymentReceipt, @NonNull RecyclerView rvBankList,
      @NonNull TextView tvBankAccountName, @NonNull TextView tvBankAccountNumberHolder,
      @NonNull TextView tvBankTypeHolder, @NonNull TextView tvPaymentHeader,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etPaymentPhone = etPaymentPhone;
    this.etPaymentRemark = etPaymentRemark;
    this.ivPaymentReceipt = ivPaymentReceipt;
    this.rvBankList = rvBankList;
    this.tvBankAccountName = tvBankAccountName;
    this.tvBankAccountNumberHolder = tvBankAccountNumberHolder;
    this.tvBankTypeHolder = tvBankTypeHolder;
    this.tvPaymentHeader = tvPaymentHeader;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_bank_payment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so the views may sit at any depth. Each lookup's
   * declared type must match the view in the XML; a mismatch throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static FragmentBankPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block: break skips past the return and leaves id set to the failed lookup for the
    // message below. Lookups run in alphabetical id order, so when several views are missing the
    // alphabetically first is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etPaymentPhone;
      EditText etPaymentPhone = rootView.findViewById(id);
      if (etPaymentPhone == null) {
        break missingId;
      }

      id = R.id.etPaymentRemark;
      EditText etPaymentRemark = rootView.findViewById(id);
      if (etPaymentRemark == null) {
        break missingId;
      }

      id = R.id.ivPaymentReceipt;
      ImageView ivPaymentReceipt = rootView.findViewById(id);
      if (ivPaymentReceipt == null) {
        break missingId;
      }

      id = R.id.rvBankList;
      RecyclerView rvBankList = rootView.findViewById(id);
      if (rvBankList == null) {
        break missingId;
      }

      id = R.id.tvBankAccountName;
      TextView tvBankAccountName = rootView.findViewById(id);
      if (tvBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvBankAccountNumberHolder;
      TextView tvBankAccountNumberHolder = rootView.findViewById(id);
      if (tvBankAccountNumberHolder == null) {
        break missingId;
      }

      id = R.id.tvBankTypeHolder;
      TextView tvBankTypeHolder = rootView.findViewById(id);
      if (tvBankTypeHolder == null) {
        break missingId;
      }

      id = R.id.tvPaymentHeader;
      TextView tvPaymentHeader = rootView.findViewById(id);
      if (tvPaymentHeader == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      return new FragmentBankPaymentBinding((LinearLayout) rootView, btnBack, btnPay,
          etPaymentPhone, etPaymentRemark, ivPaymentReceipt, rvBankList, tvBankAccountName,
          tvBankAccountNumberHolder, tvBankTypeHolder, tvPaymentHeader, tvTotal);
    }
    // getResourceName gives the full "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
