package com.evvalia.bluewifi.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.fragment.GuidePageFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Onboarding screen: pages through NUM_PAGES GuidePageFragment pages and applies a depth effect
 * while swiping.
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseFragmentActivity {

    @ViewInject(R.id.viewpager)
    ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    //The number of pages.
    private static final int NUM_PAGES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        //Instantiate a PagerAdapter for the ViewPager.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The true flag makes ViewPager draw pages from last to first. The shrinking page on the
        // right then sits behind the page sliding in from the left, instead of covering it.
        mPager.setPageTransformer(true, new DepthPageTransformer());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setCloseBackAnimation(true);

    }

    @Override
    public void reqData() {
    }

    @Event(value = {})
    private void setClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one page to the left. It leaves the screen only from the first page, so from
        // the third page it takes three presses.
        if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * A simple pager adapter that represents NUM_PAGES GuidePageFragment objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy a page and call getItem again later, so every
            // new fragment must get its position here.
            GuidePageFragment fragment = new GuidePageFragment();
            fragment.setPosition(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * 深度
     * @description 执行动画
     * @param view 相邻卡片View
     * @param position 当前位置,range[-1,1]. Loaded offscreen pages, position could range
     *                 from -1 (for the page just to the left of the center) to 1 (just to the
     *                 right of the center)
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) { // [-Infinity,-1) This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0] Use the default slide transition when moving
                                        // to the left page
                view.setAlpha(1);
                // Offscreen and left-hand pages need these values reset to 1 and 0. A page that
                // was shrunk in (0,1] keeps its scale and translation until it is set back.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1] Fade the page out.
                // Example at position 0.5: alpha 0.5, translation of minus half the width, scale
                // 0.75 + 0.25 * 0.5 = 0.875.
                view.setAlpha(1 - position);
                // Shifting by the page's own offset keeps it centred, so the page fades and
                // shrinks in place while the next one slides over it.
                view.setTranslationX(pageWidth * -position);// Counteract the default slide transition
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {// (1,+Infinity] This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * 拉远效果
     * @description 主要参数为offset偏移大小 和 alpha透明度
     * 左右滑动的alpha渐变效果
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Example at position 0.1: scale max(0.85, 0.9) = 0.9, alpha 0.5 + (0.05 / 0.15) * 0.5 ≈
         * 0.67. From |position| 0.15 up to 1 the page stays at 0.85 scale and 0.5 alpha.
         */
        private static final float MIN_SCALE = 0.85f;//最小缩放比例
        private static final float MIN_ALPHA = 0.5f;//最小透明度

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Pulls the shrunken page back toward the centre, so the gap left by scaling
                    // does not open up between neighbours.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
