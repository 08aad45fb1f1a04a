/*
 * Holds the SQLite schema names for the app's local tables as string constants, with one nested
 * class per table. Each nested class gives the table name in tbl_Name, its column names in col_
 * fields, and a DROP_TABLE statement built from that name. Every nested class implements
 * BaseColumns, so each also inherits the _ID and _COUNT column names. All values are compile-time
 * constants, so Java copies them into any class that reads them, and a change here reaches that
 * code only after it is recompiled.
 */
package garvidor.companyapp.training.Data;

import android.provider.BaseColumns;

/**
 * Acts only as a namespace. It has no fields or methods of its own, just static nested classes, so
 * it never needs an instance.
 */
public class BaseHandler {

    /**
     * Names for the fav_file table. Several of its column strings, such as status, type, title,
     * time and id_user, are the same as columns in other tables here, so a SQL join across those
     * tables has to qualify each column with its table name.
     */
    public static final class Scheme_Fav_File implements BaseColumns {
        public static final String tbl_Name = "fav_file";

        public static final String col_id_file = "id_file";
        public static final String col_id_user = "id_user";
        public static final String col_token = "token";
        /**
         * The field name says status_send, but the column stored in SQL is plain status, the same
         * string that col_status uses in other tables.
         */
        public static final String col_status_send = "status";
        public static final String col_type = "type";
        public static final String col_title = "title";
        public static final String col_name = "name_file";
        public static final String col_content = "content";
        public static final String col_file_img = "file_img";
        public static final String col_time = "time";
        public static final String col_final_time = "final_time";
        public static final String col_date = "date";
        public static final String col_name_course = "name_course";
        public static final String col_course_img = "course_img";
        public static final String col_name_train = "name_train";
        public static final String col_id_train = "id_train";
        public static final String col_train_img = "train_img";
        public static final String col_id_course = "id_course";

        /**
         * Concatenating the constant tbl_Name keeps DROP_TABLE a compile-time constant too. IF
         * EXISTS makes the statement do nothing, rather than fail, when the table is absent.
         */
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
        }




/**
 * Names for the files table, the widest schema here. Each file row also carries course, training
 * and teacher details beside its own name, size, link and timing columns.
 */
public static final class Scheme_Files implements BaseColumns {
    public static final String tbl_Name = "files";

    public static final String col_token = "token";
    public static final String col_status = "status";
    public static final String col_type = "type";
    public static final String col_name = "name";
    public static final String col_description = "description";
    public static final String col_category = "category";
    public static final String col_is_free = "is_free";
    public static final String col_watermarkable = "watermarkable";
    public static final String col_size = "size";
    public static final String col_link = "link";
    public static final String col_file_img = "file_img";
    public static final String col_course_img = "course_img";
    /**
     * Stored as training_img, whereas fav_file stores its training image in train_img. Code that
     * copies a row from one table to the other must map these names explicitly.
     */
    public static final String col_img_train = "training_img";
    public static final String col_time = "time";
    public static final String col_sort = "sort";
    public static final String col_id_user = "id_user";
    public static final String col_id_file = "id_file";
    public static final String col_final_time = "final_time";
    public static final String col_counter = "counter";
    public static final String col_course_name = "course_name";
    public static final String col_course_id = "course_id";
    public static final String col_teacher_img = "teacher_img";
    public static final String col_teacher_name = "teacher_name";
    /**
     * Stored as training_id, and col_course_id as course_id. The fav_file and reminder_product
     * tables use id_train and id_course instead.
     */
    public static final String col_train_id = "training_id";
    public static final String col_train_name = "training_name";
    public static final String col_des_course = "course_description";
    public static final String col_key_number = "key_number";


        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
        }


/**
 * Names for the channel table, which adds only an id column and an update column to the inherited
 * BaseColumns names.
 */
public static final class Scheme_Channel implements BaseColumns {
    public static final String tbl_Name = "channel";

    public static final String col_id_channel = "id_channel";
    public static final String col_update_channel = "update_channel";

    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;


}

    /**
     * Names for the config table, whose own columns are only status and type.
     */
    public static final class Scheme_Config implements BaseColumns {
        public static final String tbl_Name = "config";

        public static final String col_status = "status";
        public static final String col_type = "type";


        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;


    }

    public static final class Scheme_Reminder implements BaseColumns {
        /**
         * The table in SQL is reminder_product, not reminder. Queries must use this constant
         * rather than the class name.
         */
        public static final String tbl_Name = "reminder_product" ;

        public static final String col_updated_at = "updated_at";
        public static final String col_title = "title";
        public static final String col_content = "content";
        public static final String col_time = "time";
        public static final String col_day = "day";
        public static final String col_id_train = "id_train";
        public static final String col_id_user = "id_user";
        public static final String col_img_train = "img_train";
        public static final String col_name_train = "name_train";
        public static final String col_day_update = "day_update";
        public static final String col_before_time = "before_time";
        public static final String col_before_alarm = "before_alarm";
        public static final String col_repeat = "repeat";
        public static final String col_sound = "sound";
        public static final String col_status = "status";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
        }

    public static final class Scheme_Story implements BaseColumns {
        public static final String tbl_Name = "story" ;

        /**
         * Stored as uuid, so this is a different column from the inherited _ID, which is _id.
         */
        public static final String col_id = "uuid";
        public static final String col_id_clickable = "id_clickable";
        public static final String col_type_file = "type_file";
        public static final String col_type_clickable = "type_clickable";
        public static final String col_title = "title";
        public static final String col_icon_path = "icon_path";
        public static final String col_img_path = "img_path";
        public static final String col_sort = "sort";
        public static final String col_is_watch = "is_watch";
        public static final String col_last_hours = "last_hours";
        public static final String col_show_time = "time";
        /**
         * The field is named show_time, but the stored column is time.
         */
        public static final String col_ended_at = "ended_at";
        public static final String col_link_path = "link_path";
        public static final String col_training_related = "training_related";
        public static final String col_myvote = "myvote";


        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
        }



    /**
     * Names for the view_file table, with the start, end, percentage and count columns kept for
     * each file a user views.
     */
    public static final class Scheme_View_File implements BaseColumns {
        public static final String tbl_Name = "view_file" ;

        public static final String col_id_file = "id_file";
        public static final String col_id_user = "id_user";
        public static final String col_typefile = "type_file";
        public static final String col_enddate = "end_date";
        public static final String col_startdate = "start_date";
        public static final String col_is_send = "is_send";
        public static final String col_source = "source";
        public static final String col_time = "time";
        public static final String col_array_watch_time = "array_watch_time";
        public static final String col_percent_watch = "percent_watch";
        public static final String col_count_view = "count_view";
        public static final String col_count_complete = "count_complete";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
    }



    public static final class Scheme_Bascket_List implements BaseColumns {
        public static final String tbl_Name = "bascket_list" ;

        /**
         * Holds _id, the same string as the inherited BaseColumns._ID. Both constants therefore
         * name one column.
         */
        public static final String col_id = "_id";
        public static final String col_user_uuid = "user_uuid";
        public static final String col_item_uuid = "item_uuid";
        public static final String col_shop_product_uuid = "shop_product_uuid";
        public static final String col_category = "category";
        public static final String col_title = "title";
        public static final String col_price = "price";
        public static final String col_count = "count";
        public static final String col_image_path = "image_path";
        public static final String col_attributes = "attributes";
        public static final String col_api_token = "api_token";


        /**
         * Built from tbl_Name in the same way as the other DROP_TABLE constants. If the table does
         * not exist, running it has no effect.
         */
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + tbl_Name;
    }

}
