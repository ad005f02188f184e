/*
 * Shows saved scan records as rows of name, device count and creation time, and opens
 * WifiResultActivity for the tapped record. The list passed to the constructor is kept by
 * reference, so addAll and clear change the caller's list as well. addAll notifies the
 * RecyclerView with a range insert and clear with a full refresh.
 */
package com.evvalia.bluewifi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.activity.WifiResultActivity;
import com.evvalia.bluewifi.bean.ScanRecordRespBean;
import com.evvalia.bluewifi.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

//扫描记录列表
public class MyWifiRecordAdapter extends RecyclerView.Adapter<MyWifiRecordAdapter.ViewHolder> {


    private Activity activity;
    private List<ScanRecordRespBean> dataList = new ArrayList<ScanRecordRespBean>();

    public MyWifiRecordAdapter(Activity activity, List dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi_record, parent, false);
        final ViewHolder holder = new ViewHolder(view);


        // Views are looked up once here and stored on the holder, so onBindViewHolder only assigns
        // text.
        holder.item_ConstraintLayout = view.findViewById(R.id.item_ConstraintLayout);

        holder.scanname_textView = view.findViewById(R.id.scanname_textView);


        holder.deviceNumber_textView = view.findViewById(R.id.deviceNumber_textView);
        holder.createTime_textView = view.findViewById(R.id.createTime_textView);


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定数据
        ScanRecordRespBean scanRecordRespBean = dataList.get(position);

        holder.scanname_textView.setText(scanRecordRespBean.getScanName());
        // Appending an empty string makes setText receive text whatever the count's type; a bare
        // int would be taken as a string resource id.
        holder.deviceNumber_textView.setText(scanRecordRespBean.getDeviceNumber() + "");

        if (!StringUtil.isEmpty(scanRecordRespBean.getCreateTime())) {
            holder.createTime_textView.setText(scanRecordRespBean.getCreateTime());
        } else {
            // Clearing the field matters because holders are recycled; otherwise a previous row's
            // time would remain.
            holder.createTime_textView.setText("");
        }

        //监听点击事件
        holder.item_ConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on every bind and captures this position's record, so a
                // tap always opens the record currently shown; the extras pass its id together
                // with busType "HISTORY".
                Intent intent = new Intent(activity, WifiResultActivity.class);

                intent.putExtra("scanRecordId", scanRecordRespBean.getId());
                intent.putExtra("busType", "HISTORY");
                activity.startActivity(intent);
                //切换动画
                activity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item_ConstraintLayout;

        TextView scanname_textView;

        TextView deviceNumber_textView;
        TextView createTime_textView;


        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    //List追加数据无刷新问题解决
    public void addAll(List<ScanRecordRespBean> list) {
        // Example: with 5 rows and 3 new records, rows 5 to 7 are announced as inserted; an empty
        // list makes addAll return false, so no notification is sent.
        int lastIndex = this.dataList.size();
        if (this.dataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    //清空数据
    public void clear() {
        dataList.clear();
        this.notifyDataSetChanged();
    }


}
