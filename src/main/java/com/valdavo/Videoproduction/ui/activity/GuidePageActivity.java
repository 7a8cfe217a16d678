/*
 * Runs the first-launch guide. initData inflates the three page layouts once and keeps them in
 * views. It hands them to an adapter that adds and removes those same instances as the ViewPager
 * scrolls. Only the last page reacts to taps.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.base.BaseActivity;

import java.util.ArrayList;

/**
 * A three-page intro. Tapping the last page opens MainActivity and stores isGuide as true, so the
 * guide is not shown again.
 */
public class GuidePageActivity extends BaseActivity {

    /**
     * Bound from vp_guide by GuidePageActivity_ViewBinding; initData sets its adapter, so it must
     * already be bound by then.
     */
    ViewPager vp;
    private Button startBtn;
    private ArrayList<View> views;
    private static final int[] layouts = {R.layout.guid_view_one, R.layout.guid_view_two, R.layout.guid_view_three};
    private PagerAdapters adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        views = new ArrayList<View>();
        //加载ViewPager界面
        for (int i = 0; i < layouts.length; i++) {
            // With a null parent, the page root's layout params are not applied at inflation.
            View view = LayoutInflater.from(this).inflate(layouts[i], null);
            views.add(view);
        }
        // Index 2 is the third layout, the last page.
        views.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // Still runs after finish(), which only schedules closing the screen.
                SharedPreUtils.getInstance().putBoolean(Constants.isGuide, true);
            }
        });
        adapter = new PagerAdapters();
        vp.setAdapter(adapter);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_guide_page;
    }

    class PagerAdapters extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == o;
        }

        //移除页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages stay in views and are re-added later rather than re-inflated.
            container.removeView(views.get(position));
        }

        //添加页面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
