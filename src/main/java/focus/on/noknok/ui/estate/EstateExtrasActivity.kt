/*
 * Shows a list of estate extras in one of two modes, chosen by the intent that opens the screen.
 * When the search flag is true, every extra from InitRepo is listed as selectable, and
 * btnSelectExtrasClicked sends the checked ones back to the caller. Otherwise the extras passed
 * under "estate_item_extras" are shown read-only. Selection state is kept on the extrasAllList
 * entries themselves, which the adapter callback writes and the button handler reads.
 */
package focus.on.noknok.ui.estate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import dagger.android.AndroidInjection

import focus.on.noknok.R
import focus.on.noknok.model.Extras
import focus.on.noknok.model.Init
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.ui.search.ExtrasList
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.view.adapter.EstatesExtraItemAdapter
import focus.on.noknok.view.adapter.ExtrasSelectionAdapter

import kotlinx.android.synthetic.main.activity_estate_extras.*

import javax.inject.Inject

class EstateExtrasActivity : AppCompatActivity() {

    /**
     * Filled by AndroidInjection.inject in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var initRepo: InitRepo

    companion object {
        /**
         * Intent key for a boolean extra; only a true value switches the screen to selectable
         * mode.
         */
        val ESTATES_EXTAS_FROM_SEARCH = "estatesExtrasFromSearch"
    }

    /**
     * Assigned only in the read-only branch.
     */
    lateinit var extrasList: List<Extras.ExtrasBean>
    lateinit var adapterAllExtras: ExtrasSelectionAdapter
    /**
     * Stays empty in read-only mode, so btnSelectExtrasClicked then returns an empty list.
     */
    var extrasAllList:ArrayList<Init.ExtraBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate makes initRepo available to everything that runs later
        // during creation.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estate_extras)
        setUpViews()
        setListeners()
        getExtrasToViews()
        Analytics.sendScreen(this, "EXTRAS")
    }

    private fun getExtrasToViews() {
        try {
            // A missing flag or a false flag both fall through to the read-only branch.
            if (intent.hasExtra(ESTATES_EXTAS_FROM_SEARCH) && intent.getBooleanExtra(ESTATES_EXTAS_FROM_SEARCH,false)){
                // Opened from search: offer all known extras for selection
                for (i in 0 until initRepo.init.extra!!.size){
                    extrasAllList.add(initRepo.init.extra!![i])
                }
                // The callback writes isChecked onto the entry at position, so
                // btnSelectExtrasClicked can read the choices back.
                adapterAllExtras = ExtrasSelectionAdapter(this,extrasAllList) { position, _, isChecked ->
                    extrasAllList.get(position).isSelected = isChecked
                }
                recyclerViewEstatesExtras.adapter = adapterAllExtras
                recyclerViewEstatesExtras.layoutManager = LinearLayoutManager(this)
            }else if (intent.hasExtra("estate_item_extras")){
                // The caller must have put a parcelable array list under this exact key, or
                // nothing is shown.
                extrasList = intent.getParcelableArrayListExtra("estate_item_extras")
                val adapter = EstatesExtraItemAdapter(this, extrasList) { item ->

                }
                recyclerViewEstatesExtras.adapter = adapter
                recyclerViewEstatesExtras.layoutManager = LinearLayoutManager(this)
            }
        }catch (ex:Exception){

        }
    }

    private fun setUpViews() {
        try {
            txtBackHeaderText.setText(getString(R.string.extras_title))
        }catch (ex:Exception){

        }
    }

    private fun setListeners() {
        try {
            imgBackToolbarBackBtn.setOnClickListener {
                finish()
            }
        }catch (ex:Exception){

        }
    }

    /**
     * Each checked entry is turned into an ExtrasList from its id and title. With four extras
     * where the second and fourth are checked, the result holds two entries, in list order.
     */
    fun btnSelectExtrasClicked(view: View) {
        val searchSelectedExtrasList = ArrayList<ExtrasList>()
        for (i in 0..extrasAllList.size-1){
            if (extrasAllList.get(i).isSelected){
                searchSelectedExtrasList.add(ExtrasList(extrasAllList.get(i).id,extrasAllList.get(i).title!!))
            }
        }
        val returnIntent = Intent()
        // The caller reads the selection back from this key in its result handler.
        returnIntent.putParcelableArrayListExtra("search_selected_extras_list", searchSelectedExtrasList)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }


}
