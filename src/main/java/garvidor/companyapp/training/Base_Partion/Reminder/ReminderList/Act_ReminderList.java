/*
 * Shows the reminders saved for one training, read from the local database, in a vertical list,
 * with toolbar buttons to add a reminder and to go back. The training id and name arrive as intent
 * extras in onCreate and are passed on to the add screen. createAdapter rebuilds the list on every
 * onResume, so reminders added or edited in other screens appear on return. After a delete, the
 * adapter may show the static empty-list label itself.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Adapter.Adapter_Reminder_list;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

public class Act_ReminderList  extends AppCompatActivity {

    //region  Variables
    public TextView tvTitle;
    public RecyclerView rvList;
    public ConstraintLayout clAddConversation;
    public CustomTextView tvAddConversation;
    /**
     * Static so the adapter can show it after the last item is deleted; onCreate sets it, so it
     * holds the view of the most recently created instance.
     */
    public static TextView tv_noItem;
    //endregion

    // Entry points used by ReminderClickListener
    public static void handleAddClick(Act_ReminderList activity, View view) {
        // The view is passed along but ignored; the private handler just calls
        // cl_add_conversation.
        activity.onAddConversationClicked(view);
    }

    public static void handleBackClick(Act_ReminderList activity, View view) {
        activity.onBackClicked(view);
    }

    //region  Bind Views
    private void _bindViews() {
        tvTitle =  findViewById(R.id.tv_title);
        rvList =  findViewById(R.id.rvList);
        clAddConversation =  findViewById(R.id.cl_add_conversation);
        tvAddConversation =  findViewById(R.id.tv_add_conversation);
        // Both buttons share one listener class, and the code 0 or 1 picks add or back.
        findViewById(R.id.tv_add_conversation).setOnClickListener(new ReminderClickListener(this,0));
        findViewById(R.id.iv_back).setOnClickListener(new ReminderClickListener(this,1));
    }
    //endregion

    //region  View's OnClick Methods
    private void onAddConversationClicked(View view) {
        cl_add_conversation();

    }

    private void onBackClicked(View view) {
        back();

    }
    //endregion

    //region  Vars
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    private List<Obj_reminder> listinfo;
    private Context contInst;
    private Adapter_Reminder_list adapter_reminder_list;
    private String train_uuid, train_name;
    private LinearLayoutManager layoutManager;

    //endregion
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        // Assigned in onCreate, before the first onResume, which createAdapter relies on.
        tv_noItem = findViewById(R.id.tvNoitem);
        contInst = Act_ReminderList.this;
        sharedPreference = new ClsSharedPreference(Act_ReminderList.this);
        dbAdapter = new DbAdapter(contInst);
        // The key must match the spelling the caller used; a missing extra gives null, which is
        // passed on to the query and to the add screen as it is.
        train_uuid = getIntent().getStringExtra("tarin_uuid");
        train_name = getIntent().getStringExtra("train_name");


        // Toolbar
        tvTitle.setText("یادآوری");
        clAddConversation.setVisibility(View.VISIBLE);
        tvAddConversation.setText("افزودن یادآوری");
    }


    public void back() {
        finish();
    }

    public void cl_add_conversation() {
        // The add screen starts only when canDrawOverlays returns false; when it returns true, a
        // short toast is shown instead.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Act_ReminderList.this, Act_AddReminder.class);
            intent.putExtra("tarin_uuid",train_uuid);
            intent.putExtra("train_name",train_name);
            // "add" marks a new reminder; the adapter's edit button sends "edit" with the
            // reminder's fields instead.
            intent.putExtra("type","add");
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "ابتدا دسترسی را تایید کنید", Toast.LENGTH_SHORT).show();
        }
    }

    public void createAdapter() {
        // A fresh list on each call, so rows from a previous load never linger.
        listinfo = new ArrayList<>();
        // The database is open only around the single query and is closed before the list is used.
        dbAdapter.open();

            listinfo.addAll(dbAdapter.SELECT_Reminder_By_TrainUuid(train_uuid));

        dbAdapter.close();

        // An empty result shows the not-found label; otherwise the label is hidden, since an
        // earlier load or a delete may have shown it.
        if (listinfo.size() == 0) {
            tv_noItem.setVisibility(View.VISIBLE);
            tv_noItem.setText("یادآوری یافت نشد");
        } else {
            tv_noItem.setVisibility(View.GONE);

        }
        adapter_reminder_list = new Adapter_Reminder_list(contInst);
        layoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(true);
        // The adapter keeps this same list object, so its deletions also change listinfo.
        adapter_reminder_list.setData(listinfo);
        rvList.setAdapter(adapter_reminder_list);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up reminders added or edited in
        // Act_AddReminder once this screen is back in front.
        createAdapter();


    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so layouts inflated by this activity go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
