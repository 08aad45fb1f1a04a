/*
 * Presenter for a support screen that sends a support message, uploads an attachment and logs the
 * user out, each through a Retrofit call that returns an RxJava stream. Each call runs on the io
 * scheduler and delivers its callbacks on the Android main thread, where they drive the view's
 * wait indicators, success and failure methods. All subscriptions go into one shared
 * CompositeDisposable, which onDestroy clears. A 401 reply to a message or upload call is routed
 * to the UnauthorizedView chosen in the constructor, and upload progress reaches the view through
 * this class's UploadCallbacks methods.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implements UploadCallbacks so each ProgressRequestBody built in uploadFile can report progress
 * and completion back here and on to the view.
 */
public class SendSupportMessagePresenter implements ProgressRequestBody.UploadCallbacks{
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Holds the Disposable of every subscription made in this class, so one clear in onDestroy
     * cancels any request still in flight.
     */
    private CompositeDisposable disposable;
    private SendSupportMessageView sendSupportMessageView;
    private UnauthorizedView unauthorizedView;
    private Context context;

    public SendSupportMessagePresenter(RetrofitApiInterface retrofitApiInterface, SendSupportMessageView sendSupportMessageView, Context mContext) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.sendSupportMessageView = sendSupportMessageView;
        // The view takes precedence; the context is checked only when the view does not implement
        // UnauthorizedView.
        if (sendSupportMessageView instanceof UnauthorizedView) {
            this.unauthorizedView = (UnauthorizedView) sendSupportMessageView;
        } else if (mContext instanceof UnauthorizedView) {
            this.unauthorizedView = (UnauthorizedView) mContext;
        }
        disposable = new CompositeDisposable();
        this.context = mContext;
    }

    /**
     * Shows the wait indicator, then sends the message; the reply is handled on the main thread.
     */
    public void Create_Message(String uuid, String api_token, String description, String question_uuid, String product_uuid, String file_uuid) {
        sendSupportMessageView.showWait();
        // The trailing 0 and 9 are fixed values passed unchanged to the API; subscribeOn puts the
        // request on the io scheduler, while observeOn delivers the callbacks on the main thread.
        retrofitApiInterface.setQuestionSupport(uuid, api_token, description, question_uuid, product_uuid, file_uuid, 0, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel it.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> value) {
                        sendSupportMessageView.removeWait();
                        // Both 200 and 201 count as success; for example 401 triggers SetLogOut
                        // and 500 goes to onServerFailure.
                        if (value.code() == 201 || value.code() == 200) {
                            sendSupportMessageView.Create_Message(value.body());

                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();

                        } else {
                            sendSupportMessageView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wait indicator is removed before the failure is reported, so it also
                        // closes when the request fails without a response.
                        sendSupportMessageView.removeWait();
                        sendSupportMessageView.onFailure(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Uses only unauthorizedView for its wait indicator and results.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> ser_logout_response) {
                unauthorizedView.removeWait_logout();
                // Only 201 counts as success here, so a 200 reply reaches onServerFailure_logout,
                // as 401 and every other code do.
                if (ser_logout_response.code() == 201) {
                    unauthorizedView.Responce_logout(ser_logout_response.body());
                } else if (ser_logout_response.code() == 401) {
                    unauthorizedView.onServerFailure_logout(ser_logout_response.body());
                } else {
                    unauthorizedView.onServerFailure_logout(ser_logout_response.body());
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


    /**
     * clear disposes every registered subscription but leaves the container usable for later
     * calls.
     */
    public void onDestroy() {
        disposable.clear();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Forwards the percentage reported by ProgressRequestBody unchanged.
        sendSupportMessageView.showWait_percent(percentage);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {
        // Passes the request body's finish signal on to the view.
        sendSupportMessageView.onFinish();
    }

    /**
     * For every type except "voice", fileUri is read through the ContentResolver and copied into
     * the cache directory; for "voice" its string form is used directly as a file path.
     */
    public void uploadFile(String message, String subject, Uri fileUri, String type, String ticket_id, int flag) {
        MultipartBody.Part body =null;
        if (!type.equals("voice")) {
            ContentResolver content = context.getContentResolver();
            // Wrapping in File and calling getName keeps only the last path segment of the name
            // returned by FileUtils.
            String filename= new File(FileUtils.getFileName(fileUri,context)).getName();
            // A cached file with the same name is overwritten by the copy.
            File file = new File(context.getCacheDir(), filename);

            // Copy the picked content into the cache dir so it can be sent as a file
            try (InputStream inputStream = content.openInputStream(fileUri);
                    FileOutputStream outputStream = new FileOutputStream(file)) {

                int read;
                // Copies in 1024-byte chunks and writes only the bytes actually read; a 2500-byte
                // file is written as 1024, 1024 and 452 bytes.
                int maxBufferSize = 1024;
                byte[] buffers = new byte[maxBufferSize];
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }
                // Built only after the copy loop has finished, so the upload reads the complete
                // cached file.
                ProgressRequestBody requestFile = new ProgressRequestBody(file,this);
                body = MultipartBody.Part.createFormData("file", filename, requestFile);

            } catch (FileNotFoundException e) {
                // A failed open or copy is reported to the view and the method returns before any
                // network call or wait indicator.
                sendSupportMessageView.onFailure_upload(e.getMessage());
                return;
            } catch (IOException e) {
                sendSupportMessageView.onFailure_upload(e.getMessage());
                return;
            }
        } else {
            // String.valueOf turns the Uri back into its string, which is taken as a file path.
            File file_2 = new File(String.valueOf(fileUri));
            ProgressRequestBody requestFile = new ProgressRequestBody(file_2,this);
            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("file", file_2.getName(), requestFile);
        }

        if (body == null) {
            return;
        }

        // The message and subject travel as separate text parts next to the file part.
        RequestBody  requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),message);
        RequestBody  requestFile_title = RequestBody.create(MediaType.parse("multipart/form-data"), subject);
        // The upload wait indicator is shown only once the file part has been built.
        sendSupportMessageView.showWait_upload();

        retrofitApiInterface.upload_File(requestFile, requestFile_title, body, ticket_id, flag, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Upload_File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Upload_File> value) {
                        sendSupportMessageView.removeWait_upload();
                        // Logs every response code at error level under the tag "respo".
                        Log.e("respo", "" + value.code());

                        // Only 200 counts as success for uploads; 401 logs out and every other
                        // code is passed to onServerFailure_upload.
                        if (value.code() == 200) {
                            sendSupportMessageView.Upload_Message(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            sendSupportMessageView.onServerFailure_upload(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other calls, the upload wait indicator closes before the error
                        // message is shown.
                        sendSupportMessageView.removeWait_upload();
                        sendSupportMessageView.onFailure_upload(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
