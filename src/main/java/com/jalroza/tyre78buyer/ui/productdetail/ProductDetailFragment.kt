/*
 * Loads the product whose id the shared view model holds and fills the detail layout from it.
 * showProduct stores the response in productDetailData before anything reads it, and then starts
 * the variant spinners and the related-products request. The spinners talk to getVariantValue
 * through view model fields set just before each call, and the chosen value's skuId ends up in
 * viewModel.skuID, which addToCart sends. The cart badge comes from a separate, fragment-scoped
 * CartViewModel and is reloaded on every resume and after each successful add.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.databinding.FragmentProductDetailBinding
import com.jalroza.tyre78buyer.databinding.LayoutProductDetailBinding
import com.jalroza.tyre78buyer.model.request.AddToCartRequestData
import com.jalroza.tyre78buyer.model.response.ProductDetailResponse
import com.jalroza.tyre78buyer.model.response.VariantValue
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.ui.cart.CartActivity
import com.jalroza.tyre78buyer.ui.productdetail.adapter.RelatedProductAdapter
import com.jalroza.tyre78buyer.ui.productdetail.adapter.TagListAdapter
import com.jalroza.tyre78buyer.ui.productdetail.adapter.showPrices
import com.jalroza.tyre78buyer.ui.search.SearchActivity
import com.jalroza.tyre78buyer.util.showToast

/**
 * The product viewModel.productId: prices, pictures, clip, variant choice (the chosen values give
 * the SKU through getVariantValue), tags, related products and add to cart, with the cart's count.
 */
class ProductDetailFragment : Fragment() {

