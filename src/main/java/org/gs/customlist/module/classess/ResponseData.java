/*
 * Holds the parsed config file as a list of entries, each carrying ad unit ids, on/off flags,
 * durations, update details and exit dialog text, all as the raw strings Gson found. Nothing here
 * checks or converts a value; Gson writes the private fields directly by reflection, and the
 * getters only read them back.
 */
package org.gs.customlist.module.classess;

import java.util.List;

/**
 * The remote ad config, as Gson reads it: one entry per package and version code. Every value is
 * text, as in the JSON file; AdConfigLoader parses the numbers and flags.
 */
public final class ResponseData {

    /**
     * Gson fills this private field under its exact name, so the JSON key must be info; a missing
     * key leaves it null and an empty array gives an empty list, so callers check both before
     * choosing an entry.
     */
    private List<InfoBean> info;

    /**
     * Returns the parsed list as it stands; nothing here filters entries by package or version.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Static so Gson can build each entry on its own, with no enclosing ResponseData instance.
     */
    public static final class InfoBean {
        /**
         * Field names double as JSON keys and mix snake_case with camelCase, as isAdshowOneTime
         * shows; renaming one, or letting a minified build rename it, makes Gson leave that value
         * null.
         */
        private String package_name;
        /**
         * Stays text, so comparing it with AdHelper.getVersionCode needs parsing first, and a key
         * missing from an entry reads back as null rather than an empty string.
         */
        private String version_code;
        private String active_ad;
        private String active_banner_ad;
        private String is_fb_bannerad_show;
        private String random_no;
        private String fb_advance_native_skippos;
        private String firstpage_fb_duration;
        private String isAdshowOneTime;
        private String is_live;
        private String google_ad_interestial;
        private String google_banner;
        private String fb_ad_interestial;
        private String fb_ad_interestial_duration;
        private String fb_advance_native_adid;
        private String fb_nativebanner;
        private String custom_adurl;
        private String new_url;
        private String customad_pkg;
        private String cust_isshow;
        private String new_version_code;
        private String is_update;
        private String is_forcefully;
        private String message;
        private String google_native_appid;
        private String google_native_adid;
        private String is_nativeadvance_active;
        private String notiappname;
        private String notidesc;
        private String notiurl;
        private String notipkg;
        private String is_rate_dialog_show;
        private String is_exit_ad_show;
        private String exit_ad_link;
        private String exit_ad_title;

        /**
         * Every getter returns the raw string or null; none trims, parses or supplies a default.
         */
        public String getPackage_name() {
            return package_name;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getActive_ad() {
            return active_ad;
        }

        public String getActive_banner_ad() {
            return active_banner_ad;
        }

        public String getIs_fb_bannerad_show() {
            return is_fb_bannerad_show;
        }

        public String getRandom_no() {
            return random_no;
        }

        public String getFb_advance_native_skippos() {
            return fb_advance_native_skippos;
        }

        public String getFirstpage_fb_duration() {
            return firstpage_fb_duration;
        }

        public String getIsAdshowOneTime() {
            return isAdshowOneTime;
        }

        public String getIs_live() {
            return is_live;
        }

        public String getGoogle_ad_interestial() {
            return google_ad_interestial;
        }

        public String getGoogle_banner() {
            return google_banner;
        }

        public String getFb_ad_interestial() {
            return fb_ad_interestial;
        }

        public String getFb_ad_interestial_duration() {
            return fb_ad_interestial_duration;
        }

        public String getFb_advance_native_adid() {
            return fb_advance_native_adid;
        }

        public String getFb_nativebanner() {
            return fb_nativebanner;
        }

        public String getCustom_adurl() {
            return custom_adurl;
        }

        public String getNew_url() {
            return new_url;
        }

        public String getCustomad_pkg() {
            return customad_pkg;
        }

        public String getCust_isshow() {
            return cust_isshow;
        }

        public String getNew_version_code() {
            return new_version_code;
        }

        public String getIs_update() {
            return is_update;
        }

        public String getIs_forcefully() {
            return is_forcefully;
        }

        public String getMessage() {
            return message;
        }

        public String getGoogle_native_appid() {
            return google_native_appid;
        }

        public String getGoogle_native_adid() {
            return google_native_adid;
        }

        public String getIs_nativeadvance_active() {
            return is_nativeadvance_active;
        }

        public String getNotiappname() {
            return notiappname;
        }

        public String getNotidesc() {
            return notidesc;
        }

        public String getNotiurl() {
            return notiurl;
        }

        public String getNotipkg() {
            return notipkg;
        }

        public String getIs_rate_dialog_show() {
            return is_rate_dialog_show;
        }

        public String getIs_exit_ad_show() {
            return is_exit_ad_show;
        }

        public String getExit_ad_link() {
            return exit_ad_link;
        }

        public String getExit_ad_title() {
            return exit_ad_title;
        }
    }
}
