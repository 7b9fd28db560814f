/*
 * Fills a RecyclerView with estate cards from a list whose element type depends on categoryType:
 * Estate when it is "favorite", Estates.EstatesBean otherwise. onCreateViewHolder inflates a card
 * and starts a scale-in animation on it. onBindViewHolder passes the list element to
 * ViewHolder.bindItem, which casts it, fills the image, name, reference, price and sale or rent
 * icon, and hands the raw element to both click callbacks. onViewDetachedFromWindow clears that
 * animation when a card leaves the window.
 */
package focus.on.noknok.view.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates

/**
 * categoryType chooses the cast in bindItem, so a list whose elements do not match it fails there
 * with ClassCastException.
 */
class EstatesItemAdapter(val categoryType: String, val estatesList: List<Any>,
                         val itemClick: (Any) -> Unit,
                         val favClick: (Any) -> Unit) : RecyclerView.Adapter<EstatesItemAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = estatesList[position]
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(App.appContext!!).inflate(R.layout.layout_featured_item, parent, false)
        // This runs only when a new holder is created, so rows rebound through onBindViewHolder do
        // not replay the animation.
        setAnimation(view, R.anim.view_holder_scale_in)
        return ViewHolder(view)
    }

    override fun getItemCount() = estatesList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImg: ImageView = itemView.findViewById(R.id.imgFeaturedItem)
        val itemName: TextView = itemView.findViewById(R.id.txtFeaturedItemTitle)
        val itemPrice: TextView = itemView.findViewById(R.id.txtItemPrice)
        val favIcon: ImageView = itemView.findViewById(R.id.imgVwFavoriteHomeItem)
        val layoutPriceBg: RelativeLayout = itemView.findViewById(R.id.layoutPriceBg)
        val itemReferenceText: TextView = itemView.findViewById(R.id.txtItemRef)
        val salesIcon: ImageView = itemView.findViewById(R.id.imgSales)

        @SuppressLint("SetTextI18n")
        fun bindItem(estate: Any) {
            val name: String
            val image: String
            // type and price keep these empty defaults on the favorite branch, which selects the
            // rent icon and hides both price views further down.
            var type = ""
            var price = ""
            val isFaved: Boolean
            val ref: String
            // Every !! below throws NullPointerException if that field of the bean is null.
            if (categoryType == "favorite") {
                val item = estate as Estate
                name = item.name!!
                image = item.image!!
                isFaved = item.fav
                ref = item.reference!!
                // categoryType is fixed for the adapter, so every row of a favorite list takes
                // this branch and hides these views.
                itemPrice.visibility = View.GONE
                salesIcon.visibility = View.GONE
            } else {
                val item = estate as Estates.EstatesBean
                name = item.name!!
                image = item.image!!
                type = item.type!!
                price = item.price!!
                isFaved = item.fav
                ref = item.reference!!
            }

        // Only the exact type "sale" shows the sales icon; any other type, including the unset one
        // on favorite rows, shows the rent icon.
        when(type) {
            "sale" -> {
                salesIcon.setImageResource(R.drawable.sales_icon)
            }
            else -> {
                salesIcon.setImageResource(R.drawable.rent_icon)
            }

        }
            // App.appContext must already be set, or the !! throws before the image load starts.
            Glide.with(App.appContext!!).load(image).into(itemImg)
            itemName.text = name
            itemReferenceText.text = ref
            if(price.isNotEmpty()) {
                itemPrice.text = price
                // A recycled row may come from an item without a price.
                itemPrice.visibility = View.VISIBLE
                layoutPriceBg.visibility = View.VISIBLE
            } else {
                itemPrice.visibility = View.GONE
                layoutPriceBg.visibility = View.GONE
            }

            // Both listeners are set again on every bind, so a recycled card reports its current
            // element and not one from an earlier bind.
            itemView.setOnClickListener { itemClick(estate) }
            favIcon.setOnClickListener {
                favClick(estate)
            }
            // Both branches set a tint, so a recycled card never keeps the colour from its
            // previous item.
            if(isFaved) {
                favIcon.setColorFilter(Color.RED)
            } else {
                favIcon.setColorFilter(Color.WHITE)
            }
        }

    }
    private fun setAnimation(viewToAnimate: View, animType: Int) {
        val animation = AnimationUtils.loadAnimation(viewToAnimate.context, animType)
        viewToAnimate.startAnimation(animation)
    }
    /**
     * Clears the animation started in onCreateViewHolder, so a detached card does not keep running
     * it.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }
}
