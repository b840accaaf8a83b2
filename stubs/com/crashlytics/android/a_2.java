// Stand-in for the Crashlytics kit (crash reporting, a service that can't be had here).
package com.crashlytics.android;

public final class a_2 {
}
