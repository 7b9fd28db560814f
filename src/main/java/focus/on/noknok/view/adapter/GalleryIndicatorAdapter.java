/*
 * Binds a list of image sources, given as strings for Glide to load, to RecyclerView rows built
 * from layout_gallery_indicator. The RecyclerView calls onCreateViewHolder to inflate a row and
 * look up its views once, then onBindViewHolder to load the string at that position into the row's
 * image. A tap on a row's container goes to the current listener with the row's layout position;
 * if no listener is set, the tap is ignored.
 */
package focus.on.noknok.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import focus.on.noknok.R;

import java.util.List;

public class GalleryIndicatorAdapter extends RecyclerView.Adapter<GalleryIndicatorAdapter.MyViewHolder> {

    private Context ctx;
    private List<String> galleryList;

    /**
     * Replaces any earlier listener, and passing null turns click forwarding off; each click reads
     * the field when it happens, so this can be called after rows exist.
     */
    public void setOnItemClickListener(GalleryIndicatorAdapter.OnItemClickListener listener) {
        itemListener = listener;
    }

    private OnItemClickListener itemListener;

    public GalleryIndicatorAdapter(Context ctx, List<String> galleryList) {
        this.ctx = ctx;
        this.galleryList = galleryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_indicator, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the already
        // cropped bitmap.
        requestOptions=requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
        Glide.with(ctx)
                .load(galleryList.get(position))
                .apply(requestOptions)
                .into(holder.imgGalleryIndicator);
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout containerGalleryIndicator;
        ImageView imgGalleryIndicator;

        MyViewHolder(View view) {
            super(view);

            containerGalleryIndicator = view.findViewById(R.id.containerGalleryIndicator);
            imgGalleryIndicator = view.findViewById(R.id.imgGalleryIndicator);

            containerGalleryIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        // getLayoutPosition is the row's position as last laid out, which can
                        // differ from the bound position right after the adapter data changes.
                        itemListener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
