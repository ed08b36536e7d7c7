/*
 * Holds typed references to every view of the manual payment form, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, and bind also works on a view tree built
 * elsewhere. bind resolves all eleven child views before the private constructor stores them, so
 * no binding exists with a field unset. getRoot returns the LinearLayout that each field was found
 * under.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.tyre78buyer.R;

/**
 * Binding for fragment_payment, the manual payment form. etPaymentPhone sits inside
 * paymentPhoneTIL, which shows its error state.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The layout's root view. It is kept private and is reached through getRoot, which returns it
   * typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextInputEditText etPaymentPhone;

  @NonNull
  public final EditText etPaymentRemark;

  @NonNull
  public final ImageView ivPaymentBrand;

  @NonNull
  public final ImageView ivPaymentReceipt;

  @NonNull
  public final TextInputLayout paymentPhoneTIL;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvPaymentAccountType;

  @NonNull
  public final TextView tvPaymentHeader;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so only bind can create an instance, and only after it has found every view.
   */
  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnPay, @NonNull TextInputEditText etPaymentPhone,
      @NonNull EditText etPaymentRemark, @NonNull ImageView ivPaymentBrand,
      @NonNull ImageView ivPaymentReceipt, @NonNull TextInputLayout paymentPhoneTIL,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvPaymentAccountType,
      @NonNull TextView tvPaymentHeader, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etPaymentPhone = etPaymentPhone;
    this.etPaymentRemark = etPaymentRemark;
    this.ivPaymentBrand = ivPaymentBrand;
    this.ivPaymentReceipt = ivPaymentReceipt;
    this.paymentPhoneTIL = paymentPhoneTIL;
    this.tvAccountNumber = tvAccountNumber;
    this.tvPaymentAccountType = tvPaymentAccountType;
    this.tvPaymentHeader = tvPaymentHeader;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container type,
    // while false keeps the root detached until the next step.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block. A lookup that returns null breaks out with id still holding that view's id
    // and skips the constructor. Reaching the return means every view was found.
    missingId: {
      // findViewById searches rootView and all its descendants, so a view may sit at any depth of
      // the layout.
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
      TextInputEditText etPaymentPhone = rootView.findViewById(id);
      if (etPaymentPhone == null) {
        break missingId;
      }

      id = R.id.etPaymentRemark;
      EditText etPaymentRemark = rootView.findViewById(id);
      if (etPaymentRemark == null) {
        break missingId;
      }

      id = R.id.ivPaymentBrand;
      ImageView ivPaymentBrand = rootView.findViewById(id);
      if (ivPaymentBrand == null) {
        break missingId;
      }

      id = R.id.ivPaymentReceipt;
      ImageView ivPaymentReceipt = rootView.findViewById(id);
      if (ivPaymentReceipt == null) {
        break missingId;
      }

      id = R.id.paymentPhoneTIL;
      TextInputLayout paymentPhoneTIL = rootView.findViewById(id);
      if (paymentPhoneTIL == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = rootView.findViewById(id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentAccountType;
      TextView tvPaymentAccountType = rootView.findViewById(id);
      if (tvPaymentAccountType == null) {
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

      // Throws ClassCastException if bind is given a tree whose root is not a LinearLayout.
      return new FragmentPaymentBinding((LinearLayout) rootView, btnBack, btnPay, etPaymentPhone,
          etPaymentRemark, ivPaymentBrand, ivPaymentReceipt, paymentPhoneTIL, tvAccountNumber,
          tvPaymentAccountType, tvPaymentHeader, tvTotal);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // names the view. For example, with btnPay and tvTotal both absent, only btnPay is reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
