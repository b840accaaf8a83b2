package org.gs.customlist.module.callbacks;

/**
 * Callbacks of the exit flow: the exit ad was shown, it could not be shown, or the rate dialog is
 * asked for instead.
 */
public interface AdCallback
{
    void onAdShown();

    void onAdFailed();

    void onRateRequested();
}
