/*
 * Lets the buyer pay by bank transfer in one of three flows, chosen by the callFrom argument: a
 * reward cart, a pending order or a regular cart. When the view is created it fetches the bank
 * list through the order-detail view model, preselects the first bank and shows the flow's payment
 * header and net total. The chosen bank id and a Base64 receipt image, taken from the gallery or
 * the camera, are written into the activity-scoped view model that matches the flow, and the pay
 * checks read that same state. A successful post opens the order detail activity and finishes the
 * current one.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.FragmentBankPaymentBinding
import com.jalroza.tyre78buyer.model.response.BankResponse
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.tyre78buyer.model.viewmodels.RewardCartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.adapter.BankListAdapter
import com.jalroza.tyre78buyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.tyre78buyer.util.AppSharedPreference
import com.jalroza.tyre78buyer.util.Base64Encoder
import com.jalroza.tyre78buyer.util.LanguageSharedPreference
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.PermissionHandler
import com.jalroza.tyre78buyer.util.bitmapToBase64EncodedStr
import com.jalroza.tyre78buyer.util.decimalSeparator

/**
 * Implements the bank adapter's click callback, so a tap on the grid lands in onBankClick.
 */
class BankPaymentFragment : Fragment(), BankListAdapter.ItemClickListener {

    // Declare Variables
    internal lateinit var binding: FragmentBankPaymentBinding
    /**
     * Holds one of "rewardCart", "pendingOD" or "cart". Every when on it in this class picks the
     * view model to read or write, and any other value matches no branch, so nothing is shown or
     * stored.
     */
    internal lateinit var callFrom: String

    //Add View Model
    internal val odViewModel: OrderDetailViewModel by activityViewModels()
    internal val cartViewModel: CartViewModel by activityViewModels()
    internal val rewardCartViewModel : RewardCartViewModel by activityViewModels()

    internal lateinit var loadingDialog: LoadingDialog
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var bankAdapter: BankListAdapter

    // Member variables to store the uri of img
    private var imgUrl: Uri? = null
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Local copy of the highlighted bank id, handed to the adapter each time the grid is rebuilt;
     * 0 matches the value the pay checks treat as no bank chosen.
     */
    private var selectedBankID : Int = 0

    /**
     * Read once in onViewCreated. setUpChangeDataView tests them in the order English, Unicode,
     * Zawgyi, so the first true flag wins, and when all are false the bank type label is left
     * untouched.
     */
    private var isUnicode : Boolean = false
    private var isZawgyi : Boolean = false
    private var isEnglish : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBankPaymentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Wires the screen in this order: it reads callFrom, where a missing argument throws at the
     * non-null assertion, then builds the helpers and language flags, starts the bank request, and
     * fills the header and total from the flow's view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get call from
        callFrom = arguments?.getString("callFrom")!!

        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi  = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Back
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Each successful load selects the first bank again and overwrites any selection stored
        // earlier in the flow's view model.
        getBanksAPICall()

        // Each branch reads its own view model's paymentService and total, so that view model must
        // already hold them when this screen opens. netAmt goes through toLong before
        // decimalSeparator formats it and " Ks" is appended.
        when(callFrom){
            "rewardCart" -> {
                binding.tvPaymentHeader.text = rewardCartViewModel.paymentService.name
                binding.tvTotal.text =
                    decimalSeparator(rewardCartViewModel.rewardCartDetail.netAmt.toLong()) + " Ks"
            }

            "pendingOD" -> {
                binding.tvPaymentHeader.text = odViewModel.paymentService.name
                binding.tvTotal.text =
                    decimalSeparator(odViewModel.pendingODData.netAmt.toLong()) + " Ks"
            }

            "cart" -> {
                binding.tvPaymentHeader.text = cartViewModel.paymentService.name
                binding.tvTotal.text =
                    decimalSeparator(cartViewModel.cartData.netAmt.toLong()) + " Ks"
            }
        }

        // Choose Img
        binding.ivPaymentReceipt.setOnClickListener {
            // The picked or captured image comes back through onActivityResult.
            showImagePickerDialog()
        }

