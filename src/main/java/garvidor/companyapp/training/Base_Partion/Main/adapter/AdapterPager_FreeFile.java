/*
 * A ViewPager adapter that shows one page per Obj_File_Free item, each with a marquee title and a
 * square thumbnail, and reacts to taps according to the item's type. A tap first requires a
 * logged-in user, then decrypts the item's path with decrypte_link. Type 1 opens Act_VideoPlayer,
 * type 2 opens Dialog_Play_Voice, and type 3 either decrypts an already stored local file through
 * DownloadFileAsync and opens Pdfact, or records the file in the database and opens
 * Act_ListDownload. setData must supply the list before the pager first calls getCount. The fields
 * downloadTask, fileToken, mProgressDialog and Dialog_CustomeInst are shared between the click
 * handlers, the dialogs and the background task.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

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
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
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

/**
 * The context is cast to Act_Main when a type 1 item is tapped while PlayerService runs, and to
 * Activity after a type 3 download is queued, so the adapter must be built with such an activity.
 */
public class AdapterPager_FreeFile extends PagerAdapter {

    /**
     * Holds the most recent decrypt task so that show_pdffile and cancel_asyntask can request
     * cancellation of it.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Decrypted path of the document being prepared; the background task and onPostExecute both
     * read this field, so a later show_pdffile call replaces it for a task that is still running.
     */
    public String fileToken;
    /**
     * Refers to the last dialog created by showdialog or showdialogin; the click handlers dismiss
     * through this field.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private Context contInst;
    private List<Obj_File_Free> listinfo;
    private String type;
    private ClsSharedPreference sharedPreference;
    private ProgressDialog mProgressDialog;
    private DbAdapter dbAdapter;
    /**
     * Overwritten by every instantiateItem call; since the pager also builds neighbouring pages,
     * it holds the last instantiated position, which need not be the visible one.
     */
    private int current_position;

    /**
     * The context is used to inflate pages, start activities and services and reach system
     * services; the preference and database helpers are created once here.
     */
    public AdapterPager_FreeFile(Context context, String type) {
        this.contInst = context;
        this.type = type;
        sharedPreference = new ClsSharedPreference(contInst);
        dbAdapter = new DbAdapter(contInst);
    }

