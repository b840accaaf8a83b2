/*
 * Holds two public static strings that any code may read or reassign.
 */
package soldelin.freevpn.vpn.utility;

public final class AppConstants {
    public static String valueOne = "";
    public static String valueTwo = "";
}
