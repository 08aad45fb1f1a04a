/*
 * A Gson model of the single-teacher response: a list of Obj_Data items, an Obj_detail block, an
 * Obj_Meta block and a list of social media entries, each filled from the JSON key in its
 * SerializedName. The nested Social_media class maps each entry's JSON title and description onto
 * key and value.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Teacher_Single {

    /**
     * Each of these stays null when its key is absent from the JSON, and the lists stay null
     * rather than empty.
     */
    @SerializedName("data")
    @Expose
    private List<Obj_Data> data;
    @SerializedName("detail")
    @Expose
    private Obj_detail detail;
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    @SerializedName("social_media")
    @Expose
    private List<Social_media> social_media;

    public List<Obj_Data> getData() {
        return data;
    }

    public Obj_detail getDetail() {
        return detail;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Social_media> getSocial_media() {
        return social_media;
    }

    public void setData(List<Obj_Data> data) {
        this.data = data;
    }

    public void setDetail(Obj_detail detail) {
        this.detail = detail;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }

    public void setSocial_media(List<Social_media> social_media) {
        this.social_media = social_media;
    }

    public class Social_media {

        /**
         * The JSON title is stored as key and the JSON description as value, so getKey returns the
         * title text.
         */
        @SerializedName("title")
        @Expose
        private String key;
        @SerializedName("description")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
