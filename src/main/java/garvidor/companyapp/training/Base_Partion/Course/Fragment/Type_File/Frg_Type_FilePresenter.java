/*
 * Loads a product's files of a given file type, stores favorite status, fetches the full file list
 * and logs out, passing each outcome to a list view or the UnauthorizedView. Every request shows
 * its own wait indicator. It runs on the io scheduler, delivers on the Android main thread and
 * clears the indicator before branching on the HTTP code. Get_List also writes a per-type status
 * flag to shared preferences: true after a code 200 load and false after any failure. All
 * subscriptions share one CompositeDisposable that onDestroy cancels, and calls made after
 * onDestroy are disposed at once.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Type_FilePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Frg_Type_FileView listFilesView;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * Holds every request's Disposable; separate calls can be in flight together because each one
     * uses its own view callbacks.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;

    public Frg_Type_FilePresenter(RetrofitApiInterface retrofitApiInterface, Frg_Type_FileView listFilesView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.listFilesView = listFilesView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        this.disposable = new CompositeDisposable();
    }


    /**
     * Loads one page of files of file_type for the product, then records in shared preferences
     * whether that load worked for that file type.
     */
    public void Get_List(String api_token, String uuid, String product_uuid, int file_type, int page, int type) {
        listFilesView.showWait();

        // The empty string and 9 are fixed arguments sent unchanged with each file-list request.
        retrofitApiInterface.get_files(api_token, uuid, product_uuid, "", file_type, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        listFilesView.removeWait();

                        // Only exact code 200 is success; the view gets the list before the flag
                        // is written.
                        if (response.code() == 200) {
                            listFilesView.Get_List_Files(response.body());
                            // Types 1, 2 and 3 select the video, voice and pdf flags. Any other
                            // file_type writes no flag, whatever the outcome. Example: file_type 2
                            // with code 200 calls Get_List_Files, then SetStatusVoiceFile(true).
                            if (file_type == 1) {
                                sharedPreference.SetStatusVideoFile(true);
                            } else if (file_type == 2) {
                                sharedPreference.SetStatusVoiceFile(true);
                            } else if (file_type == 3) {
                                sharedPreference.SetStatusPdfFile(true);
                            }
                        } else {
                            // A 401 starts the logout flow and does not call the view's
                            // onServerFailure, but it still clears the flag for this file type.
                            if (response.code() == 401) {
                                unauthorizedView.SetLogOut();
                                if (file_type == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (file_type == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (file_type == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            } else {
                                // Any other code, such as 500, reports response.body() to the view
                                // and then sets the matching flag false. Example: file_type 3 with
                                // 500 ends with SetStatusPdfFile(false).
                                listFilesView.onServerFailure(response.body()
                                );
                                if (file_type == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (file_type == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (file_type == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWait();
                        listFilesView.onFailure(e.getMessage());
                        // Transport or parsing failures also clear the flag, so after any failed
                        // load the flag for file types 1 to 3 is false.
                        if (file_type == 1) {
                            sharedPreference.SetStatusVideoFile(false);
                        } else if (file_type == 2) {
                            sharedPreference.SetStatusVoiceFile(false);
                        } else if (file_type == 3) {
                            sharedPreference.SetStatusPdfFile(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs this device out, reporting only through the UnauthorizedView's logout-specific wait and
     * result callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Success here is 201; a 401 and every other code both go to
                        // onServerFailure_logout rather than SetLogOut.
                        if (response.code() == 201)
                            unauthorizedView.Responce_logout(response.body());
                        else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        } else
                            unauthorizedView.onServerFailure_logout(response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disposes every pending request so no callback reaches a destroyed view.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Stores favorite status with its own Fav wait and failure callbacks. Code 200 goes to
     * Favorite_Store, 401 to SetLogOut, and anything else to onServerFailureFav.
     */
    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int status) {
        listFilesView.showWaitFav();
        retrofitApiInterface.favorite_store(api_token, uuid, product_uuid, type, "", status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        listFilesView.removeWaitFav();
                        if (response.code() == 200)
                            listFilesView.Favorite_Store(response.body());
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else
                            listFilesView.onServerFailureFav(response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWaitFav();
                        listFilesView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the complete file list of a type, using the all_files wait and failure callbacks so
     * it does not clash with a paged Get_List running at the same time. It passes 9 as a fixed
     * final argument.
     */
    public void Get_all_file(String api_token, String uuid, String product_uuid, int file_type, int type) {
        listFilesView.showWait_all_files();
        retrofitApiInterface.get_allfile(api_token, uuid, product_uuid, file_type, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_all_file>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_all_file> response) {
                        listFilesView.removeWait_all_files();
                        // Code 200 goes to Get_List_File_all_filess and 401 to SetLogOut. Any
                        // other code goes to onServerFailure_all_files; this call writes no
                        // preference flags.
                        if (response.code() == 200)
                            listFilesView.Get_List_File_all_filess(response.body());
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else
                            listFilesView.onServerFailure_all_files(response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWait_all_files();
                        listFilesView.onFailure_all_files(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
