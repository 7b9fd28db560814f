/*
 * Shows a list of offices in a RecyclerView, one row per list entry, with each row showing only
 * the office title. onCreateViewHolder inflates a row and looks up its title view once, and
 * onBindViewHolder then writes the title for the position being shown.
 */
package focus.on.noknok.view.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Init

class OfficesAdapter(val officesList: List<Init.OfficeBean>
) : RecyclerView.Adapter<OfficesAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(officesList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficesAdapter.ViewHolder {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the view itself.
        val view = LayoutInflater.from(App.appContext)
                .inflate(R.layout.layout_offices, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return officesList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemName = itemView.findViewById<TextView>(R.id.txtOfficesTitle)

        fun bindItem(item: Init.OfficeBean, pos: Int) {
            itemName.text = item.title
        }
    }

}
