/*
 * Lists devices found on the network, each row showing a danger rating with an icon and coloured
 * label, a display name, IPv4 and MAC addresses, and a vendor line. The display name and vendor
 * text fall back through the available fields down to "未知", and the device marked local overrides
 * whatever rating was set. As in the scan record list, the constructor's list is held by
 * reference. addAll announces a range insert and clear triggers a full refresh.
 */
package com.evvalia.bluewifi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.ScanDeviceAnalyzeRespBean;
import com.evvalia.bluewifi.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

//设备列表
public class WifiResultAdapter extends RecyclerView.Adapter<WifiResultAdapter.ViewHolder> {

    private Activity activity;
    private List<ScanDeviceAnalyzeRespBean> dataList = new ArrayList<ScanDeviceAnalyzeRespBean>();

    public WifiResultAdapter(Activity activity, List dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi_result, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // Each view is found once per holder; binding then only sets content.
        holder.level_imageView = view.findViewById(R.id.level_imageView);
        holder.hostname_textView = view.findViewById(R.id.hostname_textView);
        holder.level_textView = view.findViewById(R.id.level_textView);
        holder.ip_textView = view.findViewById(R.id.ip_textView);
        holder.mac_textView = view.findViewById(R.id.mac_textView);
        holder.brandslogon_textView = view.findViewById(R.id.brandslogon_textView);



        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The bean fetched here and the repeated dataList.get(position) calls below read the same
        // entry.
        ScanDeviceAnalyzeRespBean bean = dataList.get(position);

        //设备危险评测
        // Matching is exact and case-sensitive against three values. "unknown", an empty value and
        // any other value use the same red icon and colour as "danger" with the label "未知", so a
        // recycled row never keeps an earlier device's rating.
        if ("normal".equals(bean.getDangerLevel())) {
            holder.level_imageView.setImageResource(R.mipmap.wifi_bluelevel_icon);
            holder.level_textView.setTextColor(activity.getResources().getColor(R.color.text_greencolor));
            holder.level_textView.setText("安全");
        } else if ("warn".equals(bean.getDangerLevel())) {
            holder.level_imageView.setImageResource(R.mipmap.wifi_yellowlevel_icon);
            holder.level_textView.setTextColor(activity.getResources().getColor(R.color.app_orange1));
            holder.level_textView.setText("警告");
        } else if ("danger".equals(bean.getDangerLevel())) {
            holder.level_imageView.setImageResource(R.mipmap.wifi_redlevel_icon);
            holder.level_textView.setTextColor(activity.getResources().getColor(R.color.app_red2));
            holder.level_textView.setText("危险");
        } else {
            holder.level_imageView.setImageResource(R.mipmap.wifi_redlevel_icon);
            holder.level_textView.setTextColor(activity.getResources().getColor(R.color.app_red2));
            holder.level_textView.setText("未知");
        }

        //本机
        if (bean.isLocal()) {
            // Runs after the rating branches, so for the local device it overwrites their icon,
            // colour and label with the blue icon, the green colour and "本机".
            holder.level_imageView.setImageResource(R.mipmap.wifi_bluelevel_icon);
            holder.level_textView.setTextColor(activity.getResources().getColor(R.color.text_greencolor));
            holder.level_textView.setText("本机");
        }


        //设备名称
        if (!StringUtil.isEmpty(dataList.get(position).getHostName())) {
            holder.hostname_textView.setText(dataList.get(position).getHostName());
        } else {
            if (!StringUtil.isEmpty(dataList.get(position).getBrandName())) {
                holder.hostname_textView.setText(dataList.get(position).getBrandName());
            } else {
                holder.hostname_textView.setText("未知");
            }

        }


        // IP and MAC are set unconditionally, so each rebind replaces the previous row's values.
        holder.ip_textView.setText(dataList.get(position).getIpv4());
        holder.mac_textView.setText(dataList.get(position).getMacAddress());

        //厂商
        if (!StringUtil.isEmpty(dataList.get(position).getBrandName()) && !StringUtil.isEmpty(dataList.get(position).getSlogon())) {
            holder.brandslogon_textView.setText(dataList.get(position).getBrandName() + "——" + dataList.get(position).getSlogon());
        } else {
            if (!StringUtil.isEmpty(dataList.get(position).getBrandName())) {
                holder.brandslogon_textView.setText(dataList.get(position).getBrandName());
            } else {
                if (!StringUtil.isEmpty(dataList.get(position).getSlogon())) {
                    holder.brandslogon_textView.setText(dataList.get(position).getSlogon());
                } else {
                    holder.brandslogon_textView.setText("未知");
                }

            }

        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView level_imageView;

        TextView hostname_textView;
        TextView level_textView;

        TextView ip_textView;
        TextView mac_textView;
        TextView brandslogon_textView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    //List追加数据无刷新问题解决
    public void addAll(List<ScanDeviceAnalyzeRespBean> list) {
        // With 10 devices shown and 4 appended, rows 10 to 13 are announced as inserted; an empty
        // list leaves the adapter unnotified.
        int lastIndex = this.dataList.size();
        if (this.dataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    //清空数据
    public void clear() {
        // The list is emptied in place, so the caller's list is emptied too, and
        // notifyDataSetChanged then tells the RecyclerView to drop every row it shows.
        dataList.clear();
        this.notifyDataSetChanged();
    }


}
