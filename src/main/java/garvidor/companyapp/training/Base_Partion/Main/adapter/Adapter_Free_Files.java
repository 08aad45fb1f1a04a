/*
 * Shows free files as cards in a RecyclerView and, when a card is tapped, sends each item down a
 * path chosen by its type. Videos open an online player, audio opens a voice-play dialog, and text
 * documents are either recorded in the local database for download or, if already stored,
 * decrypted to a PDF in the background and opened. Each path first turns the stored path into a
 * token with decrypte_link. setData must be called before the list is shown. The dialog field,
 * downloadTask, pdfToken and mProgressDialog are shared between the dialog builders and the
 * background task, so a newer dialog or task replaces the older one's reference.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Free_Files extends RecyclerView.Adapter<Adapter_Free_Files.ItemViewHolder> {
    /**
     * Supplies the login state, the base file URL that is prefixed to image paths and decrypted
     * tokens, the user id and the voice link read by the voice dialog.
     */
    public final ClsSharedPreference prefs;
    /**
     * Null until setData is called, and both getItemCount and onBindViewHolder dereference it.
     */
    private List<Obj_File_Free> listinfo;
    private Context contInst;
    /**
     * Picks the sizing branch in setViewItems: 1 gives the taller half-screen cards and any other
     * value gives the narrow third-screen cards.
     */
    private int orientation;
    /**
     * Holds the most recently built confirmation dialog, and its button handlers dismiss it
     * through this field.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private DbAdapter dbAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Token of the document being prepared; show_pdffile writes it, then the background thread and
     * onPostExecute read it.
     */
    public String pdfToken;
    /**
     * Only one decrypt task is kept, because show_pdffile cancels the previous one before it
     * starts a new one.
     */
    public DownloadFileAsync downloadTask;


    public Adapter_Free_Files(Context mContext, int orientation) {
        this.contInst = mContext;
        this.prefs = new ClsSharedPreference(mContext);
        dbAdapter = new DbAdapter(mContext);
        this.orientation = orientation;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_free_files, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Selecting the title lets a marquee ellipsize, if the layout sets one, start scrolling.
        holder.nameText.setSelected(true);
        holder.nameText.setText(listinfo.get(position).getTitle());
        // The image URL is the base file URL followed by the item's image path, and disk caching
        // keeps it across binds.
        Glide.with(contInst).load(prefs.get_file_url() + listinfo.get(position)
                .getImage())
                .placeholder(R.drawable.ic_placholder_large).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.image);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guest only gets the login prompt, and no file is opened.
                if (!prefs.isLoggedIn()) {
                    showdialogin();
                    return;
                }
                Intent intent;
                // If decryption throws, the token stays empty and the later branches build their
                // links from the base URL alone.
                String token = "";
                try {
                    token = decrypte_link(listinfo.get(position).getKeyNumber(), listinfo.get(position).getPath());
                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException |
                        InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException |
                        IllegalBlockSizeException e) {
                    e.printStackTrace();
                }

                if (listinfo.get(position).getType() == 1) {
                    // Video will not start while PlayerService runs; the dialog only offers to
                    // stop it, and the user must tap the item again.
                    if (isMyServiceRunning(PlayerService.class)) {
                        showdialog_stop();
                        return;
                    }
                    intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", prefs.get_file_url() + token);
                    intent.putExtra("type", "online");
                } else if (listinfo.get(position).getType() == 2) {
                    // For audio, the dialog's confirm button stops the service and then plays this
                    // same item through stopVoiceHandler.
                    if (isMyServiceRunning(PlayerService.class)) {
                        showdialog(position);
                        return;
                    }
                    intent = new Intent(contInst, Dialog_Play_Voice.class);
                    // The voice dialog gets its link through prefs rather than through an intent
                    // extra.
                    prefs.setLinkVoiceComment(prefs.get_file_url() + token);
                } else if (listinfo.get(position).getType() == 3) {
                    File file;
                    // Looks for an already-downloaded copy stored under the encrypted form of the
                    // token.
                    file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(token), listinfo.get(position).getType());
                    // No local copy: a download record with status 0 is inserted and the download
                    // list opens on this file's id.
                    if (file == null || !file.exists()) {
                        dbAdapter.open();
                        Obj_File obj_item = new Obj_File();
                        obj_item.setName(listinfo.get(position).getTitle());
                        obj_item.setStatus(0);
                        obj_item.setToken(token);
                        obj_item.setSize(listinfo.get(position).getSize());
                        obj_item.setTime(listinfo.get(position).getTime());
                        obj_item.setType(listinfo.get(position).getType());
                        obj_item.setId(listinfo.get(position).getUuid());
                        obj_item.setSort(listinfo.get(position).getSort());
                        obj_item.setImg(listinfo.get(position).getImage());
                        obj_item.setUser_id(prefs.get_uuid());
                        // The price string is parsed as an int, so a non-numeric price throws
                        // NumberFormatException here.
                        obj_item.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        dbAdapter.INSERT_Files(obj_item);

                        dbAdapter.close();
                        intent = new Intent(contInst, Act_ListDownload.class);
                        intent.putExtra("id_file", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                        // The cast needs the adapter to have been built with an Activity context,
                        // otherwise it throws ClassCastException.
                        Activity activity = (Activity) contInst;
                        activity.overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
                    } else {
                        int keyNumber = listinfo.get(position).getKeyNumber();
                        show_pdffile(keyNumber, token);
                    }
                    // Type 3 returns on both paths because each one starts its own activity or
                    // task.
                    return;
                } else {
                    return;
                }
                // Only types 1 and 2 reach this point with an intent set.
                contInst.startActivity(intent);
            }
        });
        // Sizes are applied again on every bind because recycled holders may come from either
        // layout state.
        setViewItems(holder);
    }


    public List<Obj_File_Free> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Matches by class name against the running-service list; on newer Android versions this call
     * lists only the app's own services, which still includes PlayerService.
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

    /**
     * Used by the audio stop dialog: if the player is still running, it is sent the stop action
     * and this position's audio opens, so one tap both stops the player and plays the chosen file;
     * if the player has already stopped, the dialog just closes.
     */
    public void stopVoiceHandler(int position, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent stopIntent = new Intent(contInst, PlayerService.class);
            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(stopIntent);
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            // the stored path is encrypted, play the decrypted link as the item click does
            String token = "";
            try {
                token = decrypte_link(listinfo.get(position).getKeyNumber(), listinfo.get(position).getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs.setLinkVoiceComment(prefs.get_file_url() + token);
            contInst.startActivity(intent);
        }
    }

    public void dismissDialogHandler(View view) {
        Dialog_CustomeInst.dismiss();
    }

    public void setData(List<Obj_File_Free> list) {
        this.listinfo = list;
    }

    /**
     * Sizes are computed with integer arithmetic before the float dimension is subtracted. For
     * example, with a screen size of 1080 and a 6px dimension, orientation 1 gives 1080/2*3/4 =
     * 405, minus 24 = 381. The other branch gives 1080/4 = 270, minus 12 = 258, with a root width
     * of 360.
     */
    public void setViewItems(ItemViewHolder holder) {
        if (orientation == 1) {
            int sizeImage = (int) (Global.getSizeScreen(contInst) / 2 * 3 / 4 - 4 * contInst.getResources().getDimension(R.dimen._6mdp));
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = sizeImage;
            holder.image.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams_shadow = holder.shadowLayout.getLayoutParams();
            layoutParams_shadow.height = (int) (Global.getSizeScreen(contInst) / 2 * 3 / 4 - 4 * contInst.getResources().getDimension(R.dimen._6mdp));
            holder.shadowLayout.setLayoutParams(layoutParams_shadow);
        } else {
            int sizeImage = (int) (Global.getSizeScreen(contInst) / 4 - 2 * contInst.getResources().getDimension(R.dimen._6mdp));
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = sizeImage;
            holder.image.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams_shadow = holder.shadowLayout.getLayoutParams();
            layoutParams_shadow.height = (int) (Global.getSizeScreen(contInst) / 4 - 2 * contInst.getResources().getDimension(R.dimen._6mdp));
            holder.shadowLayout.setLayoutParams(layoutParams_shadow);

            ViewGroup.LayoutParams layoutParams_root = holder.rootLayout.getLayoutParams();
            layoutParams_root.width = Global.getSizeScreen(contInst) / 3;
            holder.rootLayout.setLayoutParams(layoutParams_root);
        }
    }

    /**
     * Unlike showdialog, confirming here only stops the player and does not start the video
     * afterwards.
     */
    public void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent stopIntent = new Intent(contInst, PlayerService.class);
                    stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                    contInst.startService(stopIntent);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("برای پخش ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * The token is stored in a field because the task reads it both on its background thread and
     * in onPostExecute.
     */
    private void show_pdffile(int keyNumber, String token) {
        pdfToken = token;
        if (downloadTask != null)
            downloadTask.cancel(true);
        downloadTask = new DownloadFileAsync(keyNumber);
        downloadTask.execute("");
    }

    private void showdialog(int position) {
        // Confirm both stops the player and replays the audio at this position; cancel only closes
        // the dialog.
        Dialog_CustomeInst = new Dialog_Custom(contInst, view -> stopVoiceHandler(position, view),
                view -> dismissDialogHandler(view));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    private void showdialogin() {
        // Confirm closes the dialog and opens the login screen; cancel only closes it.
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_CustomeInst.dismiss();
                        Intent intent = new Intent(contInst, Act_Login.class);
                        contInst.startActivity(intent);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * cancel(true) asks the running thread to stop, and a cancelled AsyncTask skips onPostExecute,
     * so the PDF viewer does not open.
     */
    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * Base64-decodes the path with default flags, then decrypts it with AES/CBC/PKCS5Padding using
     * the key returned by Global.getkt for keyNumber. The key's bytes must be 16, 24 or 32 long,
     * or init throws InvalidKeyException.
     */
    public String decrypte_link(int keyNumber, String token) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ciphertext = token.getBytes();
        String keyk = Global.getkt(keyNumber);
        byte[] keybyte = keyk.getBytes();
        // Sixteen characters give the 16-byte IV that AES in CBC mode requires.
        String initialVector = "0000000000000000";
        IvParameterSpec iv = new IvParameterSpec(initialVector.getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(keybyte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, skeySpec, iv);
        byte[] plaintext = cipher.doFinal(Base64.decode(ciphertext, 0));

        // Zero bytes cut the result short: for ten decrypted bytes whose last two are zero, trim
        // is 2 and the first eight bytes are kept.
        if (plaintext.length > 0) {
            int trim = 0;
            for (int i = plaintext.length - 1; i >= 0; i--)
                if (plaintext[i] == 0)
                    trim++;
            if (trim > 0) {
                byte[] newArray = new byte[plaintext.length - trim];
                System.arraycopy(plaintext, 0, newArray, 0, plaintext.length - trim);
                plaintext = newArray;
            }
        }
        return new String(plaintext, "UTF-8");
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public ConstraintLayout itemLayout;
        public ConstraintLayout rootLayout;
        public ConstraintLayout shadowLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding is wrapped so that a layout without one of these ids logs the error instead
            // of crashing, which leaves that field null.
            try {
                _bindViews(itemView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.image);
            nameText = view.findViewById(R.id.tv_name);
            itemLayout = view.findViewById(R.id.clItem);
            rootLayout = view.findViewById(R.id.root);
            ImageView playImage = view.findViewById(R.id.iv_play);
            shadowLayout = view.findViewById(R.id.cl_shadow);
        }
    }

    /**
     * Decrypts the stored encrypted document with AES/CTR into a fixed PDF file, reporting
     * percentages to a progress dialog, and on success opens Pdfact with the token. As an inner
     * class it holds the adapter, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Selects the file key through Global.getkf, which is a separate key family from the one
         * decrypte_link uses.
         */
        private int key_number = 0;

        public DownloadFileAsync(int key_number) {
            this.key_number = key_number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(contInst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the percentages published from doInBackground.
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            // The negative button cancels through the adapter, so it acts on whichever task is
            // currently stored.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", (dialog, which) -> {
                cancel_asyntask();
            });
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            File file;
            // Type 3 is the document type, matching the lookup made in the click handler.
            file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(pdfToken), 3);
            // The output name is fixed, so each run overwrites the previously decrypted document.
            File outputFile = new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf() + "/namePdfFile.pdf");
            FileInputStream fis = null;
            OutputStream outfs = null;
            try {
                try {
                    fis = new FileInputStream(file);
                    outfs = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                String initialVector = "0000000000000000";// default AES block size
                IvParameterSpec iv = new IvParameterSpec(initialVector.getBytes());
                SecretKeySpec skeySpec = new SecretKeySpec(Global.getkf(key_number).getBytes(), "AES");
                // CTR with no padding is a stream mode, so the output is the same length as the
                // input and progress measured against the encrypted file length tracks the
                // decrypted bytes.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                InputStream input = new CipherInputStream(fis, cipher);
                int count;
                long total = 0;

                int length = (int) file.length();
                try {
                    byte[] buffer = new byte[1024 * 1024];//1MB
                    while ((count = input.read(buffer)) != -1) {
                        total += count;
                        // total is a long so that total*100 does not overflow for files larger
                        // than about 21 MB. For a 5 MB file, the first 1 MB read publishes 20.
                        publishProgress("" + (int) ((total * 100) / length));
                        outfs.write(buffer, 0, count);
                    }
                } finally {
                    input.close();
                    outfs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress travels as strings and is parsed back to an int for the dialog.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            // A null result means success, and only then is the viewer opened.
            if (unused != null)
                return;
            Intent intent = new Intent(contInst, Pdfact.class);
            // The viewer is given the token rather than the output file path.
            intent.putExtra("token_file", pdfToken);
            contInst.startActivity(intent);
        }
    }
}
