/*
 * Callbacks the course detail screen implements so that request logic can report progress, results
 * and errors back to it. Each request group has a show and remove pair for its wait indicator,
 * plus success, network-failure and server-failure callbacks: product loading, two favorite
 * actions and free-file handling.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Act_CourseSingleView {

    void showWait();
    void removeWait();
    void onFailure(String appErrorMessage);
    /**
     * Receives the loaded product on success; onServerFailure receives the same body type for a
     * server-side error.
     */
    void Get_List(Ser_Products_Single body);
    void onServerFailure(Ser_Products_Single body);

    void showWaitFav();
    void removeWaitFav();

    void showWaitFavclass();
    void removeWaitFavclass();

    /**
     * The free-file callbacks carry the file type and list position so the screen can update the
     * indicator and result for the right row.
     */
    void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type,int position);
    void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type,int position);
    void onFailure_freeFile(String appErrorMessage,Adapter_List_File_New.TYPE_FREE_FILE type,int position);
    /**
     * Success also returns the file uuid and title alongside the response body.
     */
    void response_freeFile(Ser_Favorite_Store img_def,String fileUuid,int position,Adapter_List_File_New.TYPE_FREE_FILE type,String title);
    void onServerFailure_freeFile(Ser_Favorite_Store body,Adapter_List_File_New.TYPE_FREE_FILE type,int position);

    void onFailureFav(String appErrorMessage);


    void onFailureFavclass(String appErrorMessage);

    void Favorite_Store(Ser_Favorite_Store img_def);
    void onServerFailureFav(Ser_Favorite_Store body);

    void Favorite_Storeclass(Ser_Favorite_Store img_def);
    void onServerFailureFavclass(Ser_Favorite_Store body);

}