    /**
     * Walks every running service reported by ActivityManager and compares fully qualified class
     * names, returning true at the first match and false if none matches.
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
     * Confirm handler of showdialog. It only acts if PlayerService is still running: it sends the
     * stop action through startService, then stores the file URL plus the item's path as held in
     * the list and opens Dialog_Play_Voice.
     */
    public void onPlayerStopClick(final int position, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(serviceIntent);

            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getPath());
            contInst.startActivity(intent);

        }
    }

    public void onDismissClick(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Requests cancellation of any earlier task before starting a new one, because every task
     * writes to the same output file. The empty string passed to execute is ignored by
     * doInBackground.
     */
    private void show_pdffile(int key_number, String token) {
        fileToken = token;
        if (downloadTask != null)
            downloadTask.cancel(true);
        downloadTask = new DownloadFileAsync(key_number);
        downloadTask.execute("");
    }

    private void showdialog(int position) {
        // The confirm listener captures position, so the stop handler later reads the same list
        // entry.
        Dialog_CustomeInst = new Dialog_Custom(contInst, view -> onPlayerStopClick(position, view), view -> onDismissClick(view));

        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    private void showdialogin() {
        // Login prompt: confirming opens Act_Login and cancelling only dismisses the dialog.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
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
     * Also wired to the progress dialog's negative button.
     */
    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned by instantiateItem; isViewFromObject relies on that view
        // serving as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setData has not been called.
        return listinfo.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent so that it can be added to the container by hand further down.
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_free_files_main, null);
        try {

            setCurrent_position(position);
            ImageView image = itemView.findViewById(R.id.image);
            TextView Title = itemView.findViewById(R.id.tv_name);
            ConstraintLayout clitem = itemView.findViewById(R.id.clItem);
            ConstraintLayout clshadow = itemView.findViewById(R.id.cl_shadow);

            Title.setSelected(true);
            Title.setText(listinfo.get(position).getTitle());
            container.addView(itemView);
            // The shadow and the image are made square at a quarter of Global.getSizeScreen; for
            // example, a value of 1080 gives 270 by 270.
            ViewGroup.LayoutParams params = clshadow.getLayoutParams();
            params.height = Global.getSizeScreen(contInst) / 4;
            params.width = Global.getSizeScreen(contInst) / 4;
            clshadow.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = image.getLayoutParams();
            params1.height = Global.getSizeScreen(contInst) / 4;
            params1.width = Global.getSizeScreen(contInst) / 4;
            image.setLayoutParams(params1);
            // The thumbnail URL is the stored file URL prefix plus the item's image path; the
            // placeholder shows until loading finishes, and all cache strategies are kept.
            Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage()).placeholder(R.drawable.ic_placholder_large).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(image);

            clitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Copies the captured position; every list lookup below reads the list at
                    // click time, so it reflects whatever setData last supplied.
                    int lpos = position;
                    // The login check comes before decryption, so no link is decrypted for a
                    // signed-out user.
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    }

                    // If decryption throws, path stays empty and the branches below build their
                    // targets from the bare URL prefix.
                    String path = "";
                    try {
                        path = decrypte_link(listinfo.get(lpos).getPath(), listinfo.get(lpos).getKeyNumber());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }

                    Intent intent = null;
                    // Type 1: while PlayerService runs, Act_Main shows its own stop prompt instead
                    // of starting the player.
                    if (listinfo.get(lpos).getType() == 1) {

                        if (isMyServiceRunning(PlayerService.class)) {
                            ((Act_Main) contInst).showdialog_stop();

                        } else {
                            // The player receives a full URL, the file URL prefix plus the
                            // decrypted path, and is marked as online.
                            intent = new Intent(contInst, Act_VideoPlayer.class);
                            intent.putExtra("file_name", sharedPreference.get_file_url() + path);
                            intent.putExtra("type", "online");
                            contInst.startActivity(intent);
                        }

                    } else if (listinfo.get(lpos).getType() == 2) {

                        // Type 2: while PlayerService runs, the stop-confirm dialog for this
                        // position is shown; otherwise the voice URL goes into preferences and is
                        // read by Dialog_Play_Voice.
                        if (isMyServiceRunning(PlayerService.class)) {
                            showdialog(lpos);

                        } else {
                            intent = new Intent(contInst, Dialog_Play_Voice.class);
                            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + path);
                            contInst.startActivity(intent);
                        }

                    } else if (listinfo.get(lpos).getType() == 3) {

                        // Type 3: looks for a local file whose name is derived from the decrypted
                        // path through Global.namefileEncrtput; DownloadFileAsync locates its
                        // input the same way.
                        File file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(path), listinfo.get(lpos).getType());

                        if (file != null && file.exists()) {
                            show_pdffile(listinfo.get(lpos).getKeyNumber(), path);
                        } else {
                            // No local file yet: a record with status 0 is inserted between open
                            // and close, then Act_ListDownload opens with the item's uuid as
                            // id_file.
                            dbAdapter.open();
                            Obj_File new_file = new Obj_File();
                            new_file.setName(listinfo.get(lpos).getTitle());
                            new_file.setStatus(0);
                            new_file.setToken(path);
                            new_file.setSize(listinfo.get(lpos).getSize());
                            new_file.setTime(listinfo.get(lpos).getTime());
                            new_file.setType(listinfo.get(lpos).getType());
                            new_file.setId(listinfo.get(lpos).getUuid());
                            new_file.setSort(listinfo.get(lpos).getSort());
                            new_file.setImg(listinfo.get(lpos).getImage());
                            new_file.setUser_id(sharedPreference.get_uuid());
                            // The price string is parsed to an int and stored in the is_free
                            // field.
                            new_file.setIs_free(Integer.parseInt(listinfo.get(lpos).getPrice()));
                            dbAdapter.INSERT_Files(new_file);
                            dbAdapter.close();

                            intent = new Intent(contInst, Act_ListDownload.class);
                            intent.putExtra("id_file", listinfo.get(lpos).getUuid());
                            contInst.startActivity(intent);
                            ((Activity) contInst).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

                        }
                    }


                }
            });

        } catch (Exception e) {
            // Covers only building the page; the click listener runs later and outside this try.
            // The view is returned even if setup failed partway.
            e.printStackTrace();
        }
        return itemView;

    }
    /**
     * Decrypts the stored encrypted document to a fixed PDF path while showing progress, then
     * opens Pdfact. key_number selects the key through Global.getkf.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        private int key_number;
        public DownloadFileAsync(int key_number) {
            this.key_number = key_number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread: a 0 to 100 horizontal progress dialog whose negative button
            // cancels the task.
            mProgressDialog = new ProgressDialog(contInst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel_asyntask();
                }
            });


            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // The input is found from fileToken with type 3, and the output path is constant, so
            // each run overwrites the previous decrypted file.
            File file_encrept = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(fileToken), 3);
            File file_decreept = new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf() + "/" + "namePdfFile" + ".pdf");
            try {


                InputStream myInput = null;
                OutputStream myOutput = null;
                try {
                    myInput = new FileInputStream(file_encrept);
                    myOutput = new FileOutputStream(file_decreept);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                IvParameterSpec ivParameterSpec = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec secretKeySpec = new SecretKeySpec(Global.getkf(key_number).getBytes(), "AES");
                // CTR mode with no padding turns each input byte into one output byte, so the
                // bytes read can be measured against the encrypted file's length.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);


                myInput = new CipherInputStream(myInput, cipher);


                // The length is cast to int, so the percentage assumes files below 2 GiB.
                int filesize = (int) file_encrept.length();

                try {
                    byte[] buffer = new byte[1024 * 1024];
                    int length;
                    long total = 0;
                    while ((length = myInput.read(buffer)) != -1) {

                        total += length;
                        // Percentage of bytes decrypted so far; for example, 524288 bytes of a
                        // 1048576-byte file gives 50. Each publishProgress call posts one UI
                        // update.
                        publishProgress("" + (int) (((total * 100) / filesize)));
                        myOutput.write(buffer, 0, length);

                    }

                } finally {
                    // Both streams are closed even when reading or writing fails.
                    myInput.close();
                    myOutput.close();
                }
            } catch (Exception e) {

            }
            // The result is unused and every exception above is swallowed, so once a task finishes
            // without cancellation onPostExecute runs whether or not decryption succeeded.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; the string built in doInBackground is parsed back into the
            // bar value.
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String unused) {

            mProgressDialog.dismiss();
            // Pdfact receives the decrypted token rather than the output file path.
            Intent intent = new Intent(contInst, Pdfact.class);
            intent.putExtra("token_file", fileToken);
            contInst.startActivity(intent);
        }

    }
    /**
     * Base64-decodes text, decrypts it with AES/CBC/PKCS5Padding using the key from
     * Global.getkt(key_number), drops zero bytes from the length and returns the rest as UTF-8.
     * doFinal throws BadPaddingException or IllegalBlockSizeException when the key or input does
     * not match.
     */
    public String decrypte_link(String text, int key_number) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] base64Text = text.getBytes();
        byte[] ivText = "0000000000000000".getBytes();
        String key = Global.getkt(key_number);
        byte[] keyText = key.getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivText);
        SecretKeySpec keySpec = new SecretKeySpec(keyText, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        byte[] resultBytes_temp = cipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
        int count_zero = 0;
        if (resultBytes_temp.length > 0) {
            // cut as many bytes from the end as there are zero bytes in the result
            for (int i = resultBytes_temp.length - 1; i >= 0; i--) {
                if (resultBytes_temp[i] == 0) {
                    count_zero++;
                }
            }
            byte[] resultBytes;
            // Example: a 16-byte result of "ab" followed by 14 zero bytes gives count_zero 14 and
            // keeps 2 bytes, returning "ab".
            if (count_zero > 0) {
                resultBytes = new byte[resultBytes_temp.length - count_zero];
                System.arraycopy(resultBytes_temp, 0, resultBytes, 0, resultBytes_temp.length - count_zero);
            } else {
                resultBytes = resultBytes_temp;
            }
            String outToken = new String(resultBytes, "UTF-8");
            return outToken;
        } else {
            // An empty decryption result gives an empty string.
            String outToken = new String(resultBytes_temp, "UTF-8");
            return outToken;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the page view to the object returned by instantiateItem, which is the same view.
        return (view == object);
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    /**
     * Stores the list reference that getCount and every click handler read.
     */
    public void setData(List<Obj_File_Free> infoAccounts) {
        this.listinfo = infoAccounts;

    }


}
