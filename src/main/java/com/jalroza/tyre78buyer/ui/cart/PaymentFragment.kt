/*
 * Lets the buyer pay for an order: it shows the chosen payment gateway, its account number and the
 * amount due, and it collects a receipt image and a phone number. The callFrom argument picks
 * which of three activity-scoped view models (cart, pending order or reward cart) supplies the
 * gateway and total and receives the Base64-encoded receipt, so every branch keyed on it must stay
 * in step. Receipt images come from a gallery pick or a camera capture, and onActivityResult
 * routes them back by request code. Submitting is handed to PaymentSubmitClickListener, while
 * processPOSTOrderAPI and goToOrderDetail are public entry points for posting the order and
 * leaving the screen.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.FragmentPaymentBinding
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.model.viewmodels.RewardCartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.util.Base64Encoder
import com.jalroza.tyre78buyer.util.LanguageSharedPreference
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.PermissionHandler
import com.jalroza.tyre78buyer.util.bitmapToBase64EncodedStr
import com.jalroza.tyre78buyer.util.decimalSeparator
import com.jalroza.tyre78buyer.util.isNumber

class PaymentFragment : Fragment() {

    /**
     * Request codes: PICK_PHOTO tags gallery picks and the gallery permission request, PICK_CAMERA
     * tags camera captures and the PermissionHandler camera request, and CAMERA_RESULT_CODE tags
     * the CAMERA request made in takePicture.
     */
    companion object {
        const val TAG = "PaymentFragment"
        fun newInstance() = PaymentFragment()

        const val PICK_PHOTO = 1000
        const val CAMERA_RESULT_CODE = 100
        const val PICK_CAMERA = 2000
    }

    /**
     * Content URI of the last gallery pick; only onActivityResult sets it.
     */
    private var imgUrl: Uri? = null
    lateinit var binding: FragmentPaymentBinding
    /**
     * Scoped to the host activity, so these are the same instances the activity's other fragments
     * use, and values read here come from them.
     */
    internal val odViewModel: OrderDetailViewModel by activityViewModels()
    internal val cartViewModel: CartViewModel by activityViewModels()
    internal val rewardCartViewModel: RewardCartViewModel by activityViewModels()
    private lateinit var langSharedPref: LanguageSharedPreference

    /**
     * Read once in onCreateView, these flags choose which localized phone error is shown; if none
     * is true, no message is set.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false

    // Source screen: "cart", "pendingOD" or "rewardCart"
    lateinit var callFrom: String

    lateinit var loadingDialog: LoadingDialog

    /**
     * Latest text of the phone field, kept current by the second TextWatcher in onCreateView.
     */
    var phoneNum = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // The "callFrom" argument is required; if it is absent, the !! throws a
        // NullPointerException here.
        callFrom = arguments?.getString("callFrom")!!

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.ivPaymentReceipt.setOnClickListener {
            showImagePickerDialog()
        }

        // The gateway id comes from the view model that matches callFrom; an unknown source yields
        // 0, which skips the account lookup.
        val id = when (callFrom) {
            "cart" -> cartViewModel.paymentServiceGateWay.id
            "pendingOD" -> odViewModel.paymentServiceGateWay.id
            "rewardCart" -> rewardCartViewModel.paymentServiceGateWay.id
            else -> 0
        }
        if (id != 0) {
            // Only SUCCESS updates the account line, as "<accountNo> (<holderName>)"; any other
            // status leaves it as laid out.
            odViewModel.getPaymentServiceDetail(id).observe(viewLifecycleOwner,
                Observer { resource ->
                    when (resource.status) {
                        Resource.Status.SUCCESS -> {
                            binding.tvAccountNumber.text =
                                "${resource.data!!.accountNo} (${resource.data!!.holderName})"
                        }
                        else -> {
                        }
                    }
                })
        }

        binding.etPaymentPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Validation runs only for non-empty, all-digit input. For example, "912345678" starts
            // with 9 and has 9 characters, so it clears the layout's error state, while
            // "812345678" or "9123" gets the message for the active script. Empty or non-numeric
            // input leaves any earlier error as it was.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && s.toString().isNumber()) {
                    if (s.startsWith("9") && s.length in 8..10) binding.paymentPhoneTIL.isErrorEnabled =
                        false
                    else if (isEnglish) binding.etPaymentPhone.error =
                        getString(R.string.phone_check_eng)
                    else if (isUnicode) binding.etPaymentPhone.error =
                        getString(R.string.phone_check_uni)
                    else if (isZawgyi) binding.etPaymentPhone.error =
                        getString(R.string.phone_check_zg)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Fills the header, account type, brand logo and total from the view model chosen by
        // callFrom. The total is netAmt converted with toLong, formatted by decimalSeparator, and
        // then " Ks" is appended.
        when (callFrom) {
            "cart" -> {
                with(binding) {
                    tvPaymentHeader.text = cartViewModel.paymentServiceGateWay.name
                    tvPaymentAccountType.text = "${cartViewModel.paymentServiceGateWay.name} "
                    Glide.with(requireContext()).load(cartViewModel.paymentService.url)
                        .into(ivPaymentBrand)
                    tvTotal.text = "${cartViewModel.cartData.netAmt.toLong().decimalSeparator()} Ks"
                }

            }
            "pendingOD" -> {
                with(binding) {
                    tvPaymentHeader.text = odViewModel.paymentServiceGateWay.name
                    tvPaymentAccountType.text = "${odViewModel.paymentServiceGateWay.name} "
                    Glide.with(requireContext()).load(odViewModel.paymentService.url)
                        .into(ivPaymentBrand)
                    tvTotal.text = "${odViewModel.pendingODData.netAmt.toLong().decimalSeparator()} Ks"
                }
            }
            "rewardCart" -> {
                with(binding) {
                    tvPaymentHeader.text = rewardCartViewModel.paymentServiceGateWay.name
                    tvPaymentAccountType.text = rewardCartViewModel.paymentServiceGateWay.name
                    Glide.with(requireContext()).load(rewardCartViewModel.paymentService.url)
                        .into(ivPaymentBrand)
                    tvTotal.text =
                        "${rewardCartViewModel.rewardCartDetail.netAmt.toLong().decimalSeparator()} Ks"
                }
            }
        }

        // PaymentSubmitClickListener gets this fragment, so it can reach the public view models,
        // callFrom and phoneNum.
        binding.btnPay.setOnClickListener(PaymentSubmitClickListener(this))
        // A second watcher on the same field, separate from the validation above; after each edit
        // it copies the full text into phoneNum.
        binding.etPaymentPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phoneNum = s.toString()
            }

        })

        return binding.root
    }

    /**
     * Opens OrderDetailActivity for the given order and finishes the host activity, so Back does
     * not return to payment. "isPurchased" is added only when
     * cartViewModel.cartData.userNormalOrder is true, whatever callFrom is.
     */
    fun goToOrderDetail(orderID: Int) {
        val orderDetail = Intent(requireContext(), OrderDetailActivity::class.java)
        orderDetail.putExtra("orderID", orderID)
        if (cartViewModel.cartData.userNormalOrder) {
            orderDetail.putExtra("isPurchased", true)
        }
        startActivity(orderDetail)
        requireActivity().finish()
    }

    fun processPOSTOrderAPI(orderID: Int) {
        // The result goes to PostOrderObserver, bound to the view lifecycle so the observation
        // stops when the view is destroyed.
        odViewModel.postOrder(orderID).observe(viewLifecycleOwner, PostOrderObserver)
    }

    /**
     * Item 0 is the gallery and any other index is the camera. The gallery opens only when
     * PermissionHandler.checkAndRequest returns true. On API 23 and up, the camera path calls
     * takePicture whichever way checkAndRequest returns, and takePicture checks CAMERA again
     * itself.
     */
    private fun showImagePickerDialog() {
        val builder = AlertDialog.Builder(
            requireContext()
        ).setTitle("Select Action")
        val options = arrayOf("Select image from gallery", "Take a picture with camera")
        builder.setItems(options) { di: DialogInterface?, i: Int ->
            when (i) {
                0 -> {
                    if (PermissionHandler.checkAndRequest(
                            requireActivity(),
                            PermissionHandler.galleryPermission,
                            PICK_PHOTO
                        )
                    ) {
                        openGallery()
                    }
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionHandler.checkAndRequest(
                                requireActivity(),
                                PermissionHandler.cameraPermission,
                                PICK_CAMERA
                            )
                        ) {
                            takePicture()
                        } else {
                            takePicture()
                        }
                    }
                }
            }
        }
        builder.show()
    }

    private fun openGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK)
        pickPhoto.type = "image/*"
        startActivityForResult(pickPhoto, PICK_PHOTO)
    }

    /**
     * On API 23 and up, if CAMERA is not granted it is requested under CAMERA_RESULT_CODE and
     * onRequestPermissionsResult starts the capture; otherwise capture starts at once under
     * PICK_CAMERA. With no EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail
     * Bitmap in the "data" extra.
     */
    private fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {

                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_RESULT_CODE)
            } else {
                startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, so nothing is started.
        if (grantResults.isEmpty()) return
        // Only CAMERA_RESULT_CODE is handled here. If every permission is granted, capture starts;
        // otherwise a Snackbar offers to open this app's system details page so the user can grant
        // it there.
        when (requestCode) {
            CAMERA_RESULT_CODE -> if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA
                )
            } else {
                Snackbar.make(
                    requireView(),
                    getString(R.string.permission_is_required),
                    Snackbar.LENGTH_LONG
                ).setAction(getString(R.string.app_setting)) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri =
                        Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    // Needed to launch the system settings screen as its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }.show()
            }
        }

    }

    /**
     * Each branch stores the encoded receipt in the view model field that matches callFrom; an
     * unknown callFrom shows the image but stores nothing. Results that are not RESULT_OK, or that
     * carry other request codes, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == PICK_PHOTO) {
            //data.getData return the content URI for the selected Image
            if (data?.data != null) {
                // The picked URI is shown as is and passed, with the context, to Base64Encoder for
                // the stored copy.
                imgUrl = data.data
                binding.ivPaymentReceipt.setImageURI(imgUrl)
                when (callFrom) {
                    "cart" -> cartViewModel.encodedImage =
                        Base64Encoder.encode(requireContext(), imgUrl!!)
                    "pendingOD" -> odViewModel.encodedImagePOD =
                        Base64Encoder.encode(requireContext(), imgUrl!!)
                    "rewardCart" -> rewardCartViewModel.encodedImage =
                        Base64Encoder.encode(requireContext(), imgUrl!!)
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA) {
            // The camera thumbnail is read from the "data" extra; a null intent or null extras
            // throws here.
            val extras = data!!.extras
            val imageBitmap = extras!!["data"] as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(imageBitmap)
            when (callFrom) {
                "cart" -> cartViewModel.encodedImage =
                    imageBitmap.bitmapToBase64EncodedStr()
                "pendingOD" -> odViewModel.encodedImagePOD =
                    imageBitmap.bitmapToBase64EncodedStr()
                "rewardCart" -> rewardCartViewModel.encodedImage =
                    imageBitmap.bitmapToBase64EncodedStr()
            }
        }
    }
}
