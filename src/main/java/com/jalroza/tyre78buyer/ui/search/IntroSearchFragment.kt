/*
 * Shows a search box over a list of past searches held in the default Realm. The search button,
 * the keyboard's search action and a tap on a past entry all end in search, which stores the
 * trimmed text as a new row and then navigates with it. The Realm instance lives only from
 * onViewCreated to onDestroyView, so the list and search depend on a view being present.
 */
package com.jalroza.tyre78buyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.tyre78buyer.R
import com.jalroza.tyre78buyer.model.response.RecentData
import com.jalroza.tyre78buyer.model.response.RecentRealm

import io.realm.Realm

/**
 * The search field and the recent searches, kept in Realm. A search, typed or tapped, is stored
 * as a recent search and opens the results.
 */
class IntroSearchFragment : Fragment(), RecentSearchAdapter.RecentItemClickListener {
    /**
     * Opened again each time the view is created and closed with the view, so it is tied to the
     * view's lifetime, not the fragment's.
     */
    private lateinit var realm: Realm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intro_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Realm must be initialised before getDefaultInstance can hand out an instance.
        Realm.init(requireContext())
        realm = Realm.getDefaultInstance()

        val etSearch = view.findViewById<EditText>(R.id.etSearch)
        view.findViewById<Button>(R.id.btnSearch).setOnClickListener { search(etSearch.text.toString()) }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(etSearch.text.toString())
            // Returning true only for the search action consumes that action and leaves other
            // keyboard actions to their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }

        // The latest first, each text once.
        val recent = realm.where(RecentRealm::class.java).findAll()
            .map { RecentData(it.content, it.imagePath, it.dateTime) }.reversed().distinctBy { it.content }
        // The list is read once here. If findAll gives "tyre", "rim", "tyre", reversing and
        // dropping repeats shows "tyre", "rim".
        view.findViewById<RecyclerView>(R.id.rvRecent).adapter = RecentSearchAdapter(ArrayList(recent), this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the getDefaultInstance call in onViewCreated, one close for each open.
        realm.close()
    }

    override fun onRecentItemClick(recentData: RecentData) = search(recentData.content)

    private fun search(text: String) {
        val name = text.trim()
        // Blank or whitespace-only input stores nothing and stays on this screen.
        if (name.isEmpty()) return
        // Each search adds a row, even a repeat; repeats are folded only when the list is built.
        // The image path is empty and the time is epoch milliseconds as text.
        realm.executeTransaction { it.insert(RecentRealm(name, "", System.currentTimeMillis().toString())) }
        // The row is stored before navigating, so the rebuilt view on return reads it.
        findNavController().navigate(R.id.fragmentDetailSearch, bundleOf("pName" to name))
    }
}
