/*
 * Shows notification tags as rows, each with a title and a checkbox. Each checkbox starts from the
 * tag's selected flag. User changes are passed to checkBoxClick, whose first argument is the row
 * position as an Int, not the tag.
 */
package focus.on.noknok.view.adapter

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.NotifTags

/**
 * Although it is typed Any, the first argument checkBoxClick receives is the row's adapter
 * position at bind time.
 */
class NotifTagAdapter(val tagsList: List<NotifTags>, val checkBoxClick: (Any, Boolean) -> Unit) : RecyclerView.Adapter<NotifTagAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tagsList[position]
        holder.bindItem(tag, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(App.appContext).inflate(R.layout.layout_not_tag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = tagsList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.containerLayoutTag)
        val itemName: TextView = itemView.findViewById(R.id.txtNotTgaName)
        val itemChkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        @SuppressLint("SetTextI18n")
        fun bindItem(tag: NotifTags, pos: Int) {
            itemName.text = tag.title
            // Set with no listener (a recycled row still holds its last one), so restoring the
            // saved state does not report through it.
            itemChkBox.setOnCheckedChangeListener(null)
            itemChkBox.isChecked = tag.selected
            // Nothing here writes tag.selected, so a later rebind shows the stored value unless
            // the callback has changed it.
            itemChkBox.setOnCheckedChangeListener { _, isChecked ->
                checkBoxClick(pos, isChecked)
            }
        }
    }
}
