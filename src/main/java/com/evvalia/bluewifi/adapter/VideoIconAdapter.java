/*
 * Backs an AdapterView of video apps, showing each entry's name and a logo that Glide loads from
 * its URL. getView reuses a recycled row when one is offered and finds its two views through a
 * ViewHolder stored as the row's tag. findViewById therefore runs only when a new row is inflated.
 */
package com.evvalia.bluewifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.WebVideoApiRespBean;

import java.util.List;

//视频大全图标适配器
public class VideoIconAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<WebVideoApiRespBean> webVideoApiRespBeanList;

    public VideoIconAdapter(List<WebVideoApiRespBean> webVideoApiRespBeanList, Context context) {
        this.webVideoApiRespBeanList = webVideoApiRespBeanList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return webVideoApiRespBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return webVideoApiRespBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_video_icon, null);
            TextView videoText = convertView.findViewById(R.id.videoText);
            ImageView videoIcon = convertView.findViewById(R.id.videoIcon);
            viewHolder = new ViewHolder(videoText, videoIcon);
            convertView.setTag(viewHolder);
        } else {
            // The tag was set when the row was first inflated, so the cast holds for any view this
            // adapter produced.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //赋值
        WebVideoApiRespBean webVideoApiRespBean = webVideoApiRespBeanList.get(position);
        // A null entry is skipped, leaving the row's text and icon as they were.
        if(webVideoApiRespBean!=null){
            viewHolder.videoText.setText(webVideoApiRespBean.getAppName());
            // Glide loads asynchronously and cancels any earlier request on the same ImageView, so
            // a reused row does not end up with the previous entry's logo.
            Glide.with(context).load(webVideoApiRespBean.getAppLogoUrl()).into(viewHolder.videoIcon);
        }

        return convertView;
    }

    class ViewHolder {

        TextView videoText;

        ImageView videoIcon;

        public ViewHolder(TextView videoText, ImageView videoIcon) {
            this.videoText = videoText;
            this.videoIcon = videoIcon;
        }

    }

}
