/*
 * Works out where the app keeps its voice, pdf, image, video and channel files, and creates those
 * folders. The local base is a folder under the path from getPathEnviroment. The card base is the
 * second entry of the external media dirs. The "active" getters use the card base only when that
 * directory exists and the shared preference allows card access; otherwise they use the local
 * base. checkEnvoirmentHide creates the active folders plus a .nomedia file. getFileByType
 * searches the local folder first and then the card folder.
 */
package garvidor.companyapp.training.Component.sdStorage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import garvidor.companyapp.training.Component.ClsSharedPreference;

public class ProviderFindFile {
    /**
     * Each suffix starts with a slash, so it joins directly onto a base path that has no trailing
     * separator.
     */
    private final  String FOLDER_VOICE ="/voice";
    private final  String FOLDER_PDF ="/pdf";
    private final  String FOLDER_IMAGE="/image";
    private final  String FOLDER_VIDEO ="/video";
    private final  String FOLDER_CHANNEL ="/channel";
    private Context context;
    /**
     * Static: the context of whichever instance first needs it creates the preference object, and
     * every later instance reuses it.
     */
    private static ClsSharedPreference sharedPreference;

    public ProviderFindFile(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        this.context = context;
    }

    /**
     * Concatenating a File with a String uses the File's path text, then adds a separator so the
     * base name can be appended.
     */
    private String GET_DIRECTORY_ANDROID_DATA(Context context) {
        return getPathEnviroment(context)+ File.separator;
    }

