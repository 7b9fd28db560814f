/*
 * Shows social links as icon-only rows and hands the tapped SocialBean to itemClick. The icon is
 * picked from the bean's type using bundled drawables rather than loaded remotely. Each bind
 * replaces the row's click listener, so a recycled row reports the bean it now shows rather than
 * an earlier one.
 */
package focus.on.noknok.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Init

/**
 * itemClick receives the tapped SocialBean.
 */
class SocialAdapter(
        val socialList: List<Init.SocialBean>,
        val itemClick: (Init.SocialBean) -> Unit
) : RecyclerView.Adapter<SocialAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(socialList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialAdapter.ViewHolder {
        val view = LayoutInflater.from(App.appContext)
                .inflate(R.layout.layout_social, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return socialList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemImage = itemView.findViewById<ImageView>(R.id.imgSocialIcon)
        val container = itemView.findViewById<ConstraintLayout>(R.id.containerSocial)
        fun bindItem(item: Init.SocialBean, pos: Int) {


            // Only an exact, case-sensitive match on "facebook" gets fb_icon. Every other type
            // value, such as "Facebook" or "instagram", falls through to twitter_icon.
            if (item.type == "facebook") {
                itemImage.setImageResource(R.drawable.fb_icon)
            } else {
                itemImage.setImageResource(R.drawable.twitter_icon)
            }

            // The listener captures this bind's item, so the tap passes the same bean whose type
            // chose the icon above.
            container.setOnClickListener {
                itemClick(item)
            }
        }
    }

}
