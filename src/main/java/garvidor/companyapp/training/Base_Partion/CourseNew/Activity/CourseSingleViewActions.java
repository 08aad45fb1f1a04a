/*
 * Declares static handlers for file actions on the course view. Each takes the view, a free-file
 * type and a list position, and some variants also carry a file path or a favorite-store record
 * with download details.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public abstract class CourseSingleViewActions {
    /**
     * Each method body is empty, so a call returns at once with no side effect.
     */
    public static void handleFileAction(Act_CourseSingleView view, Adapter_List_File_New.TYPE_FREE_FILE type, int pos) {}

    public static void handleFreeFile(Act_CourseSingleView view, Adapter_List_File_New.TYPE_FREE_FILE type, int pos) {}

    public static void handleFreeFilePath(Act_CourseSingleView view, String path, Adapter_List_File_New.TYPE_FREE_FILE type, int pos) {}

    public static void handleStoreFile(Act_CourseSingleView view, Ser_Favorite_Store fav, Adapter_List_File_New.TYPE_FREE_FILE type, int pos) {}

    public static void handleStoreFileDownload(Act_CourseSingleView view, Ser_Favorite_Store fav, String name, int a, Adapter_List_File_New.TYPE_FREE_FILE ftype, String ext) {}
}
