/*
 * Shows up to three hashtag chips from a list of Obj_Carets. A tap opens the hashtag's list screen
 * or, for the third chip in "all" mode, the screen of all hashtags. Both destinations require
 * login; otherwise a dialog offers to open Act_Login. The type string chosen at construction
 * switches between "all", where chips are sized to a third of the width and the third chip is
 * relabelled, and "file", where the text color and background change. setData must supply the list
 * before the RecyclerView asks for a count.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag.Act_List_All_Caters;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Carets extends RecyclerView.Adapter<Adapter_Carets.ItemViewHolder> {

    private List<Obj_Carets> listinfo;
    private Obj_Carets obj_tag;
    private Context contInst;
    /**
     * Only "all" and "file" change how rows look; any other value gets just the name and the click
     * handling.
     */
    public final String type;
    private Dialog_Custom Dialog_CustomeInst;
    public ClsSharedPreference sharedPreference;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View Item_CartItem = LayoutInflater.from(contInst).inflate(R.layout.item_carets, viewGroup, false);
        return new ItemViewHolder(Item_CartItem);

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A new preferences helper is created on each bind and stored in the field that the click
        // listener reads.
        sharedPreference = new ClsSharedPreference(contInst);
        if (type.equals("all")) {
            setViewItem(holder);
            // With more than two items, the third item's name is overwritten in the backing list
            // itself. The label at position 2, and any later getData caller, then see this fixed
            // text instead of the original name.
            if (listinfo.size() > 2)
                listinfo.get(2).setName("بیشتر");
        } else if (type.equals("file")) {
            // Uses the Resources getColor and getDrawable overloads that take no theme argument.
            holder.name.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            holder.rootLayout.setBackground(contInst.getResources().getDrawable(R.drawable.bg_shape_carets_file));
        }
        holder.name.setText(listinfo.get(position).getName());
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "all" mode position 2 is the chip relabelled above, so it opens
                // Act_List_All_Caters instead of a single hashtag; position is the value captured
                // at bind.
                if ((position == 2) && (type.equals("all"))) {
                    if (sharedPreference.isLoggedIn()) {
                        Intent intent = new Intent(contInst, Act_List_All_Caters.class);
                        contInst.startActivity(intent);
                        return;
                    } else {
                        showdialogin();
                    }
                } else {
                    if (sharedPreference.isLoggedIn()) {
                        // Posts finish_Act_List_hashtag on the default EventBus before starting a
                        // new Act_List_hashtag, which receives the tapped name under the "caret"
                        // extra.
                        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_List_hashtag, null));
                        Intent intent = new Intent(contInst, Act_List_hashtag.class);
                        intent.putExtra("caret", listinfo.get(position).getName());
                        contInst.startActivity(intent);
                        return;
                    } else {
                        showdialogin();
                    }
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // Caps the count at three whatever the list length. A list of 5 shows positions 0 to 2, a
        // list of 2 shows both, and an empty list shows none.
        if (listinfo.size() > 2) {
            return 3;
        } else {
            return listinfo.size();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">

    public Adapter_Carets(Context context, String type) {
        this.contInst = context;
        this.type = type;
    }
    // </editor-fold>

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        //widget
        public TextView name;
        public RelativeLayout clickLayout;
        public RelativeLayout rootLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // An exception from the view lookup is printed and swallowed, leaving any field not
            // yet assigned as null.
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private void _bindViews(View itemView) {
            name = itemView.findViewById(R.id.tv_name);
            clickLayout = itemView.findViewById(R.id.cl_Recruitment_click);
            rootLayout = itemView.findViewById(R.id.root);
        }

    }


    // <editor-fold defaultstate="collapsed" desc="showdialog">
    private void showdialogin() {

        // The first listener is the confirm action, which dismisses the dialog and opens
        // Act_Login; the second only dismisses. Keeping the dialog in a field lets both anonymous
        // listeners reach it.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();

                Intent intent = new Intent(contInst, Act_Login.class);
                contInst.startActivity(intent);

            }
        }, new View.OnClickListener() {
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

    public List<Obj_Carets> getData() {
        return listinfo;
    }

    // </editor-fold>

    public void setData(List<Obj_Carets> data) {
        this.listinfo = data;

    }


    public void setViewItem(ItemViewHolder holder) {
        // set width of name
        ViewGroup.LayoutParams rl = holder.name.getLayoutParams();
        // Width is the screen value minus 38 dp, split in three. If the screen value is 1080 and
        // 38 dp converts to 114 pixels, each name is (1080 - 114) / 3 = 322 pixels wide.
        rl.width = (Global.getSizeScreen(contInst) - Global.converDpToPixel(38, contInst)) / 3;

        holder.name.setLayoutParams(rl);
        holder.name.setMaxLines(2);
        // Sets only top and bottom padding, so a two-line name keeps the full computed width.
        holder.name.setPadding(0, (int) contInst.getResources().getDimension(R.dimen.padding_small), 0, (int) contInst.getResources().getDimension(R.dimen.padding_small));
    }

}
