/*
 * Keeps a sliding cursor image and the tab labels in step with a ViewPager of up to four pages. On
 * each page selection it builds a horizontal TranslateAnimation from the cursor's spot under the
 * previous tab (currIndex) to the spot under the new one. It then notifies the optional
 * OnViewPageChangeListener, records the new index and runs the 200 ms animation. When a label list
 * was given, it passes the labels and new position to ViewUtil.switchTxt.
 */
package com.lorranix.ejia.listener;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.utils.ViewUtil;

import java.util.List;

/**
 * 功能：页卡切换事件监听器
 **/
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Cursor X offsets under tabs 1, 2 and 3; one tab step is the image width plus its margin on
     * both sides, e.g. offset 20 and bmpW 60 give 100, 200 and 300.
     */
    private int one, two, three;
    /**
     * Page the cursor sits under; it starts at the constructor value and is replaced by the new
     * position on each selection.
     */
    private int currIndex;
    private int offset;//动画图片偏移量
    private ImageView cursor;
    private int bmpW;//动画图片宽度
    private List<TextView> views;
    private Context context;
    private OnViewPageChangeListener listener;

    public MyOnPageChangeListener(Context context, int offset, int bmpW, int currIndex, ImageView cursor, List<TextView> views, OnViewPageChangeListener listener) {
        this.offset = offset;
        this.bmpW = bmpW;
        this.currIndex = currIndex;
        this.cursor = cursor;
        this.views = views;
        this.context = context;
        this.one = offset * 2 + bmpW;
        this.two = one * 2;
        this.three = one * 3;
        this.listener = listener;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        Animation animation = null;
        // Only pages 0 to 3 are handled; the start X is the old tab's offset, and leaving tab 0
        // starts at offset rather than 0.
        switch (position) {
            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, 0, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(three, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    // With offset 20 and bmpW 60, moving from page 0 to 1 slides the cursor from
                    // 20 to 100.
                    animation = new TranslateAnimation(offset, one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(three, one, 0, 0);
                }
                break;
            case 2:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, two, 0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(one, two, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(three, two, 0, 0);
                }
                break;
            case 3:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, three, 0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(one, three, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, three, 0, 0);
                }
                break;
        }
        // The listener gets the new position while currIndex still holds the old one.
        if (listener != null) {
            listener.onPageChange(position);
        }
        currIndex = position;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(200);
        this.cursor.startAnimation(animation);
        // A null views list skips the label update; when it is set, context must be an Activity
        // because it is cast.
        if (views != null) {
            ViewUtil.switchTxt((Activity) context, views, position);
        }
    }

}
