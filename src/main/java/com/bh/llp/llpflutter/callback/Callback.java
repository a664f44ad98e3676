/*
 * Declares a two-step start and finish notification contract.
 */
package com.bh.llp.llpflutter.callback;

public interface Callback {
    public void onStart();
    public void onFinish();
}
