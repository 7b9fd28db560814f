/*
 * Supplies ViewPager pages, one for each image URL in galleryList. instantiateItem inflates a
 * page, starts a Glide bitmap load whose callback puts the bitmap into the TouchImageView, and
 * sets its max zoom. It then adds the page to the container and returns that same view as the page
 * key. isViewFromObject compares by identity against that key, and destroyItem removes it again.
 */
package focus.on.noknok.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import focus.on.noknok.R
import focus.on.noknok.view.custom.TouchImageView

class GalleryViewAdapter(val galleryList: ArrayList<String>, val mContext:Context,
                         zoomValue: Float)
    : PagerAdapter() {

    // The constructor argument is not used; the maximum zoom is fixed.
    private val zoomValue: Float = 5.0f

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.layout_gallery_view, collection, false) as ViewGroup
        val imgGallery = layout.findViewById<TouchImageView>(R.id.imgGalleryView)
        // The bitmap arrives asynchronously, so the page is added and returned before its image is
        // set.
        Glide.with(mContext)
                .asBitmap()
                .load(galleryList[position])
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap,
                                                 transition: Transition<in Bitmap>) {
                        imgGallery.setImageBitmap(bitmap)
                    }
                })
        // This is set on every page as it is created, using the fixed field value.
        imgGallery.setMaxZoom(zoomValue)
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // view is the layout that instantiateItem added and returned for this position.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return galleryList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view === obj
    }
}