    /**
     * Example: "/storage/emulated/0/Download" + "/" + "attractivemen" gives the local base.
     */
    private String GET_DIRECTORY_BASE(Context context) {
        return GET_DIRECTORY_ANDROID_DATA(context)+ "attractivemen";
    }
    /**
     * No separator is added here, unlike GET_DIRECTORY_ANDROID_DATA; the fixed suffix supplies its
     * own leading slash.
     */
    private String GET_DIRECTORY_VIDEO_CACHE(Context context) {
        return  getPathEnviroment(context)+ "/Android/data/garvidor.companyapp.attractivemen/cache/video-cache/";
    }
    public File getPathEnviroment(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Both versions must be 30 or higher. An app targeting 29 on a device running 33 still
        // gets the public Downloads folder.
        int targetAndroidVersion = context.getApplicationInfo().targetSdkVersion;
        int runningAndroidVersion = Build.VERSION.SDK_INT;
        if (targetAndroidVersion >= 30 && runningAndroidVersion >= 30) {
            return context.getExternalFilesDir(null);
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS );
        }
    }

    /**
     * Type codes: 0 image, 1 video, 2 voice, 3 pdf, -1 channel. Any other code yields an empty
     * parent string.
     */
    private String getLocalDirFileByType(int type) {
        if (type == 0){
            return getLocalDirFileImage();
        }else if (type == 1){
            return getLocalDirFileVideo();
        }else if (type == 2){
            return getLocalDirFileVoice();
        }else if (type == 3){
            return getLocalDirFilePdf();
        }else if (type == -1){
            return getLocalDirFileChannel();
        }else {
            return "";
        }
    }

    /**
     * Uses the same codes as the local mapping. The card getters concatenate getSdPath, so when no
     * card directory exists the text starts with "null".
     */
    private String getSdDirFileByType(int type) {
        if (type == 0){
            return getSdDirFileImage();
        }else if (type == 1){
            return getSdDirFileVideo();
        }else if (type == 2){
            return getSdDirFileVoice();
        }else if (type == 3){
            return getSdDirFilePdf();
        }else if (type == -1){
            return getSdDirFileChannel();
        }else {
            return "";
        }
    }

    /**
     * The local folder is tried before the card folder. When neither file exists it returns new
     * File(""), whose exists() is false, so callers test exists() rather than null.
     */
    public File getFileByType(String name,int type) {
        File file=new File(getLocalDirFileByType(type),name);
        if (file.exists()){
            return file;
        }
        file=new File(getSdDirFileByType(type),name);
        if (file.exists()){
            return file;
        }
        return new File("");
    }

    public String getLocalDirFiles() {
        return GET_DIRECTORY_BASE(context);
    }
    public String getLocalDirFileVoice() {
        return GET_DIRECTORY_BASE(context)+FOLDER_VOICE;
    }

    public String getLocalDirFilePdf() {
        return GET_DIRECTORY_BASE(context)+FOLDER_PDF;
    }

    public String getLocalDirFileImage() {
        return GET_DIRECTORY_BASE(context)+FOLDER_IMAGE;
    }

    public String getLocalDirFileVideo() {
        return GET_DIRECTORY_BASE(context)+FOLDER_VIDEO;
    }

    public String getLocalDirFileChannel() {
        return GET_DIRECTORY_BASE(context)+FOLDER_CHANNEL;
    }


    /**
     * Index 0 of getExternalMediaDirs is primary shared storage and index 1 is the first secondary
     * volume. An entry can be null while its volume is unavailable, so this returns null unless a
     * usable second entry exists.
     */
    private String getSdPath(){
        String sdVoicePath =null;
        File[] dirLocations  ;
        dirLocations = Objects.requireNonNull(context).getExternalMediaDirs();

        if (dirLocations.length>1 && dirLocations[1]!=null) {
            sdVoicePath = dirLocations[1].getPath();
        }
        return sdVoicePath;
    }
    public String getSdDirFiles() {
        // Appending "" turns a null card path into the string "null".
        return getSdPath() + "";
    }
    public String getSdDirFileVoice() {
        return getSdPath() +FOLDER_VOICE;
    }

    public String getSdDirFilePdf() {
        return getSdPath() +FOLDER_PDF;
    }

    public String getSdDirFileImage() {
        return getSdPath() +FOLDER_IMAGE;
    }

    public String getSdDirFileVideo() {
        return getSdPath() +FOLDER_VIDEO;
    }

    public String getSdDirFileChannel() {
        return getSdPath() +FOLDER_CHANNEL;
    }

    /**
     * Created lazily on first use and then kept in the static field.
     */
    private ClsSharedPreference getSharedPreference(){
        if (sharedPreference==null){
            sharedPreference=new ClsSharedPreference(context);
        }
        return sharedPreference;
    }

    /**
     * Returns true once every creation call below finishes without throwing. The mkdirs results
     * are not checked, so true does not prove the folders exist.
     */
    public boolean checkEnvoirmentHide() {
        boolean isAccessSd= getSharedPreference().isSdAccess();
        // Checks The Directory Are Exist Or Not
        // If Not Exist Then Make Dir That
        boolean isExist =  false;

        // The toast and false result happen only when card access is off and primary storage is
        // not mounted.
        if (!isAccessSd && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "فضای خالی برای ذخیره سازی وجود ندارد", Toast.LENGTH_SHORT).show();
        } else {

            try {
                File fLocalBase = new File(GET_DIRECTORY_ANDROID_DATA(context));
                File fBase = new File(GET_DIRECTORY_BASE(context));
                File fBaseVideo = new File(getActiveDirFileVideo());
                File fBaseVoice = new File(getActiveDirFileVoice());
                File fBaseImage = new File(getActiveDirFileImage());
                File fBasePdf = new File(getActiveDirFilePdf());
                File fChannel = new File(getActiveDirFileChannel());

                // The local base folders are created even when card access is on, while the typed
                // folders follow the active path.
                if (!fLocalBase.exists()) {
                    fLocalBase.mkdirs();
                }

                if (!fBase.exists()) {
                    fBase.mkdirs();
                }

                if (!fBaseVideo.exists()) {
                    fBaseVideo.mkdirs();
                }

                if (!fBaseImage.exists()) {
                    fBaseImage.mkdirs();
                }

                if (!fBaseVoice.exists()) {
                    fBaseVoice.mkdirs();
                }

                if (!fBasePdf.exists()) {
                    fBasePdf.mkdirs();
                }

                if (!fChannel.exists()){
                    fChannel.mkdirs();
                }

                // The return value is ignored. createNewFile returns false when .nomedia already
                // exists, and the media scanner skips folders that contain this file.
                createNoMediaFile();
                isExist = true;
            } catch (Exception e) {
               return false;
            }
        }
        return isExist;
    }
    private boolean createNoMediaFile() {
        // The .nomedia file goes in the active root only, not in each typed subfolder.
        String dir = getActiveDirFile();
        File fNomedia = new File(dir +"/.nomedia");
        boolean create = true;
        try {
            create = fNomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return create;
    }
    public String getActiveDirFile() {
        String path=getSdPath();
        // Both conditions are needed. A card directory without the preference flag, or the flag
        // without a card, both fall back to the local base.
        if (path!=null && (getSharedPreference().isSdAccess())){
            return path;
        }else {
            return GET_DIRECTORY_BASE(context);
        }
    }
    public String getDirVideoCache() {
        return GET_DIRECTORY_VIDEO_CACHE(context);
    }
    public String getActiveDirFileVoice() {
        return getActiveDirFile()+FOLDER_VOICE;
    }

    public String getActiveDirFilePdf() {
        return getActiveDirFile() +FOLDER_PDF;
    }

    public String getActiveDirFileImage() {
        return getActiveDirFile() +FOLDER_IMAGE;
    }

    public String getActiveDirFileVideo() {
        return getActiveDirFile() +FOLDER_VIDEO;
    }

    public String getActiveDirFileChannel() {
        return getActiveDirFile() +FOLDER_CHANNEL;
    }

    /**
     * Probes the card by creating a testAccess folder under the second media dir, and returns true
     * only if that folder exists afterwards. It uses the context passed in rather than the field,
     * and it does not set the preference flag itself.
     */
    public boolean setSdAccess(Context context){
        File[] dirLocations  ;

        dirLocations = Objects.requireNonNull(context).getExternalMediaDirs();
        if (dirLocations.length>1 && dirLocations[1]!=null) {
            String  path =dirLocations[1].getPath() +"/testAccess";
            File isAccess=new File(path);
            if (!isAccess.exists()){
                isAccess.mkdir();
            }
            if (isAccess.exists()) {
                Toast.makeText(context, "انجام شد.", Toast.LENGTH_SHORT).show();
                return true;
            }
        }else {
            Toast.makeText(context, "دستگاه شما این قابلیت را پشتیبانی نمی کند", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
