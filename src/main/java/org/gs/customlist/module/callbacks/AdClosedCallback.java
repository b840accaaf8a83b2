package org.gs.customlist.module.callbacks;

/**
 * Callback fired when a shown interstitial is closed.
 */
public interface AdClosedCallback
{
    void onAdClosed();
}
