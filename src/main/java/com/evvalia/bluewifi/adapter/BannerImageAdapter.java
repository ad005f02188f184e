/*
 * Supplies the home-page carousel with one full-size ImageView per slide and loads each slide's
 * picture URL into it through Glide. The banner library calls onCreateHolder to build a page and
 * onBindView to fill it. The context given at construction is the one Glide ties its requests to.
 */
package com.evvalia.bluewifi.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvalia.bluewifi.bean.SlideBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

//轮播图-首页
public class BannerImageAdapter extends BannerAdapter<SlideBean, BannerImageAdapter.BannerViewHolder> {

    /**
     * Held for Glide.with in onBindView, so image loads are tied to this context's lifecycle.
     */
    private Context context;

    public BannerImageAdapter(List<SlideBean> slideBeans, Context context) {
        super(slideBeans);
        this.context = context;
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, SlideBean data, int position, int size) {
        // The transforms run in order: CenterCrop first scales and crops the picture to the view's
        // size, then RoundedCorners rounds that cropped bitmap with a 10-pixel radius, so the
        // rounded corners land on the edges that are actually shown.
        Glide.with(context).load(data.getPicUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10)))
                .into(holder.mImageView);

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.mImageView = view;
        }
    }
}
