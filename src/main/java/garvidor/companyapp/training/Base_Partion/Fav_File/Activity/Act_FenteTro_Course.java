/*
 * Shows a vertical list of Obj_FenteTro favourites from the local database, filtered by the stored
 * user uuid and by the id_train value from the launching Intent. onCreate binds the views, creates
 * the preference and database helpers and reads id_train, then initi builds the adapter and does
 * the first load. onResume repeats the load, so the list shows entries changed while the screen
 * was hidden. Each load opens the DbAdapter, queries, closes it, toggles the empty label and sets
 * the adapter again.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Fav_File.Adapter.Adapter_FenteTro_Course;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_FenteTro_Course extends AppCompatActivity {


    private Context context;

    private Adapter_FenteTro_Course adapter;
    private List<Obj_FenteTro> listinfo;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read once in onCreate and reused by every query; it is null if the launching Intent had no
     * id_train extra.
     */
    private String id_train;

    public RecyclerView recyclerView;
    public TextView noItemText;
    public TextView titleText;

    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> ivBack());
    }

    /**
     * Wrapping the base context with ViewPump lets its interceptors act on every view this screen
     * inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();

        // context must be set before initi runs, because the adapter and layout manager are built
        // from it.
        context = this;
        sharedPreference = new ClsSharedPreference(Act_FenteTro_Course.this);
        dbAdapter = new DbAdapter(context);
        Intent intent = getIntent();
        id_train = intent.getStringExtra("id_train");
        titleText.setText(R.string.list_fav_course);

        initi();

    }


    public void initi() {

        adapter=new Adapter_FenteTro_Course(context);
        listinfo = new ArrayList<>();
        mLayoutManager=new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The database is opened only for this query and closed right after it, before the result
        // is used.
        dbAdapter.open();
        listinfo=dbAdapter.SELECT_LIst_FenteTro_Course(sharedPreference.get_uuid() ,id_train);
        dbAdapter.close();
        // An empty result shows the tvNoitem label, and the empty list is still attached to the
        // adapter.
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        adapter.setData(listinfo);
        recyclerView.setAdapter(adapter);
    }

    public void ivBack() {
        finish();
        // Called after finish, so the closing transition uses the scale animations instead of the
        // default one.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Android calls this after onCreate and on every return to the screen. Setting the adapter
     * again makes the RecyclerView rebind everything from the freshly queried list.
     */
    @Override
    public final void onResume() {
        super.onResume();
        listinfo.clear();
        dbAdapter.open();
        listinfo=dbAdapter.SELECT_LIst_FenteTro_Course(sharedPreference.get_uuid() ,id_train);
        dbAdapter.close();
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        adapter.setData(listinfo);
        recyclerView.setAdapter(adapter);

    }

}
