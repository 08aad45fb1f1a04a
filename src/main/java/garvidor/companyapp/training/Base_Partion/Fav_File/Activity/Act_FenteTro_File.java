/*
 * Shows the current user's saved files for one course, read from the local database, in a vertical
 * list with an empty-state message. onCreate inflates the layout, binds the views, reads the
 * "id_course" extra and creates the adapter and layout manager. onResume then reloads the rows,
 * attaches the adapter and sets the message's visibility. Because it runs on every return to the
 * screen, the list stays current. The back icon and the system back button both close the screen
 * with the same scale animation.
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

import garvidor.companyapp.training.Base_Partion.Fav_File.Adapter.Adapter_FenteTro;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_FenteTro_File extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView noItemText;
    public TextView titleText;

    private Context contInst;
    private Adapter_FenteTro adapter;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_FenteTro> listinfo;
    private String id_course;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Called
     * earlier, every field would be null.
     */
    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> ivBack());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();

        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);

        Intent intent = getIntent();
        // If the starting intent has no "id_course" extra, this is null, and the null is passed
        // unchanged to the database query.
        id_course = intent.getStringExtra("id_course");
        titleText.setText(R.string.list_fav_file);
        // The adapter is created here but attached only in onResume. onResume always follows
        // onCreate, so the adapter exists when it is used there.
        Creat_Adapter();

    }


    private void Creat_Adapter() {
        adapter = new Adapter_FenteTro(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public void ivBack() {
        finish();
        // Calling this right after finish applies the scale animation to the closing transition.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // A fresh DbAdapter is opened and closed on each resume, so rows changed on another screen
        // show up on return.
        dbAdapter = new DbAdapter(contInst);
        dbAdapter.open();
        // This empty list is discarded at once, because the query result replaces it on the next
        // line.
        listinfo =new ArrayList<>();
        listinfo = dbAdapter.SELECT_LIst_FenteTro_File(sharedPreference.get_uuid() ,id_course);

        dbAdapter.close();
        // Both branches hand the list to the adapter and attach it, and only the message
        // visibility differs. For example, three rows hide the message and show three items, while
        // zero rows show the message over an empty list.
        if (listinfo.size() > 0) {
            noItemText.setVisibility(View.GONE);
            adapter.setData(listinfo);
            recyclerView.setAdapter(adapter);
        } else {
            noItemText.setVisibility(View.VISIBLE);
            adapter.setData(listinfo);
            recyclerView.setAdapter(adapter);
        }


    }

}
