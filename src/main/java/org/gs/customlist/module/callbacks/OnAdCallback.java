/*
 * Callback interface with one no-argument method, onComplete, for implementers.
 */
package org.gs.customlist.module.callbacks;

public interface OnAdCallback
{
    void onComplete();
}
