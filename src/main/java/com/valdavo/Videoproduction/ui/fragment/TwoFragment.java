/*
 * Builds a tabbed news screen: initData creates the seven page fragments and initWidget adds one
 * custom-view tab per title, then processLogic attaches the adapter, selects page 0 and wires two
 * listeners that keep the tab strip and the ViewPager in step. Selecting a tab moves the pager
 * without animation and restyles that tab's custom view, while swiping to a page selects the
 * matching tab, which runs the same tab listener. Selection is shown by an indicator TextView
 * inside each custom view, not by the TabLayout's built-in underline.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.application.App;
import com.valdavo.Videoproduction.ui.adapter.ViewPagerAdapter;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.CaijingFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.KejiFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.ShehuiFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.TiyuFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.ToutiaoFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.YuleFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.shishangFragment;

import java.util.ArrayList;

/**
 * Hosts seven news tabs over a ViewPager. Tab i shows tabTitles[i] and page i is
 * mNewsFragmentList.get(i), so both must keep the same order and length.
 */
public class TwoFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tab_tl_indicator)
    TabLayout mTabLayout;
    /**
     * Titles are used by position only, and the trailing comma adds no eighth element, so the
     * length is 7.
     */
    private String[] tabTitles = {"头条", "财经", "科技", "社会", "时尚", "体育", "娱乐",};
    private final ArrayList<Fragment> mNewsFragmentList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShehuiFragment shehuiFragment = new ShehuiFragment();
        shishangFragment shishangFragment = new shishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();


        // Add order sets the page order, not the creation order above. Toutiao goes first to line
        // up with tabTitles[0].
        mNewsFragmentList.add(toutiaoFragment);
        mNewsFragmentList.add(caijingFragment);
        mNewsFragmentList.add(kejiFragment);
        mNewsFragmentList.add(shehuiFragment);
        mNewsFragmentList.add(shishangFragment);
        mNewsFragmentList.add(tiyuFragment);
        mNewsFragmentList.add(yuleFragment);
        // A limit of 7 pages on each side of the current one keeps all seven news fragments alive,
        // so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(7);


    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // One tab per title; tabTitles.length must equal mNewsFragmentList.size().
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Inflated with a null parent, so the item's root layout params are dropped; the view
            // must contain text1 and indicator, which selectTab and onTabUnselected look up.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_text_item, null);
            TextView textView = (TextView) view.findViewById(R.id.text1);
            textView.setText(tabTitles[i]);
            tab.setCustomView(view);

            mTabLayout.addTab(tab);

        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Order matters: initAdapter calls selectTab(0) before either listener is added, so
        // styling tab 0 does not fire them.
        initAdapter();

        initTabListener();

        initViewPagerListener();
    }

    /**
     * Marks tab curpos as selected: hides the built-in indicator by setting its height to 0, moves
     * the pager, switches the text style and shows the custom indicator. When called from
     * onTabSelected the tab is already selected, so select() here only reaches onTabReselected,
     * which is empty, and does not loop.
     */
    private void selectTab(int curpos) {
        mTabLayout.getTabAt(curpos).select();
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

            TabLayout.Tab tabAt = mTabLayout.getTabAt(curpos);
            View customView = tabAt.getCustomView();
            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.text1);
            TextView indicatorView = (TextView) customView.findViewById(R.id.indicator);
            textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSize);
            indicatorView.setVisibility(View.VISIBLE);

    }
    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The jump is not animated. The pager's onPageSelected then calls select() on this
                // same tab, which is a reselect and does nothing.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Restores the default text style and hides the custom indicator, so only the
                // newly selected tab shows one.
                View customView = tab.getCustomView();
                if (customView == null) {
                    tab.setCustomView(R.layout.tab_text_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
                TextView indicatorView = (TextView) customView.findViewById(R.id.indicator);
                textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSizeDefault);
                indicatorView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public int getContentId() {
        return R.layout.fragment_two;


    }

    private void initAdapter() {
        // The child fragment manager is used because the news pages are nested inside this
        // fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.setFragmentList(mNewsFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);

        selectTab(0);
    }


    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires onTabSelected, which sets the pager to the page it is
                // already on and restyles the tab.
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                tab.select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }
}
