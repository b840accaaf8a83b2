// Stand-in for the VPN SDK's notification settings (outside code that can't be had here).
package com.anchorfree.hydrasdk.vpnservice.connectivity;

public final class NotificationConfig {
    final String title;

    NotificationConfig(String title) {
        this.title = title;
    }

    public static a_2 newBuilder() {
        return new a_2();
    }

    /** Builder: a the title, e whether the notification is shown. */
    public static final class a_2 {
        public String a;
        public boolean e;

        public NotificationConfig a() {
            return new NotificationConfig(a);
        }
    }
}
