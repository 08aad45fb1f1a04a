/*
 * Lists the current user's favourite files from the local database, filtered only by the stored
 * user uuid. onCreate sends a user who is not logged in to Act_Login and finishes this screen. It
 * then sets the title and calls initi, which sets up the RecyclerView and Adapter_FenteTro_Train
 * and does the first load. onResume reloads with the same open, query, close sequence, updates the
 * empty label and sets the adapter again, so rows changed while the screen was hidden appear. The
 * back icon and the system back button both close the screen with the same scale animation pair.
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

import garvidor.companyapp.training.Base_Partion.Fav_File.Adapter.Adapter_FenteTro_Train;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_FenteTro_Train extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView noItemText;
    public TextView titleText;

    private Context contInst;
    private Adapter_FenteTro_Train adapter;
    private List<Obj_FenteTro> listinfo;
    private DbAdapter dbAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Supplies both the login state and the uuid passed to every query.
     */
    private ClsSharedPreference sharedPreference;

    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> Back());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();

        contInst = this;
        sharedPreference = new ClsSharedPreference(Act_FenteTro_Train.this);
        dbAdapter = new DbAdapter(contInst);
        // The login screen is started before this one is finished, so the user lands on the login
        // screen when this one closes.
        if(!sharedPreference.isLoggedIn()){
            Intent intent= new Intent(contInst, Act_Login.class);
            startActivity(intent);
            finish();
        }

        titleText.setText(R.string.list_fav_file);
        initi();

    }


    public void initi() {
        listinfo = new ArrayList<>();
        adapter = new Adapter_FenteTro_Train(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        // A fixed size lets RecyclerView skip measuring itself again when item contents change;
        // the course list turns this setting off.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        dbAdapter.open();
        // Unlike the course list, this query takes only the user uuid, so results are not narrowed
        // by an id_train value.
        listinfo = dbAdapter.SELECT_LIst_FenteTro_Train(sharedPreference.get_uuid());
        dbAdapter.close();
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        adapter.setData(listinfo);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bound to the iv_back icon; it plays the same animation as onBackPressed, so both exits look
     * alike.
     */
    public void Back() {
        finish();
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
        dbAdapter.open();
        // The old list is emptied and then replaced by the fresh query result, so the adapter
        // always receives a new list object.
        listinfo.clear();
        listinfo = dbAdapter.SELECT_LIst_FenteTro_Train(sharedPreference.get_uuid());
        dbAdapter.close();

        // The empty-label text is set on every resume, which replaces any text the layout gave it.
        noItemText.setText("فایلی یافت نشد");
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        adapter.setData(listinfo);
        recyclerView.setAdapter(adapter);
    }

}