    /**
     * This is shared with the host activity, so productId and the fields written here are visible
     * to the activity and its other fragments.
     */
    private val viewModel: ProductDetailViewModel by activityViewModels()
    /**
     * It is scoped to this fragment and used only for the cart count.
     */
    private val cartViewModel: CartViewModel by viewModels()
    lateinit var binding: FragmentProductDetailBinding
    /**
     * This is a shortcut to the included detail layout inside binding.
     */
    private lateinit var pd: LayoutProductDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        pd = binding.layoutProductDetail
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgCartPD.setOnClickListener {
            startActivity(Intent(requireContext(), CartActivity::class.java))
        }
        // addToCart sends whatever skuID holds when tapped. Before the variants resolve, that is
        // the view model's current value.
        pd.btnAddToCart.setOnClickListener { addToCart() }

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.getProductDetail(viewModel.productId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> showProduct(it.data!!)
                Resource.Status.ERROR -> showToast(requireContext(), it.errorMsg ?: "")
                else -> {}
            }
        }
    }

    // Refreshed on every return, e.g. from the cart screen.
    override fun onResume() {
        super.onResume()
        showCartCount()
    }

    private fun showCartCount() {
        cartViewModel.getCartDetail().observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                // This counts cart lines, not units. Two lines with qty 3 and 1 show "2".
                binding.tvProductCountPDetail.text = it.data!!.productInfo.size.toString()
            }
        }
    }

    private fun showProduct(product: ProductDetailResponse) {
        // This must be stored before showVariants, because showSku looks up skuValue in
        // productDetailData.
        viewModel.productDetailData = product
        pd.tvProductName.text = product.name
        pd.tvDescription.text = product.description
        showPrices(
            pd.tvPrice, pd.tvOriginalPrice, pd.tvPromotePercent, product.hasFromToPrice, product.fromPrice,
            product.toPrice, product.promotePercent, product.promotePrice, product.price
        )

        // All image URLs in server order go to the full image list. Only the main image is drawn
        // here.
        val imageUrls = ArrayList(product.productImage.map { it.url })
        // The main image is the one flagged isMain, else the first image. It is null when there
        // are no images.
        val mainImage = product.productImage.firstOrNull { it.isMain } ?: product.productImage.firstOrNull()
        Glide.with(this).load(mainImage?.url).placeholder(R.drawable.loading_animation).into(pd.ivMainImage)
        pd.ivMainImage.setOnClickListener {
            startActivity(ProductImageListActivity.newIntent(requireContext()).putStringArrayListExtra("productImgList", imageUrls))
        }

        val clip = product.productClip.clipPath
        // An empty clipPath hides the video link, so its click listener is never reachable.
        pd.tvVideo.visibility = if (clip.isEmpty()) View.GONE else View.VISIBLE
        pd.tvVideo.setOnClickListener {
            startActivity(Intent(requireContext(), VideoPlayerActivity::class.java).putExtra("url", clip))
        }

        pd.rvTags.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A tag tap starts a search for that single tag id with searchType 1 and from
        // "productDetail".
        pd.rvTags.adapter = TagListAdapter(product.tagsList) { tag ->
            startActivity(
                SearchActivity.newIntent(requireContext())
                    .putIntegerArrayListExtra("tagIDList", arrayListOf(tag.id))
                    .putExtra("searchType", 1)
                    .putExtra("from", "productDetail")
            )
        }

        showVariants(product)

        // mainCategoryID must be set before the related request, which takes only page and size.
        // It is the category flagged isMainCategory, falling back to productCategoryId.
        viewModel.mainCategoryID = product.productCategory.firstOrNull { it.isMainCategory }?.productCategoryId
            ?: product.productCategoryId
        // This asks for page 1 with 10 items. The filter removes the product being shown, so up to
        // 9 or 10 remain.
        viewModel.getProductByRelatedCategory(1, 10).observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                pd.rvRelatedProducts.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                pd.rvRelatedProducts.adapter = RelatedProductAdapter(it.data!!.filter { p -> p.productId != product.id }) { id ->
                    startActivity(ProductDetailActivity.newIntent(requireContext()).putExtra("productID", id))
                }
            }
        }
    }

    /**
     * The first spinner lists the first variant's values in stock; choosing one lists the second
     * variant's values that go with it. The last choice's skuId is the SKU. No variants: the only SKU.
     */
    private fun showVariants(product: ProductDetailResponse) {
        val variants = product.variant
        pd.spinnerVariant1.visibility = if (variants.isNotEmpty()) View.VISIBLE else View.GONE
        // Only the first two variants get spinners, and the second appears only with two or more
        // variants.
        pd.spinnerVariant2.visibility = if (variants.size > 1) View.VISIBLE else View.GONE
        if (variants.isEmpty()) {
            // Without variants, the SKU is the first skuValue's skuId, or 0 when that list is
            // empty.
            showSku(product.skuValue.firstOrNull()?.skuId ?: 0)
            return
        }
        // Zeros for the selected value and variant mean no earlier choice, so every first-variant
        // value is asked for.
        fillSpinner(pd.spinnerVariant1, variants[0].id, 0, 0) { first ->
            if (variants.size == 1) {
                showSku(first.skuId)
            } else {
                // Each new first choice reloads the second spinner with the values that go with
                // first.id.
                fillSpinner(pd.spinnerVariant2, variants[1].id, first.id, variants[0].id) { showSku(it.skuId) }
            }
        }
    }

    /**
     * getVariantValue takes no arguments, so the three view model fields must be set before
     * calling it. A later call overwrites them.
     */
    private fun fillSpinner(
        spinner: Spinner, variantId: Int, selectedValueId: Int, selectedVariantId: Int,
        onChoose: (VariantValue) -> Unit
    ) {
        viewModel.currentVariantId = variantId
        viewModel.selectedValueId = selectedValueId
        viewModel.selectedVariantId = selectedVariantId
        viewModel.getVariantValue().observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                val values = it.data!!
                // The list is kept per spinner so the view model holds what each spinner currently
                // shows.
                if (spinner == pd.spinnerVariant1) viewModel.s1variantValueList = values else viewModel.s2variantValueList = values
                spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, values.map { v -> v.value })
                // A Spinner reports its initial position-0 selection once the adapter is set. The
                // first value is therefore chosen at once, which chains spinner 1 into spinner 2
                // and then into showSku.
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    // position indexes values, the same list in the same order that built the
                    // adapter.
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                        onChoose(values[position])

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            } else if (it.status == Resource.Status.ERROR) {
                showToast(requireContext(), it.errorMsg ?: "")
            }
        }
    }

    /**
     * skuID is what addToCart sends. skuValue is only the label and becomes "" when no skuValue
     * entry has that skuId.
     */
    private fun showSku(skuId: Int) {
        viewModel.skuID = skuId
        viewModel.skuValue = viewModel.productDetailData.skuValue.firstOrNull { it.skuId == skuId }?.value ?: ""
        pd.tvSkuValue.text = viewModel.skuValue
    }

    private fun addToCart() {
        // The quantity is tvQty's text read as an Int.
        val req = AddToCartRequestData(viewModel.productId, pd.tvQty.text.toString().toInt(), viewModel.skuID)
        viewModel.addToCart(req).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // The toast uses the response's "message" field when present, else a fixed
                    // text. The badge is then reloaded.
                    showToast(requireContext(), it.data?.get("message")?.asString ?: "Added to the cart")
                    showCartCount()
                }
                Resource.Status.ERROR -> showToast(requireContext(), it.errorMsg ?: "")
                else -> {}
            }
        }
    }
}
