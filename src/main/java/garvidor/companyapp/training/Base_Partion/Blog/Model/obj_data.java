/*
 * Gson target for the "data" object of a single-item response. "information" maps to an Obj_blog,
 * and "config" maps to the nested obj_config, whose three integer fields are read from
 * "comment_able", "discuss_able" and "bookmark_able". Each value is kept as decoded and exposed
 * through getter and setter pairs, without checks or conversion.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;

public class obj_data {
    @SerializedName("information")
    @Expose
    private Obj_blog information;
    @SerializedName("config")
    @Expose
    private obj_config config;

    public obj_config getConfig() {
        return config;
    }

    public Obj_blog getInformation() {
        return information;
    }

    public void setConfig(obj_config config) {
        this.config = config;
    }

    public void setInformation(Obj_blog information) {
        this.information = information;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing obj_data. It holds only the
     * three int values and their accessors.
     */
    public class obj_config {


        /**
         * Declared as int, so an absent key leaves the field at 0.
         */
        @SerializedName("comment_able")
        @Expose
        private int comment_able;
        @SerializedName("discuss_able")
        @Expose
        private int discuss_able;
        @SerializedName("bookmark_able")
        @Expose
        private int bookmark_able;

        public int getBookmark_able() {
            return bookmark_able;
        }

        public int getComment_able() {
            return comment_able;
        }

        public int getDiscuss_able() {
            return discuss_able;
        }

        public void setBookmark_able(int bookmark_able) {
            this.bookmark_able = bookmark_able;
        }

        public void setComment_able(int comment_able) {
            this.comment_able = comment_able;
        }

        public void setDiscuss_able(int discuss_able) {
            this.discuss_able = discuss_able;
        }
    }
}
