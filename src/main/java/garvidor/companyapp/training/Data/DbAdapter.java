package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Bascket_List;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Channel;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Config;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Fav_File;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Files;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Reminder;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_Story;
import garvidor.companyapp.training.Data.BaseHandler.Scheme_View_File;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;

/**
 * the app's local store (SQLite): downloaded files and the download queue, bookmarks (fav_file),
 * watch statistics (view_file), channels, stories and reminders. Tables and columns are those of {@link BaseHandler}.
 * download status of a file: -1 none, 0 queued/downloading, 1 stopped, 2 complete
 */
public class DbAdapter {

    private static final String DATABASE_NAME = "training.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_FILES = "CREATE TABLE " + Scheme_Files.tbl_Name + " ("
            + Scheme_Files._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Files.col_token + " TEXT, "
            + Scheme_Files.col_status + " INTEGER, "
            + Scheme_Files.col_type + " INTEGER, "
            + Scheme_Files.col_name + " TEXT, "
            + Scheme_Files.col_description + " TEXT, "
            + Scheme_Files.col_category + " TEXT, "
            + Scheme_Files.col_is_free + " INTEGER, "
            + Scheme_Files.col_watermarkable + " INTEGER, "
            + Scheme_Files.col_size + " TEXT, "
            + Scheme_Files.col_link + " TEXT, "
            + Scheme_Files.col_file_img + " TEXT, "
            + Scheme_Files.col_course_img + " TEXT, "
            + Scheme_Files.col_img_train + " TEXT, "
            + Scheme_Files.col_time + " TEXT, "
            + Scheme_Files.col_sort + " INTEGER, "
            + Scheme_Files.col_id_user + " TEXT, "
            + Scheme_Files.col_id_file + " TEXT, "
            + Scheme_Files.col_final_time + " TEXT, "
            + Scheme_Files.col_counter + " INTEGER, "
            + Scheme_Files.col_course_name + " TEXT, "
            + Scheme_Files.col_course_id + " TEXT, "
            + Scheme_Files.col_teacher_img + " TEXT, "
            + Scheme_Files.col_teacher_name + " TEXT, "
            + Scheme_Files.col_train_id + " TEXT, "
            + Scheme_Files.col_train_name + " TEXT, "
            + Scheme_Files.col_des_course + " TEXT, "
            + Scheme_Files.col_key_number + " INTEGER)";

    private static final String CREATE_FAV_FILE = "CREATE TABLE " + Scheme_Fav_File.tbl_Name + " ("
            + Scheme_Fav_File._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Fav_File.col_id_file + " TEXT, "
            + Scheme_Fav_File.col_id_user + " TEXT, "
            + Scheme_Fav_File.col_token + " TEXT, "
            + Scheme_Fav_File.col_status_send + " INTEGER, "
            + Scheme_Fav_File.col_type + " INTEGER, "
            + Scheme_Fav_File.col_title + " TEXT, "
            + Scheme_Fav_File.col_name + " TEXT, "
            + Scheme_Fav_File.col_content + " TEXT, "
            + Scheme_Fav_File.col_file_img + " TEXT, "
            + Scheme_Fav_File.col_time + " TEXT, "
            + Scheme_Fav_File.col_final_time + " TEXT, "
            + Scheme_Fav_File.col_date + " TEXT, "
            + Scheme_Fav_File.col_name_course + " TEXT, "
            + Scheme_Fav_File.col_course_img + " TEXT, "
            + Scheme_Fav_File.col_name_train + " TEXT, "
            + Scheme_Fav_File.col_id_train + " TEXT, "
            + Scheme_Fav_File.col_train_img + " TEXT, "
            + Scheme_Fav_File.col_id_course + " TEXT)";

    private static final String CREATE_CHANNEL = "CREATE TABLE " + Scheme_Channel.tbl_Name + " ("
            + Scheme_Channel._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Channel.col_id_channel + " TEXT, "
            + Scheme_Channel.col_update_channel + " TEXT)";

    private static final String CREATE_CONFIG = "CREATE TABLE " + Scheme_Config.tbl_Name + " ("
            + Scheme_Config._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Config.col_status + " INTEGER, "
            + Scheme_Config.col_type + " INTEGER)";

    private static final String CREATE_REMINDER = "CREATE TABLE " + Scheme_Reminder.tbl_Name + " ("
            + Scheme_Reminder._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Reminder.col_updated_at + " TEXT, "
            + Scheme_Reminder.col_title + " TEXT, "
            + Scheme_Reminder.col_content + " TEXT, "
            + Scheme_Reminder.col_time + " TEXT, "
            + Scheme_Reminder.col_day + " INTEGER, "
            + Scheme_Reminder.col_id_train + " TEXT, "
            + Scheme_Reminder.col_id_user + " TEXT, "
            + Scheme_Reminder.col_img_train + " TEXT, "
            + Scheme_Reminder.col_name_train + " TEXT, "
            + Scheme_Reminder.col_day_update + " INTEGER, "
            + Scheme_Reminder.col_before_time + " TEXT, "
            + Scheme_Reminder.col_before_alarm + " INTEGER, "
            + Scheme_Reminder.col_repeat + " TEXT, "
            + Scheme_Reminder.col_sound + " INTEGER, "
            + Scheme_Reminder.col_status + " INTEGER)";

    private static final String CREATE_STORY = "CREATE TABLE " + Scheme_Story.tbl_Name + " ("
            + Scheme_Story._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Story.col_id + " TEXT, "
            + Scheme_Story.col_id_clickable + " INTEGER, "
            + Scheme_Story.col_type_file + " INTEGER, "
            + Scheme_Story.col_type_clickable + " INTEGER, "
            + Scheme_Story.col_title + " TEXT, "
            + Scheme_Story.col_icon_path + " TEXT, "
            + Scheme_Story.col_img_path + " TEXT, "
            + Scheme_Story.col_sort + " INTEGER, "
            + Scheme_Story.col_is_watch + " INTEGER, "
            + Scheme_Story.col_last_hours + " TEXT, "
            + Scheme_Story.col_show_time + " TEXT, "
            + Scheme_Story.col_ended_at + " INTEGER, "
            + Scheme_Story.col_link_path + " TEXT, "
            + Scheme_Story.col_training_related + " INTEGER, "
            + Scheme_Story.col_myvote + " INTEGER)";

    private static final String CREATE_VIEW_FILE = "CREATE TABLE " + Scheme_View_File.tbl_Name + " ("
            + Scheme_View_File._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_View_File.col_id_file + " TEXT, "
            + Scheme_View_File.col_id_user + " TEXT, "
            + Scheme_View_File.col_typefile + " TEXT, "
            + Scheme_View_File.col_enddate + " TEXT, "
            + Scheme_View_File.col_startdate + " TEXT, "
            + Scheme_View_File.col_is_send + " TEXT, "
            + Scheme_View_File.col_source + " TEXT, "
            + Scheme_View_File.col_time + " TEXT, "
            + Scheme_View_File.col_array_watch_time + " TEXT, "
            + Scheme_View_File.col_percent_watch + " TEXT, "
            + Scheme_View_File.col_count_view + " INTEGER, "
            + Scheme_View_File.col_count_complete + " TEXT)";

    private static final String CREATE_BASCKET_LIST = "CREATE TABLE " + Scheme_Bascket_List.tbl_Name + " ("
            + Scheme_Bascket_List.col_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Scheme_Bascket_List.col_user_uuid + " TEXT, "
            + Scheme_Bascket_List.col_item_uuid + " TEXT, "
            + Scheme_Bascket_List.col_shop_product_uuid + " TEXT, "
            + Scheme_Bascket_List.col_category + " TEXT, "
            + Scheme_Bascket_List.col_title + " TEXT, "
            + Scheme_Bascket_List.col_price + " TEXT, "
            + Scheme_Bascket_List.col_count + " INTEGER, "
            + Scheme_Bascket_List.col_image_path + " TEXT, "
            + Scheme_Bascket_List.col_attributes + " TEXT, "
            + Scheme_Bascket_List.col_api_token + " TEXT)";

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_FILES);
            db.execSQL(CREATE_FAV_FILE);
            db.execSQL(CREATE_CHANNEL);
            db.execSQL(CREATE_CONFIG);
            db.execSQL(CREATE_REMINDER);
            db.execSQL(CREATE_STORY);
            db.execSQL(CREATE_VIEW_FILE);
            db.execSQL(CREATE_BASCKET_LIST);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(Scheme_Files.DROP_TABLE);
            db.execSQL(Scheme_Fav_File.DROP_TABLE);
            db.execSQL(Scheme_Channel.DROP_TABLE);
            db.execSQL(Scheme_Config.DROP_TABLE);
            db.execSQL(Scheme_Reminder.DROP_TABLE);
            db.execSQL(Scheme_Story.DROP_TABLE);
            db.execSQL(Scheme_View_File.DROP_TABLE);
            db.execSQL(Scheme_Bascket_List.DROP_TABLE);
            onCreate(db);
        }
    }

    private final DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    public DbAdapter open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    //===============// files: downloads and the download queue //=====================//

    private Obj_File cursorToFile(Cursor cursor) {
        Obj_File item = new Obj_File();
        item.setId_col(cursor.getInt(cursor.getColumnIndex(Scheme_Files._ID)));
        item.setToken(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_token)));
        item.setStatus(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_status)));
        item.setType(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_type)));
        item.setName(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_name)));
        item.setDescription(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_description)));
        item.setCategory(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_category)));
        item.setIs_free(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_is_free)));
        item.setWatermarkable(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_watermarkable)));
        item.setSize(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_size)));
        item.setLink(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_link)));
        item.setImg(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_file_img)));
        item.setCourse_img(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_course_img)));
        item.setImg_train(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_img_train)));
        item.setTime(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_time)));
        item.setSort(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_sort)));
        item.setUser_id(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_id_user)));
        item.setId(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_id_file)));
        item.setCounter(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_counter)));
        item.setName_course(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_course_name)));
        item.setId_course(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_course_id)));
        item.setTeacher_img(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_teacher_img)));
        item.setTeacher_name(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_teacher_name)));
        item.setId_train(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_train_id)));
        item.setName_train(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_train_name)));
        item.setDescription_course(cursor.getString(cursor.getColumnIndex(Scheme_Files.col_des_course)));
        item.setKeyNumber(cursor.getInt(cursor.getColumnIndex(Scheme_Files.col_key_number)));
        return item;
    }

    private List<Obj_File> selectFiles(String selection, String[] selectionArgs, String orderBy) {
        List<Obj_File> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Files.tbl_Name, null, selection, selectionArgs, null, null, orderBy);
        while (cursor.moveToNext()) {
            list.add(cursorToFile(cursor));
        }
        cursor.close();
        return list;
    }

    private Obj_File selectFile(String selection, String[] selectionArgs, String orderBy) {
        Obj_File item = null;
        Cursor cursor = db.query(Scheme_Files.tbl_Name, null, selection, selectionArgs, null, null, orderBy, "1");
        if (cursor.moveToFirst()) {
            item = cursorToFile(cursor);
        }
        cursor.close();
        return item;
    }

    private String selectFileColumn(String column, String selection, String[] selectionArgs) {
        String value = null;
        Cursor cursor = db.query(Scheme_Files.tbl_Name, new String[]{column}, selection, selectionArgs, null, null, null, "1");
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    public void INSERT_Files(Obj_File item) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_token, item.getToken());
        values.put(Scheme_Files.col_status, item.getStatus());
        values.put(Scheme_Files.col_type, item.getType());
        values.put(Scheme_Files.col_name, item.getName());
        values.put(Scheme_Files.col_description, item.getDescription());
        values.put(Scheme_Files.col_category, item.getCategory());
        values.put(Scheme_Files.col_is_free, item.getIs_free());
        values.put(Scheme_Files.col_watermarkable, item.getWatermarkable());
        values.put(Scheme_Files.col_size, item.getSize());
        values.put(Scheme_Files.col_link, item.getLink());
        values.put(Scheme_Files.col_file_img, item.getImg());
        values.put(Scheme_Files.col_course_img, item.getCourse_img());
        values.put(Scheme_Files.col_img_train, item.getImg_train());
        values.put(Scheme_Files.col_time, item.getTime());
        values.put(Scheme_Files.col_sort, item.getSort());
        values.put(Scheme_Files.col_id_user, item.getUser_id());
        values.put(Scheme_Files.col_id_file, item.getId());
        values.put(Scheme_Files.col_counter, item.getCounter());
        values.put(Scheme_Files.col_course_name, item.getName_course());
        values.put(Scheme_Files.col_course_id, item.getId_course());
        values.put(Scheme_Files.col_teacher_img, item.getTeacher_img());
        values.put(Scheme_Files.col_teacher_name, item.getTeacher_name());
        values.put(Scheme_Files.col_train_id, item.getId_train());
        values.put(Scheme_Files.col_train_name, item.getName_train());
        values.put(Scheme_Files.col_des_course, item.getDescription_course());
        values.put(Scheme_Files.col_key_number, item.getKeyNumber());
        db.insert(Scheme_Files.tbl_Name, null, values);
    }

    /**
     * @return the row id of the file with this token, 0 when it is not in the table
     */
    public int getIdFileMediaByLink(String token) {
        int id = 0;
        Cursor cursor = db.query(Scheme_Files.tbl_Name, new String[]{Scheme_Files._ID},
                Scheme_Files.col_token + "=?", new String[]{token}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    public void UPDATE_FILE(String token, int watermarkable) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_watermarkable, watermarkable);
        db.update(Scheme_Files.tbl_Name, values, Scheme_Files.col_token + "=?", new String[]{token});
    }

    public void UPDATE_STATUS_DOWNLOAD(String token, int status) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_status, status);
        db.update(Scheme_Files.tbl_Name, values, Scheme_Files.col_token + "=?", new String[]{token});
    }

    public void UPDATE_STATUS_DOWNLOAD_BY_ID(String id_file, int status) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_status, status);
        db.update(Scheme_Files.tbl_Name, values, Scheme_Files.col_id_file + "=?", new String[]{id_file});
    }

    /**
     * @return true when a file waits in the download queue (status 0)
     */
    public boolean COUNT_ITEM_DOWNLOAD() {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + Scheme_Files.tbl_Name
                + " WHERE " + Scheme_Files.col_status + "=0", null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count > 0;
    }

    /**
     * the download list: files whose status is neither of the two given
     */
    public List<Obj_File> SELECT_LISTDOWNLOAD_NOT_STATUS(int status1, int status2) {
        return selectFiles(Scheme_Files.col_status + "!=? AND " + Scheme_Files.col_status + "!=?",
                new String[]{String.valueOf(status1), String.valueOf(status2)}, Scheme_Files._ID);
    }

    public Obj_File SELECT_ITEM_DOWNLOAD(String id_file) {
        return selectFile(Scheme_Files.col_id_file + "=?", new String[]{id_file}, null);
    }

    /**
     * all the files of a course, to show their download status
     */
    public List<Obj_File> SELECT_LISTMEDIA(String id_course) {
        return selectFiles(Scheme_Files.col_course_id + "=?", new String[]{id_course}, Scheme_Files.col_sort);
    }

    public void DELETE_BYID_DOWNLOAD(String id_file) {
        db.delete(Scheme_Files.tbl_Name, Scheme_Files.col_id_file + "=?", new String[]{id_file});
    }

    public void DELETE_BYID_File(String id_file) {
        db.delete(Scheme_Files.tbl_Name, Scheme_Files.col_id_file + "=?", new String[]{id_file});
    }

    public void DELETE_BYTYPE_DOWNLOAD(String type) {
        db.delete(Scheme_Files.tbl_Name, Scheme_Files.col_type + "=?", new String[]{type});
    }

    public void DELETE_ALL_DATA_TABLE(String tbl_Name) {
        db.delete(tbl_Name, null, null);
    }

    public int getKeyNumber(String name_file) {
        if (name_file == null) return 0;
        String key = selectFileColumn(Scheme_Files.col_key_number, Scheme_Files.col_name + "=?", new String[]{name_file});
        return key == null ? 0 : Integer.parseInt(key);
    }

    //===============// last position in a file (final_time) //=====================//

    public String Select_Pos_By_Id(String token) {
        return selectFileColumn(Scheme_Files.col_final_time, Scheme_Files.col_token + "=?", new String[]{token});
    }

    public void UPDATE_Final_Time(String token, String final_time) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_final_time, final_time);
        db.update(Scheme_Files.tbl_Name, values, Scheme_Files.col_token + "=?", new String[]{token});
    }

    public void UPDATE_Final_Time_by_id(String token, String final_time) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Files.col_final_time, final_time);
        db.update(Scheme_Files.tbl_Name, values, Scheme_Files.col_token + "=?", new String[]{token});
    }

    //===============// offline library: trainings -> courses -> files //=====================//

    private static final String COMPLETE = Scheme_Files.col_status + "=2";

    public List<Obj_Data> SELECT_LISTTrain(String id_user) {
        List<Obj_Data> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Files.tbl_Name,
                new String[]{Scheme_Files.col_train_id, Scheme_Files.col_train_name, Scheme_Files.col_img_train},
                Scheme_Files.col_id_user + "=? AND " + COMPLETE + " AND " + Scheme_Files.col_train_id + " IS NOT NULL",
                new String[]{id_user}, Scheme_Files.col_train_id, null, Scheme_Files._ID);
        while (cursor.moveToNext()) {
            Obj_Data item = new Obj_Data();
            item.setUuid(cursor.getString(0));
            item.setTitle(cursor.getString(1));
            item.setImagePath(cursor.getString(2));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public List<Obj_Data> SELECT_LISTCourse(String id_train, String id_user) {
        List<Obj_Data> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Files.tbl_Name,
                new String[]{Scheme_Files.col_course_id, Scheme_Files.col_course_name, Scheme_Files.col_course_img},
                Scheme_Files.col_train_id + "=? AND " + Scheme_Files.col_id_user + "=? AND " + COMPLETE
                        + " AND " + Scheme_Files.col_course_id + " IS NOT NULL",
                new String[]{id_train, id_user}, Scheme_Files.col_course_id, null, Scheme_Files._ID);
        while (cursor.moveToNext()) {
            Obj_Data item = new Obj_Data();
            item.setUuid(cursor.getString(0));
            item.setTitle(cursor.getString(1));
            item.setImagePath(cursor.getString(2));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public List<Obj_File> SELECT_LISTFile(String id_course, String id_user) {
        return selectFiles(Scheme_Files.col_course_id + "=? AND " + Scheme_Files.col_id_user + "=? AND " + COMPLETE,
                new String[]{id_course, id_user}, Scheme_Files.col_sort);
    }

    public List<Obj_File> SELECT_LISTFile_Type(String id_course, int type, String id_user) {
        return selectFiles(Scheme_Files.col_course_id + "=? AND " + Scheme_Files.col_type + "=? AND "
                        + Scheme_Files.col_id_user + "=? AND " + COMPLETE,
                new String[]{id_course, String.valueOf(type), id_user}, Scheme_Files.col_sort);
    }

    //===============// audio player: the downloaded voice files of a course //=====================//

    private static final String PLAYER_FILES = Scheme_Files.col_course_id + "=? AND "
            + Scheme_Files.col_type + "=2 AND " + COMPLETE;
    private static final String PLAYER_ORDER = Scheme_Files.col_sort + " ASC, " + Scheme_Files.col_id_file + " ASC";

    public List<Obj_File> Select_Player_List(String id_course) {
        return selectFiles(PLAYER_FILES, new String[]{id_course}, PLAYER_ORDER);
    }

    /**
     * @return the first voice file of the course
     */
    public Obj_File Select_Item_Play_File(String id_course) {
        return selectFile(PLAYER_FILES, new String[]{id_course}, PLAYER_ORDER);
    }

    /**
     * @return the last voice file of the course in ascending order (the one before the first)
     */
    public Obj_File Select_Item_Play_File_ASC(String id_course) {
        Obj_File item = null;
        Cursor cursor = db.query(Scheme_Files.tbl_Name, null, PLAYER_FILES, new String[]{id_course}, null, null, PLAYER_ORDER);
        if (cursor.moveToLast()) {
            item = cursorToFile(cursor);
        }
        cursor.close();
        return item;
    }

    /**
     * @return the id of the voice file after the given one in the course, null after the last
     */
    public String Player_NextFile(String id_file, int sort, String id_course) {
        Obj_File item = selectFile(PLAYER_FILES + " AND (" + Scheme_Files.col_sort + ">? OR ("
                        + Scheme_Files.col_sort + "=? AND " + Scheme_Files.col_id_file + ">?))",
                new String[]{id_course, String.valueOf(sort), String.valueOf(sort), id_file}, PLAYER_ORDER);
        return item == null ? null : item.getId();
    }

    /**
     * @return the id of the voice file before the given one in the course, null before the first
     */
    public String Player_BeforeFile(String id_file, int sort, String id_course) {
        Obj_File item = selectFile(PLAYER_FILES + " AND (" + Scheme_Files.col_sort + "<? OR ("
                        + Scheme_Files.col_sort + "=? AND " + Scheme_Files.col_id_file + "<?))",
                new String[]{id_course, String.valueOf(sort), String.valueOf(sort), id_file},
                Scheme_Files.col_sort + " DESC, " + Scheme_Files.col_id_file + " DESC");
        return item == null ? null : item.getId();
    }

    public String Select_Id_Course(String id_file) {
        return selectFileColumn(Scheme_Files.col_course_id, Scheme_Files.col_id_file + "=?", new String[]{id_file});
    }

    public String Select_Id_Train(String id_course) {
        return selectFileColumn(Scheme_Files.col_train_id, Scheme_Files.col_course_id + "=?", new String[]{id_course});
    }

    //===============// bookmarks (fentetro): saved times in a file //=====================//

    private Obj_FenteTro cursorToFenteTro(Cursor cursor) {
        Obj_FenteTro item = new Obj_FenteTro();
        item.setId_file(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_id_file)));
        item.setToken(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_token)));
        item.setType(cursor.getInt(cursor.getColumnIndex(Scheme_Fav_File.col_type)));
        item.setTitle(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_title)));
        item.setContent(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_content)));
        item.setName_file(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_name)));
        item.setFile_img(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_file_img)));
        item.setTime(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_time)));
        item.setFinal_time(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_final_time)));
        item.setId_course(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_id_course)));
        item.setName_course(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_name_course)));
        item.setCourse_img(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_course_img)));
        item.setId_train(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_id_train)));
        item.setName_train(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_name_train)));
        item.setTrain_img(cursor.getString(cursor.getColumnIndex(Scheme_Fav_File.col_train_img)));
        return item;
    }

    private List<Obj_FenteTro> selectFenteTro(String selection, String[] selectionArgs, String groupBy) {
        List<Obj_FenteTro> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Fav_File.tbl_Name, null, selection, selectionArgs, groupBy, null, Scheme_Fav_File._ID);
        while (cursor.moveToNext()) {
            list.add(cursorToFenteTro(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * one item for each training that has bookmarks
     */
    public List<Obj_FenteTro> SELECT_LIst_FenteTro_Train(String id_user) {
        return selectFenteTro(Scheme_Fav_File.col_id_user + "=?", new String[]{id_user}, Scheme_Fav_File.col_id_train);
    }

    /**
     * one item for each course of the training that has bookmarks
     */
    public List<Obj_FenteTro> SELECT_LIst_FenteTro_Course(String id_user, String id_train) {
        return selectFenteTro(Scheme_Fav_File.col_id_user + "=? AND " + Scheme_Fav_File.col_id_train + "=?",
                new String[]{id_user, id_train}, Scheme_Fav_File.col_id_course);
    }

    /**
     * the bookmarks of a course
     */
    public List<Obj_FenteTro> SELECT_LIst_FenteTro_File(String id_user, String id_course) {
        return selectFenteTro(Scheme_Fav_File.col_id_user + "=? AND " + Scheme_Fav_File.col_id_course + "=?",
                new String[]{id_user, id_course}, null);
    }

    public void DELETE_BYIDFILE_FenteTro(String id_file, String time) {
        db.delete(Scheme_Fav_File.tbl_Name, Scheme_Fav_File.col_id_file + "=? AND " + Scheme_Fav_File.col_time + "=?",
                new String[]{id_file, time});
    }

    /**
     * saves a bookmark of the user (Dialog_FenteTro), not yet sent (status 0)
     */
    public void INSERT_FenteTro(Obj_FenteTro item, String id_user, String date) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Fav_File.col_id_file, item.getId_file());
        values.put(Scheme_Fav_File.col_id_user, id_user);
        values.put(Scheme_Fav_File.col_token, item.getToken());
        values.put(Scheme_Fav_File.col_status_send, 0);
        values.put(Scheme_Fav_File.col_type, item.getType());
        values.put(Scheme_Fav_File.col_title, item.getTitle());
        values.put(Scheme_Fav_File.col_name, item.getName_file());
        values.put(Scheme_Fav_File.col_content, item.getContent());
        values.put(Scheme_Fav_File.col_file_img, item.getFile_img());
        values.put(Scheme_Fav_File.col_time, item.getTime());
        values.put(Scheme_Fav_File.col_final_time, item.getFinal_time());
        values.put(Scheme_Fav_File.col_date, date);
        values.put(Scheme_Fav_File.col_name_course, item.getName_course());
        values.put(Scheme_Fav_File.col_course_img, item.getCourse_img());
        values.put(Scheme_Fav_File.col_name_train, item.getName_train());
        values.put(Scheme_Fav_File.col_id_train, item.getId_train());
        values.put(Scheme_Fav_File.col_train_img, item.getTrain_img());
        values.put(Scheme_Fav_File.col_id_course, item.getId_course());
        db.insert(Scheme_Fav_File.tbl_Name, null, values);
    }

    public void DELETE_BYTYPE_Fav(String type) {
        db.delete(Scheme_Fav_File.tbl_Name, Scheme_Fav_File.col_type + "=?", new String[]{type});
    }

    /**
     * @return the downloaded file that the user has bookmarked, to play it
     */
    public Obj_File SELECT_FenteTro(String id_user, String id_file) {
        return selectFile(Scheme_Files.col_id_file + "=? AND " + Scheme_Files.col_id_file + " IN (SELECT "
                        + Scheme_Fav_File.col_id_file + " FROM " + Scheme_Fav_File.tbl_Name + " WHERE "
                        + Scheme_Fav_File.col_id_user + "=?)",
                new String[]{id_file, id_user}, null);
    }

    /**
     * @return the downloaded file of the user's bookmark at this time, as the player's list
     */
    public List<Obj_File> Select_Player_Listfavfile(String id_user, String id_file, String time) {
        return selectFiles(Scheme_Files.col_id_file + "=? AND " + Scheme_Files.col_id_file + " IN (SELECT "
                        + Scheme_Fav_File.col_id_file + " FROM " + Scheme_Fav_File.tbl_Name + " WHERE "
                        + Scheme_Fav_File.col_id_user + "=? AND " + Scheme_Fav_File.col_time + "=?)",
                new String[]{id_file, id_user, time}, Scheme_Files._ID);
    }

    //===============// watch statistics of files (view_file) //=====================//

    private Obj_ViewFile cursorToViewFile(Cursor cursor) {
        Obj_ViewFile item = new Obj_ViewFile();
        item.set_id(cursor.getInt(cursor.getColumnIndex(Scheme_View_File._ID)));
        item.setId_file(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_id_file)));
        item.setId_user(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_id_user)));
        item.setType_file(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_typefile)));
        item.setEnd_date(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_enddate)));
        item.setStart_date(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_startdate)));
        item.setIsSend(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_is_send)));
        item.setSource(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_source)));
        item.setTime(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_time)));
        item.setArrayWatchTime(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_array_watch_time)));
        item.setPercent_watch(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_percent_watch)));
        item.setCount_view(cursor.getInt(cursor.getColumnIndex(Scheme_View_File.col_count_view)));
        item.setCount_complete(cursor.getString(cursor.getColumnIndex(Scheme_View_File.col_count_complete)));
        return item;
    }

    public void INSERT_ViewFile(Obj_ViewFile item) {
        ContentValues values = new ContentValues();
        values.put(Scheme_View_File.col_id_file, item.getId_file());
        values.put(Scheme_View_File.col_id_user, item.getId_user());
        values.put(Scheme_View_File.col_typefile, item.getType_file());
        values.put(Scheme_View_File.col_enddate, item.getEnd_date());
        values.put(Scheme_View_File.col_startdate, item.getStart_date());
        values.put(Scheme_View_File.col_is_send, item.getIsSend());
        values.put(Scheme_View_File.col_source, item.getSource());
        values.put(Scheme_View_File.col_time, item.getTime());
        values.put(Scheme_View_File.col_array_watch_time, item.getArrayWatchTime());
        values.put(Scheme_View_File.col_percent_watch, item.getPercent_watch());
        values.put(Scheme_View_File.col_count_view, item.getCount_view());
        values.put(Scheme_View_File.col_count_complete, item.getCount_complete());
        db.insert(Scheme_View_File.tbl_Name, null, values);
    }

    /**
     * @return the user's record for the file; an empty one (all null) when there is none
     */
    public Obj_ViewFile SELECT_ViewFile(String id_user, String id_file) {
        Obj_ViewFile item = new Obj_ViewFile();
        Cursor cursor = db.query(Scheme_View_File.tbl_Name, null,
                Scheme_View_File.col_id_user + "=? AND " + Scheme_View_File.col_id_file + "=?",
                new String[]{id_user, id_file}, null, null, Scheme_View_File._ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            item = cursorToViewFile(cursor);
        }
        cursor.close();
        return item;
    }

    public List<Obj_ViewFile> SELECT_ViewFile_BySend(String is_send) {
        List<Obj_ViewFile> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_View_File.tbl_Name, null, Scheme_View_File.col_is_send + "=?",
                new String[]{is_send}, null, null, Scheme_View_File._ID);
        while (cursor.moveToNext()) {
            list.add(cursorToViewFile(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * after the records were sent: resets the completed count and marks them sent
     */
    public void UPDATE_Count_ViewFile(String id_user, String id_file, String count_complete, String is_send, String percent_watch) {
        ContentValues values = new ContentValues();
        values.put(Scheme_View_File.col_count_complete, count_complete);
        values.put(Scheme_View_File.col_is_send, is_send);
        values.put(Scheme_View_File.col_percent_watch, percent_watch);
        db.update(Scheme_View_File.tbl_Name, values,
                Scheme_View_File.col_id_user + "=? AND " + Scheme_View_File.col_id_file + "=?",
                new String[]{id_user, id_file});
    }

    public void UPDATE_ViewFile_final(String id_user, String id_file, String percent_watch, String array_watch_time,
                                      String count_complete, String is_send, int time, String source) {
        ContentValues values = new ContentValues();
        values.put(Scheme_View_File.col_percent_watch, percent_watch);
        values.put(Scheme_View_File.col_array_watch_time, array_watch_time);
        values.put(Scheme_View_File.col_count_complete, count_complete);
        values.put(Scheme_View_File.col_is_send, is_send);
        values.put(Scheme_View_File.col_time, String.valueOf(time));
        values.put(Scheme_View_File.col_source, source);
        db.update(Scheme_View_File.tbl_Name, values,
                Scheme_View_File.col_id_user + "=? AND " + Scheme_View_File.col_id_file + "=?",
                new String[]{id_user, id_file});
    }

    //===============// channels: last update seen //=====================//

    public List<Ser_Single_Channel> SELECT_List_CHANNEL() {
        List<Ser_Single_Channel> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Channel.tbl_Name,
                new String[]{Scheme_Channel.col_id_channel, Scheme_Channel.col_update_channel},
                null, null, null, null, Scheme_Channel._ID);
        while (cursor.moveToNext()) {
            Ser_Single_Channel item = new Ser_Single_Channel();
            item.setUuid(cursor.getString(0));
            item.setLast_update_message(cursor.getString(1));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public boolean getExistedChannel(String id_channel) {
        Cursor cursor = db.query(Scheme_Channel.tbl_Name, new String[]{Scheme_Channel._ID},
                Scheme_Channel.col_id_channel + "=?", new String[]{id_channel}, null, null, null, "1");
        boolean existed = cursor.moveToFirst();
        cursor.close();
        return existed;
    }

    public void INSERT_Channel(Ser_Single_Channel channel) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Channel.col_id_channel, channel.getUuid());
        values.put(Scheme_Channel.col_update_channel, channel.getLast_update_message());
        db.insert(Scheme_Channel.tbl_Name, null, values);
    }

    public void UPDATE_Channel(String id_channel, String update_channel) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Channel.col_update_channel, update_channel);
        db.update(Scheme_Channel.tbl_Name, values, Scheme_Channel.col_id_channel + "=?", new String[]{id_channel});
    }

    //===============// stories //=====================//

    private Obj_Story cursorToStory(Cursor cursor) {
        Obj_Story item = new Obj_Story();
        item.setUuid(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_id)));
        item.setId_clickable(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_id_clickable)));
        item.setType_file(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_type_file)));
        item.setType_clickable(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_type_clickable)));
        item.setTitle(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_title)));
        item.setIcon_path(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_icon_path)));
        item.setImgPath(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_img_path)));
        item.setSort(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_sort)));
        item.setIs_watch(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_is_watch)));
        item.setLast_hours(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_last_hours)));
        item.setTime(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_show_time)));
        item.setEndedAt(cursor.getLong(cursor.getColumnIndex(Scheme_Story.col_ended_at)));
        item.setLinkPath(cursor.getString(cursor.getColumnIndex(Scheme_Story.col_link_path)));
        item.setTraining_related(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_training_related)));
        item.setMyvote(cursor.getInt(cursor.getColumnIndex(Scheme_Story.col_myvote)));
        return item;
    }

    /**
     * @return the stored story; an empty one when it is not stored
     */
    public Obj_Story SELECT_story(String uuid) {
        Obj_Story item = new Obj_Story();
        Cursor cursor = db.query(Scheme_Story.tbl_Name, null, Scheme_Story.col_id + "=?", new String[]{uuid},
                null, null, null, "1");
        if (cursor.moveToFirst()) {
            item = cursorToStory(cursor);
        }
        cursor.close();
        return item;
    }

    public void UPDATE_Story(String uuid, int is_watch) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Story.col_is_watch, is_watch);
        db.update(Scheme_Story.tbl_Name, values, Scheme_Story.col_id + "=?", new String[]{uuid});
    }

    public List<Obj_Story> SELECT_List_Story_not_watch() {
        List<Obj_Story> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Story.tbl_Name, null, Scheme_Story.col_is_watch + "=0", null,
                null, null, Scheme_Story.col_sort);
        while (cursor.moveToNext()) {
            list.add(cursorToStory(cursor));
        }
        cursor.close();
        return list;
    }

    //===============// server configuration (stored by Splash, read by Splash.GetConfigs) //=====================//

    // replaces the stored configuration entries; they keep the server's order
    public void INSERT_Configs(List<Obj_Configs> configs) {
        db.delete(Scheme_Config.tbl_Name, null, null);
        for (Obj_Configs item : configs) {
            ContentValues values = new ContentValues();
            values.put(Scheme_Config.col_type, item.getType());
            values.put(Scheme_Config.col_status, item.getStatus());
            db.insert(Scheme_Config.tbl_Name, null, values);
        }
    }

    public List<Obj_Configs> SELECT_Configs() {
        List<Obj_Configs> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Config.tbl_Name, null, null, null, null, null, Scheme_Config._ID);
        while (cursor.moveToNext()) {
            Obj_Configs item = new Obj_Configs();
            item.setType(cursor.getInt(cursor.getColumnIndex(Scheme_Config.col_type)));
            item.setStatus(cursor.getInt(cursor.getColumnIndex(Scheme_Config.col_status)));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    //===============// reminders //=====================//

    private Obj_reminder cursorToReminder(Cursor cursor) {
        Obj_reminder item = new Obj_reminder();
        item.setId_reminder(cursor.getInt(cursor.getColumnIndex(Scheme_Reminder._ID)));
        item.setTitle(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_title)));
        item.setContent(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_content)));
        item.setTime(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_time)));
        item.setDay(cursor.getInt(cursor.getColumnIndex(Scheme_Reminder.col_day)));
        item.setDay_push(cursor.getInt(cursor.getColumnIndex(Scheme_Reminder.col_day_update)));
        item.setRepeat(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_repeat)));
        item.setSound(cursor.getInt(cursor.getColumnIndex(Scheme_Reminder.col_sound)));
        item.setStatus(cursor.getInt(cursor.getColumnIndex(Scheme_Reminder.col_status)));
        item.setId_train(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_id_train)));
        item.setName_train(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_name_train)));
        item.setId_user(cursor.getString(cursor.getColumnIndex(Scheme_Reminder.col_id_user)));
        return item;
    }

    private ContentValues reminderValues(Obj_reminder item) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Reminder.col_title, item.getTitle());
        values.put(Scheme_Reminder.col_content, item.getContent());
        values.put(Scheme_Reminder.col_time, item.getTime());
        values.put(Scheme_Reminder.col_day, item.getDay());
        values.put(Scheme_Reminder.col_day_update, item.getDay_push());
        values.put(Scheme_Reminder.col_repeat, item.getRepeat());
        values.put(Scheme_Reminder.col_sound, item.getSound());
        values.put(Scheme_Reminder.col_status, item.getStatus());
        values.put(Scheme_Reminder.col_id_train, item.getId_train());
        values.put(Scheme_Reminder.col_name_train, item.getName_train());
        values.put(Scheme_Reminder.col_id_user, item.getId_user());
        return values;
    }

    private List<Obj_reminder> selectReminders(String selection, String[] selectionArgs) {
        List<Obj_reminder> list = new ArrayList<>();
        Cursor cursor = db.query(Scheme_Reminder.tbl_Name, null, selection, selectionArgs, null, null, Scheme_Reminder._ID);
        while (cursor.moveToNext()) {
            list.add(cursorToReminder(cursor));
        }
        cursor.close();
        return list;
    }

    public void INSERT_Reminder(Obj_reminder item) {
        db.insert(Scheme_Reminder.tbl_Name, null, reminderValues(item));
    }

    public void UPDATE_Reminder(Obj_reminder item, Integer id_reminder) {
        db.update(Scheme_Reminder.tbl_Name, reminderValues(item), Scheme_Reminder._ID + "=?",
                new String[]{String.valueOf(id_reminder)});
    }

    public void DELETE_BYID_Reminder(int id_reminder) {
        db.delete(Scheme_Reminder.tbl_Name, Scheme_Reminder._ID + "=?", new String[]{String.valueOf(id_reminder)});
    }

    public List<Obj_reminder> SELECT_Reminder_By_TrainUuid(String id_train) {
        return selectReminders(Scheme_Reminder.col_id_train + "=?", new String[]{id_train});
    }

    public List<Obj_reminder> SELECT_Reminder_By_UserUuid(String id_user) {
        return selectReminders(Scheme_Reminder.col_id_user + "=?", new String[]{id_user});
    }

    /**
     * a reminder was pushed: remembers the weekday it was pushed on and its status
     */
    public void UPDATE_dayupdate_PUSH_LIST(int day_update, int status, int id_reminder) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Reminder.col_day_update, day_update);
        values.put(Scheme_Reminder.col_status, status);
        db.update(Scheme_Reminder.tbl_Name, values, Scheme_Reminder._ID + "=?", new String[]{String.valueOf(id_reminder)});
    }

    public void UPDATE_status_PUSH_LIST(int status, int id_reminder) {
        ContentValues values = new ContentValues();
        values.put(Scheme_Reminder.col_status, status);
        db.update(Scheme_Reminder.tbl_Name, values, Scheme_Reminder._ID + "=?", new String[]{String.valueOf(id_reminder)});
    }
}
