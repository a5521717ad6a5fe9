/*
 * Supplies the tariff pager with three pages, in the order single, double and dynamic, so that
 * positions 0, 1 and 2 match the settings fragment's three radio choices.
 */
package app.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dialog.timeblock.DoubleTariffFragment;

import app.tariff.DynamicTariffFragment;

import app.singletariff.SingleTariffFragment;

public final class TariffPagerAdapter extends FragmentStatePagerAdapter {

    private final TariffSettingsFragment parentFragment;

    public TariffPagerAdapter(FragmentManager fragmentManager, TariffSettingsFragment parentFragment) {
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, in which
        // only the visible page reaches the resumed state.
        super(fragmentManager, 1);

        this.parentFragment = parentFragment;
    }

    @Override
    public int getCount() {
        // Always 3, which must match the positions handled in getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = SingleTariffFragment.newInstance();
                break;
            case 1:
                fragment = DoubleTariffFragment.newInstance();
                break;
            case 2:
                // The dynamic page finds the parent fragment as its own parent.
                return new DynamicTariffFragment();
            // Positions outside 0 to 2 fall back to the single tariff page.
            default:
                fragment = SingleTariffFragment.newInstance();
                break;
        }

        return fragment;
    }
}
