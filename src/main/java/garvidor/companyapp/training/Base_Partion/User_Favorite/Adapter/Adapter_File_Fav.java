/*
 * Shows a user's favourite files as RecyclerView rows with a screen-scaled thumbnail, a title, a
 * media-type label and a show button, and a tap opens the file's parent item. Rows are read by
 * position from the list passed to setData, so it must be set before binding. On each bind, both
 * the row and the show button get a FileFavClickListener that holds a Mode and the bound position.
 * onClick goes through openTextItem or openShowItem, and both of them end in doIntent, which picks
 * the activity from next_level and the stored percent flag and passes the parent uuid.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_File_Fav extends RecyclerView.Adapter<Adapter_File_Fav.ViewHolder> {

    private Context contInst;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View myView = LayoutInflater.from(contInst).inflate(R.layout.item_file_fav, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // The thumbnail is a quarter of Global.getSizeScreen tall and a third of it wide, so a
        // value of 720 gives 180 by 240.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.height = Global.getSizeScreen(contInst) / 4;
        params.width = Global.getSizeScreen(contInst) / 3;
        viewHolder.image.setLayoutParams(params);

        // Selecting the title lets it scroll when its layout uses marquee ellipsizing, because a
        // marquee only runs while its TextView is selected.
        viewHolder.title.setSelected(true);
        viewHolder.title.setText(listinfo.get(position).getTitle());
        // getFile() must return non-null for every item; type 1 gets the video label, 2 the audio
        // label and 3 the text label, and any other value sets no text.
        switch (listinfo.get(position).getFile().getType()) {
            case 1:
                viewHolder.typeView.setText("فایل ویدیویی");
                break;
            case 2:
                viewHolder.typeView.setText("فایل صوتی");
                break;
            case 3:
                viewHolder.typeView.setText("فایل متنی");
                break;
        }

        // The icon URL is the base URL from ClsSharedPreference joined to the item's icon path,
        // with a placeholder, full disk caching and a 30-second timeout.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getIcon())
                .placeholder(R.drawable.ic_placholder).diskCacheStrategy(DiskCacheStrategy.ALL).timeout(30 * 1000).dontAnimate()
                .into(viewHolder.image);

        // Two new listeners are made on every bind, and each captures this position: the whole row
        // uses Mode.Text and the show button uses Mode.Show.
        viewHolder.itemLayout.setOnClickListener(new FileFavClickListener(Mode.Text, position));
        viewHolder.showButton.setOnClickListener(new FileFavClickListener(Mode.Show, position));

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, showButton, typeView;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {

            image = view.findViewById(R.id.iv_file);
            title = view.findViewById(R.id.tv_title);
            itemLayout = view.findViewById(R.id.rl_Item);
            showButton = view.findViewById(R.id.tv_show);
            typeView = view.findViewById(R.id.tv_Type);
        }
    }

    /**
     * Creates the ClsSharedPreference that supplies the base URL and the percent flag.
     */
    public Adapter_File_Fav(Context contInst, int type) {

        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);

    }


    public List<Obj_Data> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    /**
     * next_level 1 opens the percent training screen when get_Percent_Active is true and the plain
     * training screen when it is false; any other value opens the course detail screen.
     */
    private void doIntent(int position){
        Intent intent;
        if (listinfo.get(position).getNext_level() == 1) {
            if (sharedPreference.get_Percent_Active()) {
                intent = new Intent(contInst, Act_Training_Single_Percent.class);
            } else {
                intent = new Intent(contInst, Act_Training_Single.class);
            }
        } else {
            intent = new Intent(contInst, Act_Course_Single_New.class);
        }
        // The parent uuid is sent rather than the file's own uuid, so the opened screen shows the
        // product that contains the file.
        intent.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
        contInst.startActivity(intent);
    }

    /**
     * Tells the listener which open method to call.
     */
    private enum Mode {
        Show,
        Text

    }

    private class FileFavClickListener implements View.OnClickListener {

        /**
         * clickType stores the row position, and mode stores the Mode given to the constructor.
         */
        private int clickType;
        private Mode mode;

        /**
         * The Mode argument is named clickType and goes into mode, while typePosition goes into
         * the clickType field.
         */
        FileFavClickListener(Mode clickType, int typePosition) {
            this.mode = clickType;
            this.clickType = typePosition;
        }


        @Override
        public void onClick(View view) {
            switch (this.mode) {
                case Show:
                    openShowItem(this.clickType, view);
                    break;
                case Text:
                    openTextItem(this.clickType, view);
                    break;
            }
        }


    }

    /**
     * Both open methods ignore the view and call doIntent with the same position, so the row and
     * the button reach the same screen.
     */
    void openTextItem(final int position, View view) {

        doIntent(position);
    }

    void openShowItem(final int position, View view) {

        doIntent(position);
    }

}
