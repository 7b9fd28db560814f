/*
 * RecyclerView adapter that lists every estate extra in the given order. Each row shows an icon
 * that Glide loads from the bean's icon value, plus the bean's title. Both inflation and Glide use
 * the context passed in.
 */
package focus.on.noknok.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import focus.on.noknok.R
import focus.on.noknok.model.Extras

class EstatesExtraItemAdapter(val context: Context, val extrasList: List<Extras.ExtrasBean>, val itemClick: (Any) -> Unit) : RecyclerView.Adapter<EstatesExtraItemAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_extras__item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: EstatesExtraItemAdapter.ViewHolder, position: Int) {
        holder.bindItem(extrasList[position])
    }

    override fun getItemCount(): Int {
        return extrasList.size
    }

    /**
     * Inner so bindItem can use the adapter's context for Glide; both views are looked up once per
     * holder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImg: ImageView = itemView.findViewById(R.id.imgExtraItemIcon)
        val itemName: TextView = itemView.findViewById(R.id.txtExtraItemTitle)

        /**
         * The image request and the title are both redone on each bind, replacing whatever a
         * recycled row showed before.
         */
        fun bindItem(estateExtra: Extras.ExtrasBean) {
            Glide.with(context).load(estateExtra.icon).into(itemImg)
            itemName.text = estateExtra.title
        }
    }
}
