// Stand-in for the VPN SDK's text helper (outside code that can't be had here).
package com.anchorfree.hydrasdk.api.util;

public final class TextFormatter {

    /** Capitalizes the first letter, e.g. "samsung" gives "Samsung". */
    public static String format(String text) {
        if (text == null || text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
