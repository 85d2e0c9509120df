package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.CalendarFragment;
import com.velviza.ghashogh.fragment.DaySelectListener;
import com.velviza.ghashogh.helper.CalendarMonth;

import java.util.ArrayList;

/**
 * One calendar page per position, each built from the CalendarMonth at the same index.
 */
public final class ListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ArrayList items;
    private int pageCount;
    private DaySelectListener dataSource;

    public ListPagerAdapter(FragmentManager fm, int count, ArrayList newItems, DaySelectListener mainActivity) {
        super(fm);
        // The page count is given separately from the list. Any position below it must have an
        // item, or get throws IndexOutOfBoundsException.
        this.pageCount = count;
        this.items = newItems;
        this.dataSource = mainActivity;
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is created on every call, and the item must be a CalendarMonth or the cast
        // fails.
        return new CalendarFragment((CalendarMonth) this.items.get(position), this.dataSource);
    }
}
