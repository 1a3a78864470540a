/*
 * Feeds a RecyclerView with banner images from feed entries, one image per entry, loaded by Glide
 * from the entry's image address. Each row's click hands the entry's name and URL to
 * BrowserFragment.onFilterUrl, so the owning fragment decides how the page opens. The list is held
 * by reference, and the item count is its current size.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * Horizontal strip of home page banners. Tapping a banner opens its URL in the fragment.
 */
public class HomeImagesRecyclerAdapter extends RecyclerView.Adapter<HomeImagesRecyclerAdapter.BannerViewHolder> {

    private Context context;
    private ArrayList<AVSResults> avsResultses;
    private BrowserFragment browserFragment;

    public HomeImagesRecyclerAdapter(Context context, ArrayList<AVSResults> avsResultses, BrowserFragment browserFragment) {
        this.context = context;
        this.avsResultses = avsResultses;
        this.browserFragment = browserFragment;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context; the stored context is used only for image
        // loading.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_images_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The entry is captured as final for the listener. Each bind replaces the listener, so a
        // recycled row always opens the entry it now shows.
        final AVSResults item = avsResultses.get(position);
        Glide.with(context).load(item.getImage()).into(holder.bannerImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browserFragment.onFilterUrl(item.getName(), item.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return avsResultses.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            bannerImage = itemView.findViewById(R.id.bannerImage);
        }
    }
}
