/*
 * Lists the courses stored in the local database for one training and the logged-in user, using
 * Adapter_Offline_Course. onCreate reads the training uuid and name from the intent, sends users
 * who are not logged in to Act_Login, and calls initi to build the list. onResume queries the
 * database again and rebinds the adapter, so the list reflects changes made while the screen was
 * away. The empty-state text is shown whenever the query returns no rows.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_Offline_Course extends AppCompatActivity {
    private Context contInst;
    public RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    public TextView emptyText, titleText;

    private ClsSharedPreference clsSharedPreference;
    private String uuid_training, train_name;
    private DbAdapter dbInst;
    private List<Obj_Data> list_Info;
    private Adapter_Offline_Course adapter;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Routes view inflation for this activity through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        contInst = this;

        //get intent value
        uuid_training = getIntent().getStringExtra("uuid_training");
        // Like the uuid above, this is null if the launching intent omits it; both are only used
        // for the title and the query.
        train_name = getIntent().getStringExtra("train_name");

        clsSharedPreference = new ClsSharedPreference(contInst);

        // check if user not logged in redirect to Login Activity
        if (!clsSharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Login.class);
            startActivity(intent);
            finish();
        }

        dbInst = new DbAdapter(contInst);

        // Concatenating with "" renders a missing name as the text null instead of throwing.
        titleText.setText("" + train_name);
        emptyText.setText("فصلی یافت نشد");
        initi();
    }

    private void _bindViews() {
        recyclerView = findViewById(R.id.rvList);
        emptyText = findViewById(R.id.tvNoitem);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onClickBack(view));
    }


    public void initi() {
        adapter = new Adapter_Offline_Course(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        list_Info = new ArrayList<>();

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The connection is opened only around the query. The result is filtered by the training
        // uuid and the user uuid kept in ClsSharedPreference.
        dbInst.open();
        list_Info = dbInst.SELECT_LISTCourse(uuid_training, clsSharedPreference.get_uuid());
        dbInst.close();

        if (list_Info.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        adapter.setData(list_Info);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start queries twice. Clearing
        // first empties the list object the adapter still holds before the fresh result replaces
        // it.
        list_Info.clear();
        dbInst.open();
        list_Info = dbInst.SELECT_LISTCourse(uuid_training, clsSharedPreference.get_uuid());
        dbInst.close();
        emptyText.setVisibility(list_Info.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(list_Info);
        // Setting the adapter again makes the RecyclerView rebuild all rows from the new list.
        recyclerView.setAdapter(adapter);
    }

    public void onClickBack(View v) {
        finish();
        // The same scale animations are used when leaving by the back icon or the system back
        // button.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

}
