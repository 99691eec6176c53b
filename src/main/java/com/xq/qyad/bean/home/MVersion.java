/*
 * Holds an int flag plus a nested Version of three strings. All fields are public and read back
 * unchanged by getters, and version reads as null until something assigns it.
 */
package com.xq.qyad.bean.home;

public class MVersion {
    public int need_update;
    public Version version;

    public int getNeed_update() { return need_update; }

    public Version getVersion() { return version; }

    public static class Version {
        public String download_url;
        public String update_desc;
        public String version_num;

        public String getDownload_url() { return download_url; }

        public String getUpdate_desc() { return update_desc; }

        public String getVersion_num() { return version_num; }
    }
}
