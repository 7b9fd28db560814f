/*
 * Lists selectable extras as rows with an icon, a title and a checkbox. The selected state is read
 * from each bean's isSelected whenever a row is bound. Each change to a checkbox is reported
 * through checkBoxClick with the row position, the ExtraBean and the new checked state.
 */
package focus.on.noknok.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Init

/**
 * checkBoxClick receives the position, the ExtraBean passed as Any, and the new checked state.
 */
class ExtrasSelectionAdapter(val context: Context,
                             val extrasList: List<Init.ExtraBean>, val checkBoxClick: (Int,Any, Boolean) -> Unit) : RecyclerView.Adapter<ExtrasSelectionAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = extrasList[position]
        holder.bindItem(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(App.appContext).inflate(R.layout.layout_extras__item, parent, false)
        return ViewHolder(view)
    }
    override fun getItemCount() = extrasList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val itemImg: ImageView = itemView.findViewById(R.id.imgExtraItemIcon)
        val itemName: TextView = itemView.findViewById(R.id.txtExtraItemTitle)
        val checkBox: CheckBox = itemView.findViewById(R.id.chkBoxExtra)

        @SuppressLint("SetTextI18n")
        fun bindItem(pos: Int, estateExtra: Init.ExtraBean) {
            // Images load through the adapter's own context, while onCreateViewHolder inflates
            // rows with App.appContext.
            Glide.with(context).load(estateExtra.image).into(itemImg)
            itemName.text = estateExtra.title
            // The checkbox is shown again on every bind, whatever state the recycled row had.
            checkBox.visibility = View.VISIBLE
            // This replaces any listener left from an earlier bind of this recycled row, so each
            // callback carries this row's pos and bean.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                checkBoxClick(pos, estateExtra, isChecked)
            }
            // A CheckBox calls its listener only when its checked state actually changes, so a row
            // that already matches isSelected sends no callback here.
            if (estateExtra.isSelected) {
                checkBox.isChecked = true
            } else
                checkBox.isChecked = false
        }
    }
}
