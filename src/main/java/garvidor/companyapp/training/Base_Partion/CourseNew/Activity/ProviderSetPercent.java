/*
 * Keeps a local record of the course files the user has viewed and uploads unsent progress to the
 * server. setWatchImage and setWatchPdf insert a fully watched row the first time a file is
 * opened, marked with isSend "0". reqData gathers every row with isSend "0" into a JSON array and
 * posts it through setPercentFile. On a 200 reply it updates those rows in the database, and after
 * any reply or error it disposes its subscriptions. The two-argument constructor starts this
 * upload one second after construction.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class ProviderSetPercent {
    private RetrofitApiInterface retrofitApiInterface;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbInst;
    private Context context;
    /**
     * Created fresh by reqData for each upload and disposed after the reply, so it stays null
     * until reqData first runs.
     */
    private CompositeDisposable disposable;

    /**
     * Leaves the network client and the disposable unset. The setWatch methods need only the
     * database and the preferences.
     */
    public ProviderSetPercent(Context context) {

        this.context = context;
        this.sharedPreference = new ClsSharedPreference(context);
        this.dbInst = new DbAdapter(context);

    }

    public ProviderSetPercent(Context context, RetrofitApiInterface retrofitApiInterface) {
        this.context = context;
        this.sharedPreference = new ClsSharedPreference(context);
        this.dbInst = new DbAdapter(context);
        this.retrofitApiInterface = retrofitApiInterface;
        // Schedules the upload right away, so constructing this object with a client is enough to
        // send pending progress.
        reqSetPercent();

    }

    private void setPercentFile(String api_token,
                                String uuid,
                                String files) {
        // files is the JSON array text built by reqData.
        retrofitApiInterface.setPercentFile(api_token, uuid, files, 0, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> value) {
                        // Only a 200 touches the database. Any other status leaves the rows
                        // unchanged, so the next reqData selects them again.
                        if (value.code() == 200) {
                            Log.e("on response", "موفقیت امیز file-study");

                            dbInst.open();
                            // Re-reads the rows with isSend "0" at reply time. Each is passed to
                            // UPDATE_Count_ViewFile with the fixed "0" and "1" arguments and its
                            // current watch percent.
                            List<Obj_ViewFile> list_view_file_not_send = dbInst.SELECT_ViewFile_BySend("0");
                            if (list_view_file_not_send.size() > 0) {
                                for (int i = 0; i < list_view_file_not_send.size(); i++) {
                                    Obj_ViewFile obj_viewFile = list_view_file_not_send.get(i);
                                    dbInst.UPDATE_Count_ViewFile(
                                            sharedPreference.get_uuid(),
                                            obj_viewFile.getId_file(),
                                            "0",
                                            "1",
                                            obj_viewFile.getPercent_watch());
                                }
                            }
                            dbInst.close();
                        }

                        // Disposing after the single reply ends this upload. The container cannot
                        // take new subscriptions afterwards, which is why reqData builds a new one
                        // each time.
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("on response", "موفقیت امیز نبود file-study");
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the upload payload with one object per unsent row, with counter taken from the
     * completion count. For two rows the text looks like
     * [{"file_uuid":…,"percent":…,"counter":…},{…}].
     */
    public void reqData() {
        disposable = new CompositeDisposable();

        String list_view_file = "";
        // Logged-out users send nothing: list_view_file stays empty, and the check below skips the
        // request.
        if (sharedPreference.isLoggedIn()) {
            try {
                JSONArray ArrayView = new JSONArray();
                dbInst.open();
                List<Obj_ViewFile> list_view_file_not_send = dbInst.SELECT_ViewFile_BySend("0");
                if (list_view_file_not_send.size() > 0) {
                    for (int i = 0; i < list_view_file_not_send.size(); i++) {
                        JSONObject objJson = new JSONObject();
                        try {
                            objJson.put("file_uuid", list_view_file_not_send.get(i).getId_file());
                            objJson.put("percent", list_view_file_not_send.get(i).getPercent_watch());
                            objJson.put("counter", list_view_file_not_send.get(i).getCount_complete());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The object is appended even when a put failed, so the array keeps one
                        // entry per row read.
                        ArrayView.put(objJson);
                    }
                    list_view_file = ArrayView.toString();
                }
                dbInst.close();

            } catch (Exception e) {
                // A failure before the array is converted to text leaves list_view_file empty, so
                // no upload follows.
                e.printStackTrace();
            }
        }

        // An empty string means no login or no unsent rows. In either case no request is made and
        // no subscription is created.
        if (!list_view_file.equals("")) {
            setPercentFile(sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    list_view_file

            );
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. reqData then runs on that same thread after 1000 ms.
     */
    public void reqSetPercent() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reqData();
            }
        }, 1000);

    }

    /**
     * Records an image as fully viewed the first time the current user opens it. An existing row
     * for that user and file is left unchanged.
     */
    public void setWatchImage(Context context, String file_uuid) {
        dbInst.open();
        Obj_ViewFile obj_viewFile = dbInst.SELECT_ViewFile(sharedPreference.get_uuid(), file_uuid);
        dbInst.close();

        // SELECT_ViewFile is expected to return an object even when no row exists, with a null
        // file id marking that no row was found.
        if (obj_viewFile.getId_file() == null) {
            dbInst.open();
            obj_viewFile = new Obj_ViewFile();
            obj_viewFile.setId_file(file_uuid);
            obj_viewFile.setCount_view(0);
            obj_viewFile.setId_user(sharedPreference.get_uuid());
            obj_viewFile.setSource("offline");
            obj_viewFile.setTime("");
            obj_viewFile.setType_file("image");
            obj_viewFile.setCount_complete("0");
            // The row is stored as 100 percent watched with zero completions. Its isSend "0"
            // queues it for the next upload.
            obj_viewFile.setPercent_watch("100");
            obj_viewFile.setArrayWatchTime("");
            obj_viewFile.setIsSend("0");
            dbInst.INSERT_ViewFile(obj_viewFile);
            dbInst.close();
        }
    }

    /**
     * Works like setWatchImage but tags the new row with the pdf file type.
     */
    public void setWatchPdf(Context context, String file_uuid) {
        dbInst.open();
        Obj_ViewFile obj_viewFile = dbInst.SELECT_ViewFile(sharedPreference.get_uuid(), file_uuid);
        dbInst.close();

        if (obj_viewFile.getId_file() == null) {
            dbInst.open();
            obj_viewFile = new Obj_ViewFile();
            obj_viewFile.setId_file(file_uuid);
            obj_viewFile.setCount_view(0);
            obj_viewFile.setId_user(sharedPreference.get_uuid());
            obj_viewFile.setSource("offline");
            obj_viewFile.setTime("");
            obj_viewFile.setType_file("pdf");
            obj_viewFile.setCount_complete("0");
            obj_viewFile.setPercent_watch("100");
            obj_viewFile.setArrayWatchTime("");
            obj_viewFile.setIsSend("0");
            dbInst.INSERT_ViewFile(obj_viewFile);
            dbInst.close();
        }
    }


}
