/*
 * Shows four tabbed pages (devices, inverters, smart meter and cars) in a ViewPager. The page
 * fragments are children of the host activity's current fragment. The constructor builds the tab
 * list and wires adapter, pager and tabs. refreshAll later asks each cached page fragment to
 * reload through the reload method of its type.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlerel.fenlerel.R;

import app.inverters.InvertersFragment;

import app.base.BaseActivity;

import app.cars.CarsFragment;

import app.devices.DevicesFragment;

import smartmeter.SmartMeterFragment;

import fragmentpager.FragmentPagerItem;
import fragmentpager.FragmentPagerItemAdapter;
import fragmentpager.FragmentPagerItems;

public class EndUserDevicesWidget extends ConstraintLayout {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentPagerItemAdapter pagerAdapter;

    public EndUserDevicesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The order here fixes page and tab indices 0 to 3, which setupTabs relies on when styling
     * tabs.
     */
    private FragmentPagerItems buildTabs() {
        FragmentPagerItems result = new FragmentPagerItems(getContext());

        result.add(FragmentPagerItem.of(getResources().getString(R.string.devices), DevicesFragment.class));

        result.add(FragmentPagerItem.of(getResources().getString(R.string.inverters), InvertersFragment.class));

        result.add(FragmentPagerItem.of(getResources().getString(R.string.smart_meter), SmartMeterFragment.class));

        result.add(FragmentPagerItem.of(getResources().getString(R.string.end_user_sensors_cars), CarsFragment.class));
        return result;
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.widget_end_users_details_devices, this);
        tabLayout = view.findViewById(R.id.widget_end_user_sensors_tablayout);
        viewPager = view.findViewById(R.id.widget_end_users_details_viewpager);
        setupTabs(buildTabs());
    }

    private void setupTabs(FragmentPagerItems paths) {
        // Casts the context to BaseActivity, so the widget only works inside one. The child
        // fragment manager of that activity's current fragment owns the pages.
        pagerAdapter = new FragmentPagerItemAdapter(((BaseActivity) getContext()).getCurrentFragment().getChildFragmentManager(), paths);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // The TabLayout's first child holds one view per tab. Indices 0 to 3 exist only because
        // buildTabs adds four items; with fewer, getChildAt returns null.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        View devicesTab = vg.getChildAt(0);
        View invertersTab = vg.getChildAt(1);
        View smartMeter = vg.getChildAt(2);
        View carsTab = vg.getChildAt(3);

        devicesTab.setBackground(getContext().getDrawable(R.drawable.bg_tab));
        invertersTab.setBackground(getContext().getDrawable(R.drawable.bg_tab));
        smartMeter.setBackground(getContext().getDrawable(R.drawable.bg_tab));
        carsTab.setBackground(getContext().getDrawable(R.drawable.bg_tab));
    }

    /**
     * Dispatches on the fragment's type. A null or any other type matches no branch and is
     * ignored, because instanceof is false for null.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment instanceof DevicesFragment) {
            ((DevicesFragment) fragment).refreshDevices();
        } else if (fragment instanceof InvertersFragment) {
            ((InvertersFragment) fragment).refresh();
        } else if (fragment instanceof SmartMeterFragment) {
            ((SmartMeterFragment) fragment).refreshDevices();
        } else if (fragment instanceof CarsFragment) {
            ((CarsFragment) fragment).reloadCars();
        }
    }

    public void refreshAll() {
        // Walks the indices up to the adapter's count and passes whatever getCachedFragment
        // returns to refreshFragment, which skips null.
        for (int i = 0, max = pagerAdapter.getCount(); i < max; i++) {
            refreshFragment(pagerAdapter.getCachedFragment(i));
        }
    }
}
