/*
 * Sends a discussion message, uploads an attached file with progress reporting, and logs the user
 * out. Each action is a Retrofit call that runs on the io scheduler and delivers its result on the
 * Android main thread. All three subscriptions go into one CompositeDisposable, which onDestroy
 * clears. Status codes pick the view callback: 201 means success for message and logout, 200 for
 * upload, and 401 on a message or upload calls SetLogOut. uploadFile wraps the file in a
 * ProgressRequestBody whose progress and finish callbacks come back through this class.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class UploadMessagePresenter  implements ProgressRequestBody.UploadCallbacks{

    private Context context;
    private RetrofitApiInterface retrofitApiInterface;
    private UploadMessageView uploadMessageView;
    /**
     * Null unless the view given to the constructor also implements UnauthorizedView; Logout and
     * the 401 branches call it.
     */
    private UnauthorizedView unauthorizedView;
    /**
     * Collects the Disposable of every request started here so they can all be cancelled together.
     */
    private CompositeDisposable disposable;

    public UploadMessagePresenter(RetrofitApiInterface retrofitApiInterface, UploadMessageView uploadMessageView, Context context){
        this.retrofitApiInterface=retrofitApiInterface;
        this.uploadMessageView=uploadMessageView;
        if (uploadMessageView instanceof UnauthorizedView)
            this.unauthorizedView = (UnauthorizedView) uploadMessageView;
        this.disposable =new CompositeDisposable();
        this.context = context;
    }


    /**
     * clear disposes the pending requests but leaves the container usable, so this presenter can
     * still start new requests afterwards.
     */
    public void onDestroy() {
        disposable.clear();
    }

    /**
     * Shows the wait indicator, then forwards the message fields to Submit; the view hears back
     * only through the observer below.
     */
    public void Create_Message(String uuid, String api_token, String description, String title, String file_uuid , String product_uuid, String webinar_uuid , String shop_product_uuid , String parent_uuid, int kind,int type, String category_uuid,int dataGroupNumber){
        uploadMessageView.showWait();
        // subscribeOn moves the network work to the io scheduler, and observeOn brings results to
        // the main thread so the view can touch the UI.
        retrofitApiInterface.Submit(uuid,api_token,description,title,file_uuid,product_uuid,webinar_uuid,shop_product_uuid,parent_uuid,kind,type,category_uuid,0,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here is what lets onDestroy cancel this
                        // request.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> response) {
                        // The wait indicator is removed before branching, so it is hidden whatever
                        // status comes back.
                        uploadMessageView.removeWait();
                        // Only 201 counts as success here, so a 200 reply also falls to the else
                        // branch and goes to onServerFailure.
                        if (response.code() == 201){
                            uploadMessageView.Create_Message(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }
                        else {
                            uploadMessageView.onServerFailure(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures, such as no connection or a parse error, arrive here
                        // instead of onNext, so the indicator must be removed here too.
                        uploadMessageView.removeWait();
                        uploadMessageView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * All feedback for logout goes to the unauthorized view, with its own wait and failure
     * callbacks separate from the message ones.
     */
    public void Logout(String uuid,String api_token, String device_id , String mac_address , int type){
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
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
                        if (response.code() == 201){
                            unauthorizedView.Responce_logout(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                        else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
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

    @Override
    public void onProgressUpdate(int percentage) {
        uploadMessageView.showWait_percent(percentage);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
        // Called by ProgressRequestBody once the body is written; this is separate from the server
        // reply handled in uploadFile.
        uploadMessageView.onFinish();
    }

    /**
     * Keeps only the last path part of the name, so "a/../b.jpg" becomes "b.jpg"; a name of ".."
     * survives getName, resolves to the cache dir's parent, and is rejected by the prefix check.
     * The base path ends with a separator so a sibling such as "cache2" cannot pass as "cache".
     */
    private static File resolveCacheFile(File cacheDir, String filename) throws IOException {
        File file = new File(cacheDir, new File(String.valueOf(filename)).getName());
        String basePath = cacheDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + filename);
        }
        return file;
    }

    /**
     * Content other than voice is copied from its Uri into the cache directory first. Voice uses
     * the Uri's text directly as a local file path.
     */
    public void uploadFile(String name, String id, Uri fileUri, String media_type, String token, int dataGroupNumber) {
        MultipartBody.Part part = null;
        if (!media_type.equals("voice")) {
            ContentResolver contentResolver = context.getContentResolver();

            // The same name is used for the cache file and as the filename sent in the multipart
            // part.
            String filename = FileUtils.getFileName(fileUri, context);

            // copy the picked content into the cache dir so it can be sent as a file
            File cacheDir = context.getCacheDir();
            File cacheFile;
            try {
                // A rejected name is reported through the upload failure callback, and the method
                // returns before any request is made.
                cacheFile = resolveCacheFile(cacheDir, filename);
            } catch (IOException e) {
                uploadMessageView.onFailure_upload(e.getMessage());
                return;
            }
            // try-with-resources closes both streams whether the copy succeeds or throws.
            try (InputStream inputStream = contentResolver.openInputStream(fileUri);
                 FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                int read = 0;
                int maxBufferSize = 1024;
                byte[] bytes = new byte[maxBufferSize];
                while ((read = inputStream.read(bytes)) != -1) {
                    // Only the bytes actually read are written, so the last, partly filled buffer
                    // is not padded.
                    outputStream.write(bytes, 0, read);
                }

                // Passing this as the callback sends progress and finish events to
                // onProgressUpdate and onFinish.
                ProgressRequestBody requestFile = new ProgressRequestBody(cacheFile, this);
                // MultipartBody.Part is used to send also the actual filename
                part = MultipartBody.Part.createFormData("file", filename, requestFile);
            } catch (FileNotFoundException e) {
                uploadMessageView.onFailure_upload(e.getMessage());
                return;
            } catch (IOException e) {
                uploadMessageView.onFailure_upload(e.getMessage());
                return;
            }
        }else {
            File file = null;
            // No copy is made, so the Uri's string form must already be a plain filesystem path.
            file = new File(String.valueOf(fileUri));
            ProgressRequestBody requestFile = new ProgressRequestBody(file, this);
            // MultipartBody.Part is used to send also the actual filename
            part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        if (part == null) return;
        // The name and id travel as separate text parts alongside the file part.
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody type1 = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        // The upload indicator appears only after the file is prepared, so an early return on a
        // copy failure never leaves it showing.
        uploadMessageView.showWait_upload();
        // finally, execute the request
        retrofitApiInterface.upload_File(type,type1,part,token,dataGroupNumber,9).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Upload_File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Upload_File> response) {
                        uploadMessageView.removeWait_upload();
                        // Logs every upload status code at error level under the tag "respo".
                        Log.e("respo", "" + response.code());
                        // Upload treats 200 as success, unlike the 201 expected by Create_Message
                        // and Logout.
                        if (response.code() == 200){
                            uploadMessageView.Upload_Message(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }
                        else {
                            uploadMessageView.onServerFailure_upload(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures during upload hide the indicator and pass the
                        // exception message to the view.
                        uploadMessageView.removeWait_upload();
                        uploadMessageView.onFailure_upload(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
