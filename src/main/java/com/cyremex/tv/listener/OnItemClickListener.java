/*
 * Callback for a tap on a list item and its position.
 */
package com.cyremex.tv.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
