/*
 * Callback receiving a clicked row's view, adapter position and long-press flag.
 */
package com.cyverel.learnlusoga.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