        // Pay
        binding.btnPay.setOnClickListener(PaymentClickListener(this))

    }

    /**
     * The checks run in a fixed order: both missing, then bank missing, then receipt missing. The
     * order is posted only when the bank id is non-zero and the receipt string is non-empty. Each
     * flow takes its order id from its own view model: orderId, or orderID in the other two.
     */
    private class PayClickListener(private val fragment: BankPaymentFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the view models at tap time rather than selectedBankID, so the checks see
            // whatever onBankClick, getBanksAPICall and onActivityResult last wrote.
            when(fragment.callFrom){
                "rewardCart" -> {
                    if (fragment.rewardCartViewModel.selectedBankID == 0 && fragment.rewardCartViewModel.encodedImage.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt_and_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.rewardCartViewModel.selectedBankID == 0){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.rewardCartViewModel.encodedImage.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.processPOSTOrderAPI(fragment.rewardCartViewModel.orderId)
                    }
                }

                "pendingOD" -> {
                    if (fragment.odViewModel.selectedBankID == 0 && fragment.odViewModel.encodedImagePOD.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt_and_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.odViewModel.selectedBankID == 0){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.odViewModel.encodedImagePOD.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.processPOSTOrderAPI(fragment.odViewModel.orderID)
                    }
                }

                "cart" -> {
                    if (fragment.cartViewModel.selectedBankID == 0 && fragment.cartViewModel.encodedImage.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt_and_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.cartViewModel.selectedBankID == 0){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_bank), Toast.LENGTH_SHORT).show()
                    }else if (fragment.cartViewModel.encodedImage.isEmpty()){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_select_receipt), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.processPOSTOrderAPI(fragment.cartViewModel.orderID)
                    }
                }
            }

        }

    }

    /**
     * Each call attaches a new observer to whatever postOrder returns. The same orderID is passed
     * on to goToOrderDetail when the post succeeds.
     */
    internal fun processPOSTOrderAPI(orderID: Int){
        // The result is observed only for the view's lifetime. Once posted, the order's detail
        // replaces this screen; a failure is shown and the screen stays.
        odViewModel.postOrder(orderID).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Toast.makeText(requireContext(), it.errorMsg.toString(), Toast.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    goToOrderDetail(orderID)
                }
            }
        })
    }

    /**
     * Loads the banks through the order-detail view model for every flow. On success it needs at
     * least one entry: the first bank fills the account labels, and its id is stored in the flow's
     * view model and in selectedBankID before the grid is built.
     */
    private fun getBanksAPICall(){
        odViewModel.getBanks().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                //  If resource is loading,
                Resource.Status.LOADING -> {
                    // The whole view stays hidden until the list arrives or fails.
                    binding.root.visibility = View.GONE
                    loadingDialog.showDialog()
                }

                // If error
                Resource.Status.ERROR -> {
                    // Hide loading
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), resource.errorMsg.toString(), Toast.LENGTH_SHORT).show()
                }

                // If success
                Resource.Status.SUCCESS -> {
                    // Hide loading
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    // Kept on the shared view model so that setUpView reads the same list on every
                    // rebuild.
                    odViewModel.bankList = resource.data!!

                    setUpChangeDataView(resource.data!![0])

                    when(callFrom){
                        "rewardCart" -> {
                            rewardCartViewModel.selectedBankID = resource.data!![0].id
                        }

                        "pendingOD" -> {
                            odViewModel.selectedBankID = resource.data!![0].id
                        }

                        "cart" -> {
                            cartViewModel.selectedBankID = resource.data!![0].id
                        }
                    }

                    // Must be set before setUpView, which passes it to the adapter as the
                    // highlighted bank.
                    selectedBankID = resource.data!![0].id
                    setUpView()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends the id as the "orderID" extra and then finishes the hosting activity, which removes it
     * from the back stack. isPurchased is added only when the cart view model's cartData has
     * userNormalOrder set, whichever flow is active.
     */
    internal fun goToOrderDetail(orderID: Int){
        val intent = Intent(requireContext(), OrderDetailActivity::class.java)
        intent.putExtra("orderID", orderID)

        if (cartViewModel.cartData.userNormalOrder){
            intent.putExtra("isPurchased", true)
        }

        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the highlight follows
     * the current selectedBankID. The grid shows three banks per row.
     */
    private fun setUpView(){
        bankAdapter = BankListAdapter(odViewModel.bankList,selectedBankID,this)
        binding.rvBankList.layoutManager = GridLayoutManager(requireContext(),3)
        binding.rvBankList.adapter = bankAdapter
    }

    /**
     * Item 0 is the gallery and any other index is the camera. The request codes are the
     * PaymentFragment constants that onActivityResult and onRequestPermissionsResult compare
     * against.
     */
    private fun showImagePickerDialog() {
        AlertDialog.Builder(requireContext()).setTitle("Select Action").apply {
            setItems(
                arrayOf("Select image from gallery", "Take a picture with camera")
            ) { _, which ->
                when (which) {
                    0 -> {
                        // The gallery opens only when PermissionHandler.checkAndRequest returns
                        // true for the activity.
                        if (PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.galleryPermission, PaymentFragment.PICK_PHOTO)) {
                            openGallery()
                        }
                    }
                    else -> {
                        // On API 23 and above, takePicture runs whether checkAndRequest returns
                        // true or false, and takePicture then does its own CAMERA check. Below API
                        // 23 this branch does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionHandler.checkAndRequest(requireActivity(),PermissionHandler.cameraPermission,PaymentFragment.PICK_CAMERA)) {
                                takePicture()
                            } else {
                                takePicture()
                            }
                        }
                    }
                }
            }
        }.create().show()
    }

    /**
     * When CAMERA is not granted, it asks through the fragment's requestPermissions under
     * CAMERA_RESULT_CODE, so the answer reaches onRequestPermissionsResult here. When CAMERA is
     * granted, it launches the capture intent under PICK_CAMERA.
     */
    private fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA
                    ),PaymentFragment.CAMERA_RESULT_CODE)
            } else {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    PaymentFragment.PICK_CAMERA)
            }
        }
    }

    private fun openGallery() {
        val imgIntent = Intent(Intent.ACTION_PICK)
        imgIntent.type = "image/*"
        startActivityForResult(imgIntent, PaymentFragment.PICK_PHOTO)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array leaves the screen as it is, before any request code is checked.
        if (grantResults.isEmpty()) {
            return
        }

        // CAMERA_RESULT_CODE is the camera request made in takePicture. Once granted, the capture
        // starts directly without another tap.
        if (requestCode == PaymentFragment.CAMERA_RESULT_CODE) {
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    PaymentFragment.PICK_CAMERA)
            } else {
                // On denial, the Snackbar action opens this app's system details screen, built
                // from its package name, where the user can grant the permission by hand.
                Snackbar.make(requireView(),getString(R.string.permission_is_required),Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.app_setting)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", requireContext().packageName, null)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code PICK_PHOTO matches openGallery and PICK_CAMERA matches takePicture. A picked
        // image arrives as a content Uri in data.data and is shown, then Base64-encoded into the
        // current flow's view model. Pay checks that string for emptiness.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == PaymentFragment.PICK_PHOTO)) {
            // A null Uri is ignored, so any receipt chosen earlier stays in place.
            if (data?.data != null) {
                imgUrl = data.data

                binding.ivPaymentReceipt.setImageURI(imgUrl)

                when(callFrom){
                    "rewardCart" -> {
                        rewardCartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }

                    "pendingOD" -> {
                        odViewModel.encodedImagePOD = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }

                    "cart" -> {
                        cartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                }

            }
        } else if ((resultCode == Activity.RESULT_OK)&&(requestCode == PaymentFragment.PICK_CAMERA)) {
            // The capture intent carries no output Uri, so the photo comes back as a Bitmap under
            // the "data" extra. Missing data or extras throw at the non-null assertions.
            val capturedImage = data!!.extras!!.get("data") as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(capturedImage)
            // This encodes the in-memory Bitmap through bitmapToBase64EncodedStr, whereas the
            // gallery path encodes from the Uri through Base64Encoder. Either way the result lands
            // in the same view model field.
            when(callFrom){
                "rewardCart" -> {
                    rewardCartViewModel.encodedImage = capturedImage.bitmapToBase64EncodedStr()
                }

                "pendingOD" -> {
                    odViewModel.encodedImagePOD = capturedImage.bitmapToBase64EncodedStr()
                }

                "cart" -> {
                    cartViewModel.encodedImage = capturedImage.bitmapToBase64EncodedStr()
                }
            }

        }
    }

    /**
     * Stores the tapped bank in the flow's view model and in selectedBankID, rebuilds the grid so
     * the highlight moves, and then refreshes the account labels. The position argument is not
     * used.
     */
    override fun onBankClick(bank: BankResponse, position: Int) {
        when(callFrom){
            "rewardCart" -> {
                rewardCartViewModel.selectedBankID = bank.id
            }

            "pendingOD" -> {
                odViewModel.selectedBankID = bank.id
            }

            "cart" -> {
                cartViewModel.selectedBankID = bank.id
            }
        }
        selectedBankID = bank.id
        setUpView()

        setUpChangeDataView(bank)
    }

    /**
     * Only the bank type line depends on the language flags; the account number and holder name
     * are set on every call.
     */
    private fun setUpChangeDataView(bank: BankResponse){
        if (isEnglish){
            binding.tvBankTypeHolder.text = "Tyre78's ${bank.name} Bank Account"
        }else if (isUnicode) {
            binding.tvBankTypeHolder.text = "Tyre78 \u104f ${bank.name} Bank Account"
        }else if (isZawgyi) {
            binding.tvBankTypeHolder.text = "Tyre78 \u104f ${bank.name} Bank Account"
        }
        binding.tvBankAccountNumberHolder.text = bank.accountNo
        binding.tvBankAccountName.text = bank.holderName

    }
}
