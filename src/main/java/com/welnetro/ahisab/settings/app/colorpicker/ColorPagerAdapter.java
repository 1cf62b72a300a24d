/*
 * Feeds a ViewPager a fixed list of page views built by the caller. Each page's key object is the
 * view itself, so instantiateItem only attaches it and destroyItem only detaches it. The same view
 * can therefore be attached again later without being rebuilt.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The pages of the colour dialog: each a view made beforehand. */
public class ColorPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public ColorPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
