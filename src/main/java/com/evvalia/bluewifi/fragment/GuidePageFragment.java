package com.evvalia.bluewifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;

/**
 * 引导页的一页; the last page's button saves the installed version code and opens the main
 * screen.
 */
public class GuidePageFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final int[] IMAGES = {R.mipmap.usetip1, R.mipmap.usetip2, R.mipmap.usetip3};
    private static final String[] TEXTS = {"一键检测当前网络中的设备", "分析设备信息，识别可疑摄像头", "保护个人隐私，出行住宿更安心"};

    private int position;//第几页，从0开始

    public GuidePageFragment() {
    }

    //保存在arguments里，重建后仍可取回
    public void setPosition(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
        View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
        ((ImageView) view.findViewById(R.id.guidepage_imageView)).setImageResource(IMAGES[position]);
        ((TextView) view.findViewById(R.id.guidepage_textView)).setText(TEXTS[position]);
        Button button = view.findViewById(R.id.guidepage_button);
        if (position == IMAGES.length - 1) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtil.setInt(requireActivity(), SpKey.App_Version, MethodUtil.getVersionCode(requireActivity()));
                    startActivity(new Intent(requireActivity(), WifiSearchActivity.class));
                    requireActivity().finish();
                }
            });
        }
        return view;
    }
}
