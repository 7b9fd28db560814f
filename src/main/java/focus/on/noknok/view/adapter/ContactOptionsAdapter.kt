/*
 * RecyclerView adapter that shows every contact of a fixed list in order. Each row is inflated
 * from the app context, and its title and phone are bound from the bean at that position. The row
 * container is wired to the caller's lambda.
 */
package focus.on.noknok.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Init

/**
 * One row per contact showing its title and phone. itemClick receives the clicked
 * Init.ContactBean.
 */
class ContactOptionsAdapter(val contactList: List<Init.ContactBean>, val itemClick: (Init.ContactBean) -> Unit) : RecyclerView.Adapter<ContactOptionsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(App.appContext).inflate(R.layout.contact_options_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactOptionsAdapter.ViewHolder, position: Int) {
        holder.bindItem(contactList[position], position)
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    /**
     * Inner so bindItem can reach the adapter's itemClick; the three views are looked up once per
     * holder and reused as RecyclerView recycles rows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.txtContactOptionsTitle)
        val itemNumber: TextView = itemView.findViewById(R.id.txtContactOptionsNumber)
        val container: ConstraintLayout = itemView.findViewById(R.id.containerContactOptions)

        /**
         * pos is not read; the click listener is replaced on each bind, so a recycled row reports
         * the contact it currently shows.
         */
        fun bindItem(item: Init.ContactBean , pos: Int) {
            itemName.text = item.title
            itemNumber.text = item.phone
            // Only taps on the container reach itemClick.
            container.setOnClickListener{
                itemClick(item)
            }
        }

    }
}
