/*
 * RecyclerView adapter that shows at most the first six entries of an untyped list as near-by
 * estate cards. Each card shows a name, a price, a sale or rent icon and a Glide-loaded image.
 * Items are cast to Estates.EstatesBean only at bind time, and a tap passes the original item back
 * to the caller.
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

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Estates

class EstateNearByEstatesAdapter(val context: Context, val estatesList: List<Any>, val estateLat: Double, val estateLng: Double, val itemClick: (Any) -> Unit) : RecyclerView.Adapter<EstateNearByEstatesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(App.appContext).inflate(R.layout.layout_near_by_estate, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: EstateNearByEstatesAdapter.ViewHolder, position: Int) {
        holder.bindItem(estatesList[position])
    }

    override fun getItemCount(): Int {
        // Caps the count at six: a list of 10 shows positions 0 to 5, and a list of 4 shows all 4,
        // so onBindViewHolder never sees a position above 5.
        return if (estatesList.size < 6) estatesList.size else 6 // 6 because the list size will be the first six items only
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImg: ImageView = itemView.findViewById(R.id.imgNearByEstate)
        val itemName: TextView = itemView.findViewById(R.id.txtNearEstateTitle)
        val itemPrice: TextView = itemView.findViewById(R.id.txtNearEstateRationPrice)
        val salesIcon : ImageView = itemView.findViewById(R.id.imgSales)

        fun bindItem(estate: Any) {
            // Every shown item must be an EstatesBean with non-null name, image, price and type,
            // or the cast or a !! throws during binding.
            val item = estate as Estates.EstatesBean
            val name = item.name!!
            val image = item.image!!
            val price = item.price!!
            val type = item.type!!
            itemPrice.text = price
            // Only the exact string "sale" picks the sales icon; any other type, including "Sale",
            // shows the rent icon.
            if (type == "sale"){
                salesIcon.setImageResource(R.drawable.sales_icon)
            }else{
                salesIcon.setImageResource(R.drawable.rent_icon)

            }
            Glide.with(context).load(image).into(itemImg)
            itemName.text = name
            // The listener covers the whole card and is replaced on each bind, so a recycled card
            // reports its current item.
            itemView.setOnClickListener { itemClick(estate) }

        }
    }
}
