/*
 * Reads the search parameters from the launching Intent, copies them into the activity-scoped
 * ProductSearchViewModel, and then installs the search navigation graph. The graph's start screen
 * is chosen from searchType. The ViewModel is filled before the graph is assigned, and the start
 * destination is fixed before assignment, because setting the graph opens its start screen.
 */
package com.jalroza.tyre78buyer.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.tyre78buyer.util.getDefaultThemeNoActionBar

class SearchActivity : AppCompatActivity() {
    private var categoryID: Int = 0
    private var searchType: Int = 0
    private lateinit var navController: NavController
    private var name: String = ""
    private var from: String? = null
    private var tagIDList = arrayListOf<Int>()

    /**
     * Scoped to this activity through viewModels, so the same instance lasts across configuration
     * changes.
     */
    private val searchViewModel by viewModels<ProductSearchViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar(this)
        setContentView(R.layout.activity_search)
        // Missing extras fall back to defaults: categoryID and searchType become 0 and name
        // becomes an empty string.
        categoryID = intent.getIntExtra("categoryID", 0)
        searchType = intent.getIntExtra("searchType", 0)
        name = intent.getStringExtra("Name") ?: ""
        from = intent.getStringExtra("from")

        // fromPD is only ever switched on here; any other or missing "from" leaves the ViewModel's
        // current value untouched.
        if (!from.isNullOrEmpty() && from == "productDetail") {
            searchViewModel.fromPD = true
        }
        tagIDList = intent.getIntegerArrayListExtra("tagIDList") ?: arrayListOf()
        // This can be null, because getStringExtra returns null when "pName" is absent.
        searchViewModel.productName = intent.getStringExtra("pName")

        // The ViewModel's tag list is replaced only when tags were actually passed; an empty or
        // missing extra keeps whatever it already held.
        if (!tagIDList.isNullOrEmpty()) {
            searchViewModel.tagIDList = tagIDList
        }
        searchViewModel.categoryID = categoryID
        searchViewModel.searchType = searchType
        searchViewModel.name = name
        val host: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostSearchFragment) as NavHostFragment

        val navInflater = host.navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_search)

        navController = host.navController
        // The start screen depends on the requested search type
        graph.startDestination = when (searchType) {
            0 -> {
                R.id.fragmentIntroSearch
            }
            10 -> {
                R.id.fragmentCategory
            }
            else -> {
                R.id.fragmentDetailSearch
            }
        }

        // Must come after startDestination is set, since assigning the graph navigates to its
        // start destination immediately.
        navController.graph = graph

    }

    companion object {
        /**
         * The returned Intent carries no extras, so the activity opens with searchType 0, which is
         * the intro search screen, and categoryID 0.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }

}
