/*
 * Lists downloaded offline training files in a RecyclerView and sends each tap to a viewer chosen
 * by the file's numeric type: audio (2) goes through PlayerService and a player activity, video
 * (1) to Act_VideoPlayer, document (3) through a decrypt-then-open step, and image (0) to a
 * picture viewer. Callers must hand in the list through setData before the adapter is used,
 * because counting and binding read listinfo directly. While PlayerService is running, taps go
 * through play_file_whenservicerun, which may first ask the user to stop audio. Deleting removes
 * the stored file, its database row and the list entry. Documents are decrypted with AES/CTR on a
 * background task into one fixed local file, which the pdf activity then opens.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Offline_Files extends RecyclerView.Adapter<Adapter_Offline_Files.ItemViewHolder> {
    /**
     * Host activity, used only when handing a document to the external reader helper.
     */
    public final Activity activity;
    /**
     * Callback that receives the file id each time an image or document is opened.
     */
    private final IActivityService iActivityService;
    /**
     * Opened and closed around each delete rather than held open.
     */
    public final DbAdapter dbAdapter;
    /**
     * Token of the document last chosen, set by show_pdffile. It is read later by the external
     * reader option, by doInBackground to find the encrypted source and by onPostExecute, so a
     * newer choice overwrites it for any task still running.
     */
    public String pdfToken;
    /**
     * Most recent decryption task; a new local-reader request cancels it first, and
     * cancel_asyntask cancels it on demand.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Null until setData is called. It holds the caller's own list object, so clear and removeItem
     * change that list too.
     */
    private List<Obj_File> listinfo;
    private Context contInst;
    /**
     * Created afresh in every onPreExecute; progress updates and onPostExecute use whichever
     * instance was created last.
     */
    private ProgressDialog mProgressDialog;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Written by dialog_stopservice and read inside its OK listener to pick the viewer to open
     * once audio is stopped.
     */
    public int fileType;

    /**
     * Shared by the stop-playback and delete prompts; each listener dismisses whatever dialog this
     * field holds when it runs.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Both preference wrappers use the same context: this one records the current course id, while
     * sharedPreference supplies the image base URL.
     */
    private ClsSharedPreference sharedpref;
    private ClsSharedPreference sharedPreference;

    /********* Constructor*********/


    public Adapter_Offline_Files(Context cont, Activity act, IActivityService iActivityService) {
        // The context must be an Activity, because showDialogPdfReader casts it to get a layout
        // inflater; it also starts every service and activity here.
        contInst = cont;
        this.iActivityService = iActivityService;

        sharedpref = new ClsSharedPreference(contInst);
        dbAdapter = new DbAdapter(contInst);
        sharedPreference = new ClsSharedPreference(contInst);
        activity = act;
    }

    /**
     * Binds one row: sizes and loads the thumbnail, shows or hides labels by the file type, and
     * wires the tap, play and delete handlers to the bound position.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Sizes depend on Global.getSizeScreen and use integer division; for example, 1080 gives a
        // width of 360 and a height of 270.
        ViewGroup.LayoutParams lp = holder.fileImage.getLayoutParams();
        lp.width = Global.getSizeScreen(contInst) / 3;
        lp.height = Global.getSizeScreen(contInst) / 4;
        holder.fileImage.setLayoutParams(lp);

        // A TextView only runs a marquee ellipsis while it is selected, so this lets long titles
        // scroll.
        holder.titleText.setSelected(true);
        holder.titleText.setText(listinfo.get(position).getName());

        // An is_free value of 0 shows the label and any other value hides it; INVISIBLE keeps its
        // space, so the row layout does not shift.
        if (listinfo.get(position).getIs_free() == 0) {
            holder.freeText.setVisibility(View.VISIBLE);
        } else {
            holder.freeText.setVisibility(View.INVISIBLE);
        }

        // The image URL is the stored base URL with the item's image path appended; corners are
        // rounded by 30 pixels and results are kept in Glide's disk cache.
        Glide
                .with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.fileImage);

        // Holders are recycled, so both views are made visible again here; otherwise a holder last
        // bound to a type 3 or 0 row would stay hidden.
        holder.playButton.setVisibility(View.VISIBLE);
        holder.timeText.setVisibility(View.VISIBLE);
        if (listinfo.get(position).getType() == 1) {
            // For videos the same image is requested again with the large placeholder; this newer
            // request into the same view replaces the first one.
            Glide
                    .with(contInst)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                    .placeholder(R.drawable.ic_placholder_large)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.fileImage);
            // Videos and audio both show the time value as minutes.
            holder.timeText.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");

        } else if (listinfo.get(position).getType() == 2) {
            holder.timeText.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");
        } else if (listinfo.get(position).getType() == 3) {
            // The page-count text is set but then hidden together with the play button, so
            // document rows show neither.
            holder.timeText.setText("تعداد صفحات: " + listinfo.get(position).getTime() + " صفحه");
            holder.playButton.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        } else if (listinfo.get(position).getType() == 0) {
            holder.timeText.setText("");
            holder.playButton.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        }
        //Click Item
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyServiceRunning(PlayerService.class)) {
                    play_file_whenservicerun(position);
                } else {
                    play_file(position);
                }
            }
        });

        //Click Play
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyServiceRunning(PlayerService.class)) {
                    play_file_whenservicerun(position);
                } else {
                    play_file(position);
                }
            }
        });

        //Click Delete
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog_delete(position);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params are applied.
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_file_offline, parent, false);
        ItemViewHolder item = new ItemViewHolder(itemView);
        return item;
    }

    /**
     * Empties the list in place without notifying the RecyclerView.
     */
    public void clear() {
        listinfo.clear();
    }

    private void copyFile(String inputPath, String inputFile, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Asks whether to stop audio before opening a file that would compete with it. On OK it sends
     * the stop action, then opens the file for the stored type: video with the full extras,
     * document through the reader sheet, image through the picture viewer. Any other type only
     * stops the service.
     */
    private void dialog_stopservice(final int position, final int type) {
        fileType = type;
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // Checked again because the service may have stopped while the dialog was open.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent stop = new Intent(contInst, PlayerService.class);
                    stop.setAction("garvidor.company.training.component.action.stopservicep");
                    contInst.startService(stop);
                }
                if (fileType == 1) {
                    // Same extras as the video branch of play_file, marked as offline playback.
                    Intent in = new Intent(contInst, Act_VideoPlayer.class);
                    in.putExtra("file_name", getData().get(position).getToken());
                    in.putExtra("name_file", getData().get(position).getName());
                    in.putExtra("name_train", getData().get(position).getName_train());
                    in.putExtra("name_course", getData().get(position).getName_course());
                    in.putExtra("id_file", getData().get(position).getId());
                    in.putExtra("id_train", getData().get(position).getId_train());
                    in.putExtra("id_course", getData().get(position).getId_course());
                    in.putExtra("img_file", getData().get(position).getImg());
                    in.putExtra("course_img", getData().get(position).getCourse_img());
                    in.putExtra("train_img", getData().get(position).getImg_train());
                    in.putExtra("watermarkable", getData().get(position).getWatermarkable());
                    in.putExtra("favVisibility", true);
                    in.putExtra("type", "offline");

                    contInst.startActivity(in);
                } else if (fileType == 3) {
                    show_pdffile(listinfo.get(position).getToken(), listinfo.get(position).getKeyNumber(), listinfo.get(position).getId());
                } else if (fileType == 0) {
                    intentToPic(listinfo.get(position).getToken(), position);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    /**
     * Reports the view with the file id, then opens the picture viewer with a one-element token
     * list, the adapter position and the item's key number.
     */
    private void intentToPic(String token, int position) {
        iActivityService.reqWatchImage(listinfo.get(position).getId());

        ArrayList<String> files = new ArrayList<>();
        files.add(token);
        Intent in = new Intent(contInst, Act_ShowPic_adpter.class);
        in.putExtra("img_count", files.size());
        in.putExtra("img_position", position);
        in.putStringArrayListExtra("img_url", files);
        in.putExtra("type", 1);
        in.putExtra("key_number", listinfo.get(position).getKeyNumber());
        contInst.startActivity(in);
    }

    /**
     * Scans getRunningServices for a matching class name; on recent Android versions this lists
     * only the app's own services, which is enough for PlayerService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isPackageInstalled(String appName) {
        try {
            contInst.getPackageManager().getPackageInfo(appName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a file while no audio service is running. Audio sends the start action with the file
     * and course ids, records the course id in preferences and opens the pro or regular player
     * chosen by Global.playerIsPro. Video builds a full intent. Documents and images hand off and
     * return early, and unknown types do nothing, so startActivity is reached only for types 1 and
     * 2.
     */
    private void play_file(int position) {
        Intent in;
        if (listinfo.get(position).getType() == 2) {
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.startservicep");
            serviceIntent.putExtra("idfile", listinfo.get(position).getId());
            serviceIntent.putExtra("course_id", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());
            contInst.startService(serviceIntent);
            if (Global.playerIsPro()) {
                in = new Intent(contInst, Act_PlayFilePro.class);
            } else {
                in = new Intent(contInst, Act_PlayFile.class);
            }
            in.putExtra("train_img", getData().get(position).getImg_train());
            in.putExtra("course_img", getData().get(position).getCourse_img());
        } else if (listinfo.get(position).getType() == 1) {
            in = new Intent(contInst, Act_VideoPlayer.class);
            in.putExtra("file_name", getData().get(position).getToken());
            in.putExtra("name_file", getData().get(position).getName());
            in.putExtra("name_train", getData().get(position).getName_train());
            in.putExtra("name_course", getData().get(position).getName_course());
            in.putExtra("id_file", getData().get(position).getId());
            in.putExtra("id_train", getData().get(position).getId_train());
            in.putExtra("id_course", getData().get(position).getId_course());
            in.putExtra("img_file", getData().get(position).getImg());
            in.putExtra("course_img", getData().get(position).getCourse_img());
            in.putExtra("train_img", getData().get(position).getImg_train());
            in.putExtra("watermarkable", getData().get(position).getWatermarkable());
            in.putExtra("favVisibility", true);
            in.putExtra("type", "offline");
        } else if (listinfo.get(position).getType() == 3) {
            show_pdffile(listinfo.get(position).getToken(), listinfo.get(position).getKeyNumber(), listinfo.get(position).getId());
            return;
        } else if (listinfo.get(position).getType() == 0) {
            intentToPic(listinfo.get(position).getToken(), position);
            return;

        } else {
            return;
        }
        contInst.startActivity(in);
    }

    /**
     * Used while PlayerService is running. Audio sends the init action to the running service
     * instead of the start action and opens the player without image extras. Images and documents
     * don't affect audio, so they go straight to play_file. Videos and unknown types first show
     * the stop-playback prompt.
     */
    private void play_file_whenservicerun(int position) {
        Intent in;
        if (listinfo.get(position).getType() == 2) {
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.init");
            serviceIntent.putExtra("idfile", listinfo.get(position).getId());
            serviceIntent.putExtra("course_id", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());
            contInst.startService(serviceIntent);
            if (Global.playerIsPro()) {
                in = new Intent(contInst, Act_PlayFilePro.class);
            } else {
                in = new Intent(contInst, Act_PlayFile.class);
            }
            contInst.startActivity(in);
        } else if (listinfo.get(position).getType() == 0 || listinfo.get(position).getType() == 3) {
            play_file(position);
        } else {
            dialog_stopservice(position, listinfo.get(position).getType());
        }
    }

    /**
     * Offers two ways to read the document selected by show_pdffile. Both report through
     * reqWatchPdf with token_file, which show_pdffile fills with the file id. The external option
     * passes the pdfToken field, not this parameter, to the reader helper. The local option starts
     * a new decryption task after cancelling any earlier one.
     */
    private void showDialogPdfReader(final int key_number, final String token_file) {
        final View dialogView = ((Activity) contInst).getLayoutInflater().inflate(R.layout.bottomsheet_pdfreader, null);
        dialogView.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iActivityService.reqWatchPdf(token_file);
                Global.openWithExternalPdfReaderGarvidor(key_number, pdfToken, activity);
            }
        });
        // For one value of this global flag the external-reader option is hidden, leaving only
        // local reading.
        if ("product".equals(Global.cafebazaar)) {
            dialogView.findViewById(R.id.tvExternal).setVisibility(View.GONE);
        }

        dialogView.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iActivityService.reqWatchPdf(token_file);
                // cancel a decryption that is still running
                if (downloadTask != null)
                    downloadTask.cancel(true);
                // decrypt the pdf into the local pdf folder
                downloadTask = new DownloadFileAsync(key_number);
                downloadTask.execute("");
            }
        });
        // A new sheet is built each time, and the field keeps only the latest one.
        mBottomSheetDialog = new BottomSheetDialog(contInst);
        mBottomSheetDialog.setContentView(dialogView);
        mBottomSheetDialog.show();
    }

    private void show_pdffile(String token_file, int key_number, String id_file) {
        // Stored before the sheet opens because both options and the decryption task read the
        // token later from this field.
        pdfToken = token_file;
        showDialogPdfReader(key_number, id_file);
    }

    /**
     * Confirms, then stops PlayerService if it is running, whatever it is playing. It then finds
     * the stored file by the name Global.namefileEncrtput derives from the token and the item
     * type, and deletes it. The toast appears only if the file was actually deleted, but the
     * database row and list entry are removed even when no file was found.
     */
    private void showdialog_delete(final int position) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();

                if (isMyServiceRunning(PlayerService.class)) {
                    Intent stop = new Intent(contInst, PlayerService.class);
                    stop.setAction("garvidor.company.training.component.action.stopservicep");
                    contInst.startService(stop);
                }
                // Both the file name and the type decide which folder the provider searches.
                File del = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(listinfo.get(position).getToken()), listinfo.get(position).getType());
                if (del != null) {
                    if (del.exists()) {
                        if (del.delete()) {
                            Toast.makeText(contInst, "فایل حذف شد", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                dbAdapter.open();
                dbAdapter.DELETE_BYID_File(listinfo.get(position).getId());
                dbAdapter.close();
                // The captured position is used for the row and list removal after the file and
                // database steps.
                removeItem(position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حذف فایل ");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Lets the owner stop an unfinished decryption; cancel(true) interrupts the worker thread, and
     * a cancelled AsyncTask runs onCancelled instead of onPostExecute.
     */
    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    public List<Obj_File> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Changes the shared list, then sends both a full data change and an item-removed notice.
     */
    public void removeItem(int position) {
        listinfo.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    /**
     * Stores the given reference itself, not a copy.
     */
    public void setData(List<Obj_File> data) {
        listinfo = data;
    }

    /**
     * Implemented by the host to record that a file was viewed; both methods receive a file id
     * from this adapter.
     */
    public interface IActivityService {
        void reqWatchImage(String idFile);

        void reqWatchPdf(String idFile);
    }

    /*************** DownloadFileAsync class***************/
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        public final Adapter_Offline_Files owner = Adapter_Offline_Files.this;
        /**
         * Chooses the key that Global.getkf returns for this document.
         */
        private int key_number;

        public DownloadFileAsync(int key_number) {
            this.key_number = key_number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal bar from 0 to 100; the negative button only closes the dialog while the
            // task keeps running.
            mProgressDialog = new ProgressDialog(contInst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Decrypts the stored document into one fixed file in the local pdf folder, so each
            // run overwrites the last decrypted document.
            File source, program;
            FileInputStream in = null;
            OutputStream out = null;
            // The source file is looked up with type 3, the document type, by the name derived
            // from pdfToken.
            source = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(pdfToken), 3);

            program = new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf() + "/namePdfFile.pdf");


            /***************decript**************/
            byte[] keyBytes = Global.getkf(key_number).getBytes();
            byte[] ivBytes = "0000000000000000".getBytes();
            Cipher cipher = null;
            try {
                // CTR mode with no padding makes the output exactly as long as the input, which is
                // why progress is measured against the source length.
                cipher = Cipher.getInstance("AES/CTR/NoPadding");


                try {
                    in = new FileInputStream(source);
                    out = new FileOutputStream(program);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

                // Bytes are decrypted as they are read, so the plaintext is written out chunk by
                // chunk without buffering the whole file.
                CipherInputStream cin = new CipherInputStream(in, cipher);
                int fileSize = (int) source.length();
                try {
                    // A 1 MiB buffer: for a 3 MiB source the reads give totals of 1, 2 and 3 MiB,
                    // and the long division reports 33, 66 and then 100.
                    byte[] data = new byte[1024 * 1024];
                    int count;
                    long total = 0;
                    float prograss;


                    while ((count = cin.read(data)) != -1) {
                        total += count;
                        prograss = (total * 100) / fileSize;

                        // Progress crosses to the UI thread as a string and is parsed back in
                        // onProgressUpdate.
                        publishProgress("" + (int) prograss);

                        out.write(data, 0, count);
                    }
                } finally {
                    // Both streams close even if a read or write throws, before the outer catch
                    // runs.
                    cin.close();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure deletes the partial output, so onPostExecute's existence check fails
                // and shows the error toast.
                program.delete();
            }
            // The result is unused; onPostExecute decides success from the output file alone.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // The value is a whole percentage from 0 to 100, matching the bar's maximum.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            File program = new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf() + "/namePdfFile.pdf");

            if (program.exists()) {
                Intent i = new Intent(contInst, Pdfact.class);
                i.putExtra("token_file", pdfToken);
                contInst.startActivity(i);
            } else {
                Toast.makeText(contInst, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the row's views so binding needs no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView fileImage;
        public TextView titleText, timeText, freeText;
        public RelativeLayout itemLayout;
        public ImageView deleteButton;
        public ImageView playButton;

        public ItemViewHolder(View v) {

            super(v);
            // A failed lookup or cast is printed and not thrown, so any field after the failing
            // line stays null.
            try {
                _bindViews(v);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            // The casts assume the row layout defines these ids with these view classes.
            itemLayout = (RelativeLayout) v.findViewById(R.id.rl_item);
            deleteButton = (ImageView) v.findViewById(R.id.iv_delete);
            fileImage = (ImageView) v.findViewById(R.id.iv_file);
            playButton = (ImageView) v.findViewById(R.id.iv_play);
            RelativeLayout rlPlay = (RelativeLayout) v.findViewById(R.id.rl_play);
            titleText = (TextView) v.findViewById(R.id.tv_title);
            freeText = (TextView) v.findViewById(R.id.tv_free);
            timeText = (TextView) v.findViewById(R.id.tv_time);
            TextView playText = (TextView) v.findViewById(R.id.tv_play);
        }
    }
}
