/*
 * Lists selectable areas, each row pairing a title with a checkbox, and reports checkbox changes
 * to the caller through checkBoxClick. The adapter keeps no selection state of its own. Each bind
 * sets the checkbox from the area's isSelected, so the caller must update its list for a change to
 * survive row recycling.
 */
package focus.on.noknok.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.ui.search.AreasList

class SelectAreasAdapter(
        val areasList: List<AreasList>,
        val checkBoxClick: (Any, Boolean) -> Unit)
    :
        RecyclerView.Adapter<SelectAreasAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(areasList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAreasAdapter.ViewHolder {
        val view = LayoutInflater.from(App.appContext)
                .inflate(R.layout.layout_select_area_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return areasList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val container = itemView.findViewById<ConstraintLayout>(R.id.container_select_area)
        val itemChkBox = itemView.findViewById<CheckBox>(R.id.checkBoxSelectArea)
        val itemName = itemView.findViewById<TextView>(R.id.txtSelectAreaName)

        fun bindItem(area: AreasList, pos: Int) {
            itemName.text = area.title

            // The listener is replaced before isChecked is set, so the next line's change reaches
            // this row's listener rather than one left from an earlier position. checkBoxClick
            // gets the row index, such as 2 for the third area, not the AreasList item.
            itemChkBox.setOnCheckedChangeListener { _, isChecked ->

                checkBoxClick(pos, isChecked)
            }

            itemChkBox.isChecked = area.isSelected
        }
    }
}
