/*
 * Feeds a carousel from BannerDataBean entries, inflating item_learnbanner for each page and
 * filling it with an image resource and two HTML-formatted texts. The context comes from
 * addContext rather than the constructor. addContext must therefore be called before the banner
 * creates its first page, because onCreateHolder inflates with that context.
 */
package com.evvalia.bluewifi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.BannerDataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

//第三方轮播控件的使用 添加adapter类
public class BannerLearnAdapter extends BannerAdapter<BannerDataBean, BannerLearnAdapter.BannerViewHolder> {

    public Context mContext;
    public List<BannerDataBean> mDatas;


    public BannerLearnAdapter(List<BannerDataBean> mDatas) {
        //设置数据
        super(mDatas);
    }

    // 添加 context
    public void addContext(Context context) {
        // Only this method sets mContext; until it runs, LayoutInflater.from in onCreateHolder
        // receives null and cannot inflate the page layout.
        this.mContext = context;
    }


    /**
     * 条目被创建时调用，返回BannerViewHolder对象
     */
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        //根据展示的模板形式，初始化holder

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_learnbanner, parent, false);
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    /**
     * 条目绑定资源数据
     */
    @Override
    public void onBindView(BannerViewHolder holder, BannerDataBean data, int position, int size) {


        holder.learn_imageView.setImageResource(data.imagResId);
        // Html.fromHtml turns markup in title and desr into styled text, so tags such as bold show
        // as formatting rather than as literal characters.
        holder.title_textview.setText(Html.fromHtml(data.title));
        holder.desrc_textview.setText(Html.fromHtml(data.desr));

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView learn_imageView;
        TextView title_textview;
        TextView desrc_textview;

        public BannerViewHolder(View view) {
            super(view);


            // The three lookups fix the views once per holder, so onBindView only sets values on
            // each rebind.
            this.learn_imageView = view.findViewById(R.id.learn_imageView);
            this.title_textview = view.findViewById(R.id.title_textview);
            this.desrc_textview = view.findViewById(R.id.desrc_textview);

        }
    }
}
