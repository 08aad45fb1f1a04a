/*
 * Shows a list of hashtag names, with each cell sized to a third of the value from
 * Global.getSizeScreen and fixed at two lines. Tapping a cell opens Act_List_hashtag with that
 * tag's name passed as "caret". setData must be called before the list is shown, because listinfo
 * starts out null and getItemCount reads its size.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Hashtags_All extends RecyclerView.Adapter<Adapter_Hashtags_All.ItemViewHolder> {

    private Context contInst;
    private List<Obj_Carets> listinfo;
    private Obj_Carets obj_tag;

    /**
     * The click listener uses these static accessors; the raw List from listOf needs a cast to
     * Obj_Carets.
     */
    public static Context contextOf(Adapter_Hashtags_All all) {
        return all.contInst;
    }

    public static List listOf(Adapter_Hashtags_All all) {
        return all.listinfo;
    }

    public Adapter_Hashtags_All(Context context) {
        contInst = context;
    }

    public List<Obj_Carets> getData() {
        return this.listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Carets> list) {
        this.listinfo = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View rootView = LayoutInflater.from(contInst).inflate(
                R.layout.item_carets, container, false);
        return new ItemViewHolder(rootView);
    }

    /**
     * Runs on every bind so each cell has the same size. For example, a getSizeScreen value of
     * 1080 gives a width of 360 px. Setting both the minimum and maximum to two lines keeps the
     * height the same whether a name needs one line or two.
     */
    public void setViewItem(final ItemViewHolder item) {

        ViewGroup.LayoutParams lp = item.nameView.getLayoutParams();
        lp.width = Global.getSizeScreen(contInst) / 3;

        item.nameView.setLayoutParams(lp);
        item.nameView.setMaxLines(2);
        item.nameView.setMinLines(2);
        item.nameView.setPadding(
                0,
                (int) contInst.getResources().getDimension(R.dimen.padding_xbit),
                0,
                (int) contInst.getResources().getDimension(R.dimen.padding_xbit));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder item, final int position) {

        setViewItem(item);

        item.nameView.setText(listinfo.get(position).getName());

        // position is captured at bind time, and the name is read from the list when the tap
        // happens.
        item.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contextOf(Adapter_Hashtags_All.this), Act_List_hashtag.class);
                intent.putExtra("caret", ((Obj_Carets) listOf(Adapter_Hashtags_All.this).get(position)).getName());
                contextOf(Adapter_Hashtags_All.this).startActivity(intent);
            }
        });

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RelativeLayout clickLayout;

        public ItemViewHolder(View v) {
            super(v);
            // Any exception while binding views is printed and then ignored, which leaves nameView
            // or clickLayout null. The next bind would then fail when it uses them.
            try {
                _bindViews(v);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            RelativeLayout root = v.findViewById(R.id.root);
            nameView = v.findViewById(R.id.tv_name);
            clickLayout = v.findViewById(R.id.cl_Recruitment_click);
        }
    }
}
