/*
 * Shows the areas of one location, chosen by an intent extra and looked up in the injected
 * InitRepo data. The user can filter them by title, select them one by one or all at once, and
 * send the selected areas back to the caller as a parcelable list result. areasList is the exact
 * list the adapter displays, and search rebuilds it in place from areasListHolder. Both lists hold
 * the same AreasList objects, so a selection survives filtering. Each handler's exceptions are
 * caught and ignored, so a handler that fails just stops.
 */
package focus.on.noknok.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import com.google.gson.Gson

import dagger.android.AndroidInjection

import focus.on.noknok.R
import focus.on.noknok.model.Init
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.view.adapter.SelectAreasAdapter

import javax.inject.Inject

class SelectAreaActivity : AppCompatActivity() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var initRepo: InitRepo

    //array
    var areasList: ArrayList<AreasList> = arrayListOf()
    /**
     * Complete unfiltered list, filled once after the adapter is built, holding the same objects
     * as areasList.
     */
    var areasListHolder: ArrayList<AreasList> = arrayListOf()
    /**
     * Scratch list of title matches, cleared on every search.
     */
    var areasListFiltered: ArrayList<AreasList> = arrayListOf()

    /**
     * Assigned only when the chosen location has at least one area. Until then, handlers that
     * touch it throw, and their catch ends them.
     */
    lateinit var adapter: SelectAreasAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject before super.onCreate so initRepo is set before getExtrasToViews reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)
        // setUpViews sets the default header first, so getExtrasToViews can overwrite it with the
        // location title. The search hook comes last, after the adapter may exist.
        setUpViews()
        setListeners()
        getExtrasToViews()
        setSearch()
    }

    private fun setSearch() {
        try {
            val searchView = this.findViewById<SearchView>(R.id.searchViewAreas)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(s: String): Boolean {
                    return false
                }

                // Filters on every keystroke. Returning false leaves the SearchView's default
                // handling in place.
                override fun onQueryTextChange(s: String): Boolean {
                    searchAreas(s)
                    return false
                }

            })

        }catch (exception : Exception){

        }
    }

    /**
     * Rebuilds areasList in place because the adapter holds that exact list. An empty query
     * restores every area with its selection. Any other query keeps case-insensitive title
     * matches, so "nor" matches "North". No match leaves the list empty.
     */
    private fun searchAreas(s: String) {
            try {
                areasListFiltered.clear()
                areasList.clear()
                if (s.length == 0){
                    for (m in areasListHolder){
                        areasList.add(m)
                    }
                }else{
                    for (m in areasListHolder){
                        val lowerTitle = m.title.toLowerCase()
                        if(lowerTitle.contains(s.toLowerCase()))
                            areasListFiltered.add(m)
                    }
                    if(areasListFiltered.size>0){
                        for (m in areasListFiltered){
                            areasList.add(m)
                        }
                    }
                }
                // Needed because the adapter's own list was changed in place.
                adapter.notifyDataSetChanged()
            }catch (exception : Exception){

            }

    }

    private fun getExtrasToViews() {
        try {
            // Without this extra nothing is built, and the list stays empty.
            if(this.intent.hasExtra("search_selected_location_id")){
                val selectedLocationId =  this.intent.getStringExtra("search_selected_location_id")
                var areas : List<Init.LocationsBean.AreasBean>? = null
                // Compares each location id, as a string, with the extra. The first match supplies
                // the areas and the header title.
                for (i in 0 until this.initRepo.init.locations!!.size){
                    if(this.initRepo.init.locations!![i].id.toString() == selectedLocationId) {
                        areas = this.initRepo.init.locations!![i].areas
                        val txtBackHeaderText = this.findViewById<TextView>(R.id.txtBackHeaderText)
                        txtBackHeaderText.setText(this.initRepo.init.locations!![i].title)
                        break
                    }
                }

                if(areas!=null){
                    for (a in areas){
                        // Every area starts unselected.
                        areasList.add(AreasList(a.id, a.locationid, a.title!!, false))
                    }
                    if(areasList.size>0){
                        adapter = SelectAreasAdapter(this.areasList, { position: Any, isChecked: Boolean ->
                            println(isChecked)
                            // The position indexes the current, possibly filtered areasList.
                            // Because holder and list share objects, the change also shows after
                            // the search is cleared.
                            areasList[position as Int].isSelected = isChecked
                        })
                        val recList = this.findViewById<RecyclerView>(R.id.recyclerViewAreas)
                        recList.setAdapter(adapter)

                        this.findViewById<RecyclerView>(R.id.recyclerViewAreas).layoutManager = LinearLayoutManager(this)

                        // keep the full list so the search can restore it
                        for (m in areasList){
                            areasListHolder.add(m)
                        }
                    }
                }
            }
        }catch (exeception : Exception){

        }
    }


    fun btnSelectAreasClicked(view: View) {
        // Returns the current selection and closes.
        setOnCloseResult()
    }

    fun layoutSelectAllBtnClicked(view: View) {
        try {
            // Only areas visible under the current search are marked. Hidden ones keep their
            // state.
            for (m in 0 until areasList.size){
                areasList[m].isSelected = true
            }
            adapter.notifyDataSetChanged()
        }catch (exception : Exception){

        }
    }

    fun layoutBtnNoSelectionClicked(view: View) {
        try {
            // Same as select-all: only visible areas are cleared.
            for (m in 0 until areasList.size){
                areasList[m].isSelected = false
            }
            adapter.notifyDataSetChanged()
        }catch (exception : Exception){

        }
    }

    private fun setUpViews() {
        try {
            val txtBackHeaderText = this.findViewById<TextView>(R.id.txtBackHeaderText)
            txtBackHeaderText.setText(this.getString(R.string.select_area_title))
        }catch (exception : Exception){

        }
    }

    private fun setListeners() {
        // Closes without setResult, so the caller gets RESULT_CANCELED.
        this.findViewById<ImageView>(R.id.imgBackToolbarBackBtn).setOnClickListener { this.finish() }
    }

    private fun setOnCloseResult() {
        try {
            var areasListSelect : ArrayList<AreasList> = arrayListOf()
            // Only selected areas that are currently visible are collected. For example, if North
            // and South are both selected and the query is "nor", only North is returned.
            for (m in 0 until areasList.size){
                if(areasList[m].isSelected)
                    areasListSelect.add(areasList[m])
            }
            val result = Intent()
            // This call compiles only because AreasList is Parcelable.
            result.putParcelableArrayListExtra("search_selected_areas_list", areasListSelect)
            this.setResult(Activity.RESULT_OK,
                    result)
            this.finish();
        }catch (exception : Exception){

        }
    }
}
