/*
 * Forwards each View click unchanged to the abstract onViewClick that subclasses implement.
 */
package com.bh.llp.llpflutter;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
