/*
 * Clicking any view this is attached to switches the given ViewPager to the page index fixed at
 * construction.
 */
package com.lorranix.ejia.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点击后切换到指定页卡
 **/
public class MyOnClickListener implements View.OnClickListener {

    private ViewPager mPager;
    private int index = 0;

    public MyOnClickListener(ViewPager vp, int index) {
        mPager = vp;
        this.index = index;
    }

    public void onClick(View v) {
        mPager.setCurrentItem(index);
    }

}
