/*
 * Shows the main screen's grid of Obj_Btn buttons. A tap leads to a login prompt, a short toast,
 * the dictionary or quiz module, or the button's own Intent. setData supplies the list together
 * with the AppDictionary and AppQuiz objects that onItemClick initialises, so it must run before
 * binding and before any dictionary or quiz button is tapped. getItemViewType asks
 * Act_Main.isHorizentalView for each position, and onCreateViewHolder turns the returned 2 or 1
 * into the horizontal or regular item layout. The login dialog is kept in a field so its own
 * buttons can dismiss it.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.garvidor.barexamlibrary.utils.option.Option;

import ir.welnevo.dictionarymodule.utils.application.AppDictionary;
import ir.welnevo.dictionarymodule.utils.option.OptionDic;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Btn;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Btn_Main extends RecyclerView.Adapter<Adapter_Btn_Main.ViewHolder> {

    private List<Obj_Btn> listinfo;
    private Context contInst;
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Set through setData and used only by the quiz branch of onItemClick.
     */
    private AppQuiz appQuiz;
    private AppDictionary appDictionary;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View linearLayout;
        // View type 2 comes from getItemViewType for positions that Act_Main marks horizontal;
        // every other value, including 1, falls back to item_btn.
        if (i == 2) {//horizontal
            linearLayout = LayoutInflater.from(contInst).inflate(R.layout.item_btn_horizental, viewGroup, false);

        } else {
            linearLayout = LayoutInflater.from(contInst).inflate(R.layout.item_btn, viewGroup, false);

        }
        return new ViewHolder(linearLayout);

    }

    @Override
    public int getItemViewType(int position) {
        if (Act_Main.isHorizentalView(position))
            return 2;

        return 1;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // set item height

        ViewGroup.LayoutParams r = holder.itemLayout.getLayoutParams();

        // Row height is a third of the screen value minus a third of the _56mdp dimension. The
        // cast happens before the division, so with a screen value of 1080 and a dimension of 168
        // px the height is 360 - 56 = 304 pixels.
        r.height = Global.getSizeScreen(contInst) / 3 - (int) contInst.getResources().getDimension(R.dimen._56mdp) / 3;

        holder.itemLayout.setLayoutParams(r);
        holder.title.setText(listinfo.get(position).title);
        // A bgcolor of 0 skips the color filter, so 0 means the background image keeps its own
        // colors.
        if (listinfo.get(position).bgcolor != 0)
            holder.background.setColorFilter(listinfo.get(position).bgcolor);
        holder.icon.setImageDrawable(listinfo.get(position).icon);


        // The lambda captures the bind position, which onItemClick uses to look up the tapped
        // item.
        holder.clickLayout.setOnClickListener(v -> onItemClick(position, v));


        // Uses GONE rather than INVISIBLE, so a button without a badge does not reserve the
        // badge's space.
        holder.badge.setVisibility(listinfo.get(position).hasBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {

        return listinfo.size();
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">

    public Adapter_Btn_Main(Context context) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(contInst);
    }
    // </editor-fold>

    public class ViewHolder extends RecyclerView.ViewHolder {

        //widget
        public View badge;
        public ImageView icon;
        public ImageView background;
        public TextView title;
        public View itemLayout;
        public View clickLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }


        private void _bindViews(View itemView) {

            badge = itemView.findViewById(R.id.vBadge);
            icon = itemView.findViewById(R.id.ivIcon);
            background = itemView.findViewById(R.id.ivBg);
            title = itemView.findViewById(R.id.tvTitle);
            itemLayout = itemView.findViewById(R.id.llItem);
            clickLayout = itemView.findViewById(R.id.llOnClick);


        }

    }

    // <editor-fold defaultstate="collapsed" desc="onClick">
    public void onItemClick(int p, View v) {
        // Checks run in order and the first match wins. A button that needs login while logged out
        // shows the dialog, and a "soon" button shows a toast. Next, the Intent's "type" extra
        // selects the dictionary or quiz module. Only if none of these match is the Intent
        // started.
        if (listinfo.get(p).forceLogin && (!sharedPreference.isLoggedIn())) {
            showdialogin(contInst);
            return;
        } else if (listinfo.get(p).soon) {
            Toast.makeText(contInst, "بزودی", Toast.LENGTH_SHORT).show();
            return;
        } else if (listinfo.get(p).intent.getStringExtra("type") != null &&
                listinfo.get(p).intent.getStringExtra("type").equals("dictionary")) {
            // The module is initialised with the context before OptionDic.start, and the cast
            // requires contInst to be an Activity.
            appDictionary.init(contInst);
            OptionDic.start((Activity) contInst, sharedPreference.getBaseUrlDictionary(), "YOUR_DICTIONARY_APP_ID", 20);
        } else if (listinfo.get(p).intent.getStringExtra("type") != null &&
                listinfo.get(p).intent.getStringExtra("type").equals("quiz")) {
            // Follows the same order as the dictionary branch: init first, then start the quiz
            // with the stored API URL, token and uuid, plus an empty final argument.
            appQuiz.init(contInst);
            Option.start((Activity) contInst
                    , sharedPreference.getApiUrl(), sharedPreference.get_api_token(), sharedPreference.get_uuid(), "");
        } else {
            Intent intent = listinfo.get(p).intent;
            contInst.startActivity(intent);
            return;
        }

    }

    private void showdialogin(Context context) {
        // The confirm listener calls onDialogConfirm with the context passed in; the cancel
        // listener only dismisses.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> onDialogConfirm(context, v), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }

    public void onDialogConfirm(Context context, View v) {
        // Dismisses the dialog first, then starts Act_Login from the context handed over by
        // showdialogin.
        Dialog_CustomeInst.dismiss();

        Intent intent = new Intent(contInst, Act_Login.class);
        context.startActivity(intent);
    }

    // </editor-fold>

    public List<Obj_Btn> getData() {
        return listinfo;
    }

    /**
     * Replaces the list and both module objects together; the list is kept by reference.
     */
    public void setData(List<Obj_Btn> data, AppDictionary appDictionary, AppQuiz appQuiz) {
        this.listinfo = data;
        this.appDictionary = appDictionary;
        this.appQuiz = appQuiz;

    }

}
