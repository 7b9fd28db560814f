/*
 * Shows services as rows with an icon and a title, and passes the tapped service back through
 * itemClick. Each bind loads the icon with Glide into the row's ImageView. It also sets a fresh
 * click listener on the row container, so a recycled row reports the service it currently shows.
 */
package focus.on.noknok.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Init

class ServicesAdapter(val servicesList: List<Init.ServicesBean>,
                      val itemClick: (Any) -> Unit
) : RecyclerView.Adapter<ServicesAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(servicesList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesAdapter.ViewHolder {
        val view = LayoutInflater.from(App.appContext)
                .inflate(R.layout.layout_services, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return servicesList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemImage = itemView.findViewById<ImageView>(R.id.imgServiceItem)
        val itemName = itemView.findViewById<TextView>(R.id.txtServiceItem)
        val container = itemView.findViewById<ConstraintLayout>(R.id.containerServices)

        fun bindItem(item: Init.ServicesBean, pos: Int) {
            val itemIcon = item.icon
            // Glide loads the icon asynchronously into the reused ImageView, and the request is
            // tied to the application context, not to the screen's lifecycle.
            Glide.with(App.appContext).load(itemIcon).into(itemImage)
            itemName.text = item.title

            container.setOnClickListener {
                // The callback receives the ServicesBean itself, typed as Any, so the caller has
                // to cast it back before using its fields.
                itemClick(item)
            }

        }
    }
}
