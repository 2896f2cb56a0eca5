/*
 * Maps one JSON reply into fields through Gson. The top level holds a status code, page number,
 * limit and message, plus a list of Info entries under the info key.
 */
package com.example.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeInfo {
    /**
     * Each SerializedName value matches its field name, and Gson reads the annotation. A field can
     * therefore be renamed without changing the JSON it reads, as long as the annotation stays.
     */
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("page_no")
    public int page_no;

    @SerializedName("limit")
    public int limit;

    @SerializedName("msg")
    public String msg;

    /**
     * Gson leaves this null when the reply has no info key, so readers should check it before
     * iterating.
     */
    @SerializedName("info")
    public List<Info> listInfo;


    /**
     * Holds one entry per theme: an id, a package name, banner and icon strings, and numbered
     * groups of strings.
     */
    public class Info {
        @SerializedName("theme_id")
        public String theme_id;

        @SerializedName("t_name")
        public String t_name;

        @SerializedName("t_packagename")
        public String t_packagename;

        @SerializedName("t_banner")
        public String t_banner;

        @SerializedName("t_icon")
        public String t_icon;

        @SerializedName("t_c_code")
        public String t_c_code;

        /**
         * Groups 1 to 6 each carry p, n and w keys, while groups 7 to 10 carry only p and n. Only
         * groups 1 and 2 add pri and pt keys.
         */
        @SerializedName("t_p_1")
        public String t_p_1;

        @SerializedName("t_n_1")
        public String t_n_1;

        @SerializedName("t_w_1")
        public String t_w_1;

        @SerializedName("t_p_2")
        public String t_p_2;

        @SerializedName("t_n_2")
        public String t_n_2;

        @SerializedName("t_w_2")
        public String t_w_2;

        @SerializedName("t_pri_1")
        public String t_pri_1;

        @SerializedName("t_pri_2")
        public String t_pri_2;

        @SerializedName("t_pt_1")
        public String t_pt_1;

        @SerializedName("t_pt_2")
        public String t_pt_2;

        @SerializedName("t_p_3")
        public String t_p_3;

        @SerializedName("t_n_3")
        public String t_n_3;

        @SerializedName("t_w_3")
        public String t_w_3;

        @SerializedName("t_p_4")
        public String t_p_4;

        @SerializedName("t_n_4")
        public String t_n_4;

        @SerializedName("t_w_4")
        public String t_w_4;

        @SerializedName("t_p_5")
        public String t_p_5;

        @SerializedName("t_n_5")
        public String t_n_5;

        @SerializedName("t_w_5")
        public String t_w_5;

        @SerializedName("t_p_6")
        public String t_p_6;

        @SerializedName("t_n_6")
        public String t_n_6;

        @SerializedName("t_w_6")
        public String t_w_6;

        @SerializedName("t_p_7")
        public String t_p_7;

        @SerializedName("t_n_7")
        public String t_n_7;

        @SerializedName("t_p_8")
        public String t_p_8;

        @SerializedName("t_n_8")
        public String t_n_8;

        @SerializedName("t_n_9")
        public String t_n_9;

        @SerializedName("t_p_9")
        public String t_p_9;

        @SerializedName("t_n_10")
        public String t_n_10;

        @SerializedName("t_p_10")
        public String t_p_10;
    }
}
