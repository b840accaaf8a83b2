/*
 * Callback interface with one no-argument method, onDismiss, for implementers.
 */
package org.gs.customlist.module.callbacks;

public interface OnDismissCallback
{
    void onDismiss();
}
