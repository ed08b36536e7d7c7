/*
 * Fills the address form from the cart's saved delivery info, which comes from the activity's
 * shared CartViewModel. Cities load first and the saved city is preselected. Each city selection
 * stores that city and loads its townships, again preselecting the saved one. Save writes the
 * chosen ids and address into that same delivery info before updateDeliveryInfo runs, and a
 * successful answer pops back to the cart. Every request goes through handled(), which drives the
 * loading dialog and error toasts.
 */
package com.jalroza.tyre78buyer.ui.cart

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.CartViewModel
import com.jalroza.tyre78buyer.network.Resource
import com.jalroza.tyre78buyer.util.LoadingDialog
import com.jalroza.tyre78buyer.util.showToast

/**
 * Picks the cart's city, township and address and saves them, then returns to the cart.
 */
class DeliveryAddressFragment : Fragment(R.layout.fragment_delivery_address) {

    /**
     * Scoped to the activity, so cartData, cityList, townList and userSelectedCity are the same
     * objects the cart and the other nav_cart screens see.
     */
    private val viewModel by activityViewModels<CartViewModel>()
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var spCity: Spinner
    private lateinit var spTownship: Spinner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        spCity = view.findViewById(R.id.spCity)
        spTownship = view.findViewById(R.id.spTownship)
        val etAddress = view.findViewById<EditText>(R.id.etAddress)
        // Its cityId and townshipId drive the preselection below, and the save handler writes the
        // new values back into it.
        val info = viewModel.cartData.deliveryInfo
        etAddress.setText(info.address)

        viewModel.getCity().observe(viewLifecycleOwner) {
            if (handled(it)) {
                viewModel.cityList = it.data!!.cityList
                spCity.adapter = names(viewModel.cityList.map { city -> city.name })
                // indexOfFirst gives -1 when the saved id is not in the list, and coerceAtLeast(0)
                // turns that into the first city; for example, saved id 12 missing gives -1, then
                // 0. The selection then reaches the listener set below, which loads that city's
                // townships.
                spCity.setSelection(viewModel.cityList.indexOfFirst { city -> city.id == info.cityId }.coerceAtLeast(0))
            }
        }
        spCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // The adapter was built from cityList in the same order, so position indexes it
                // directly.
                viewModel.userSelectedCity = viewModel.cityList[position]
                // The saved townshipId is passed even after the user picks another city; it then
                // matches nothing and the first township is selected.
                loadTowns(info.townshipId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view.findViewById<Button>(R.id.btnSaveAddress).setOnClickListener {
            // getOrNull gives null when no townships have loaded or the spinner reports no
            // selection (position -1).
            val town = viewModel.townList.getOrNull(spTownship.selectedItemPosition)
            // An id of 0 is refused, as is a missing township.
            if (town == null || viewModel.userSelectedCity.id == 0) {
                requireContext().showToast("Please choose a city and township")
                return@setOnClickListener
            }
            // updateDeliveryInfo sends what is in cartData.deliveryInfo
            info.cityId = viewModel.userSelectedCity.id
            info.townshipId = town.id
            info.address = etAddress.text.toString().trim()
            viewModel.updateDeliveryInfo().observe(viewLifecycleOwner) {
                if (handled(it)) findNavController().navigateUp()
            }
        }
    }

    /**
     * Replaces townList and the township adapter with the answer for userSelectedCity, then
     * preselects selectedTownId or falls back to the first row, as for cities.
     */
    private fun loadTowns(selectedTownId: Int) {
        viewModel.getTownData(viewModel.userSelectedCity.id).observe(viewLifecycleOwner) {
            if (handled(it)) {
                viewModel.townList = it.data!!.townList
                spTownship.adapter = names(viewModel.townList.map { town -> town.name })
                spTownship.setSelection(viewModel.townList.indexOfFirst { town -> town.id == selectedTownId }.coerceAtLeast(0))
            }
        }
    }

    /**
     * Rows keep the order of the given list, so spinner positions index the list the names came
     * from.
     */
    private fun names(list: List<String>) =
        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, list)

    /** Shows loading and errors; true once the answer has come. */
    private fun handled(resource: Resource<*>): Boolean {
        // Every status except LOADING hides the dialog, so an error closes it as well.
        if (resource.status == Resource.Status.LOADING) loadingDialog.showDialog() else loadingDialog.hideDialog()
        if (resource.status == Resource.Status.ERROR) requireContext().showToast(resource.errorMsg ?: "Failed")
        return resource.status == Resource.Status.SUCCESS
    }
}
