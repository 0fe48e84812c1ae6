/*
 * Callback for taps and long presses on a list item and its position.
 */
package com.cyremex.tv.listener;

import android.view.View;

public interface OnItemActionListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
