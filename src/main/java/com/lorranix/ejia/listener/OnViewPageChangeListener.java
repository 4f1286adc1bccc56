/*
 * Callback that MyOnPageChangeListener calls with each newly selected page.
 */
package com.lorranix.ejia.listener;

public interface OnViewPageChangeListener {
    void onPageChange(int position);
}
