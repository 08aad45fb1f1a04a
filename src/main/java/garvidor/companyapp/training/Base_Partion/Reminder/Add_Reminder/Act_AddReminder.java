/*
 * Lets the user create a new reminder or edit an existing one, and saves it to the local database.
 * onCreate reads the intent extras and fills the day spinner. A non-null "title" extra switches
 * the screen to edit mode, and edite prefills the fields from the other extras. The time picker
 * reports back through onTimeSet, which writes the chosen time into the time label. tv_submit
 * reads the sound radios and the spinner position, runs validate, builds an Obj_reminder, then
 * inserts or updates it between dbAdapter.open and close before finishing the activity.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Adapter.Adapter_Days;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

/**
 * Implements OnTimeSetListener so the dialog built in tv_change_time can pass the picked hour and
 * minute back to onTimeSet on this activity.
 */
public class Act_AddReminder extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    public CustomEditText editTitle,editContent;
    private Context contInst;
    public TextView titleText;
    public CustomTextView timeText;
    public CustomTextView changeTimeText;
    /**
     * Holds the "time" extra; tv_change_time splits it on ':' whenever type is not "add".
     */
    private String time;
    public Spinner daySpinner;
    public RadioButton soundOnRadio,soundOffRadio;
    public CustomTextView submitText;
    private ClsSharedPreference sharedPreference;
    private String train_uuid;
    private String train_name;
    /**
     * Spinner position from 0 to 7; position 7, the last list entry, makes the reminder repeat
     * daily.
     */
    private int day;
    private DbAdapter dbAdapter;
    private boolean changetime;
    private String hour;
    /**
     * Starts at 1; tv_submit changes it only when a radio is checked, so if neither is checked the
     * value stays 1.
     */
    private int sound=1;
    private String type;
    private String title;
    private String content;
    private Integer selected_day;
    private Integer id_reminder;
    private Integer get_sound;
    private Adapter_Days adapter_days;




    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void _bindViews() {
        editTitle = findViewById(R.id.et_title);
        editContent = findViewById(R.id.et_description);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time_reminder);
        changeTimeText = findViewById(R.id.tv_change_time);
        submitText = findViewById(R.id.tv_submit);
        CustomTextView tv_Sound_on = findViewById(R.id.tv_sound_on);
        CustomTextView tv_Sound_off = findViewById(R.id.tv_sound_off);
        ConstraintLayout cl_day = findViewById(R.id.cl_day);
        soundOffRadio = findViewById(R.id.rb_sound_off);
        soundOnRadio = findViewById(R.id.rb_Sound_on);
        daySpinner = findViewById(R.id.spinnerDay);
        // Indices 0 to 4 pair with the sound-off label, sound-on label, back icon, change-time
        // label and submit button, in that order.
        findViewById(R.id.tv_sound_off).setOnClickListener(new ReminderClickListener(this, 0));
        findViewById(R.id.tv_sound_on).setOnClickListener(new ReminderClickListener(this, 1));
        findViewById(R.id.iv_back).setOnClickListener(new ReminderClickListener(this, 2));
        findViewById(R.id.tv_change_time).setOnClickListener(new ReminderClickListener(this, 3));
        findViewById(R.id.tv_submit).setOnClickListener(new ReminderClickListener(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);
        _bindViews();
        contInst = this;
        sharedPreference =new ClsSharedPreference(this);
        dbAdapter=new DbAdapter(contInst);
        type=getIntent().getStringExtra("type");
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        // getIntExtra falls back to 0 when an extra is absent, so a missing day selects the first
        // spinner entry and a missing id updates row 0.
        selected_day=getIntent().getIntExtra("day",0);
        time=getIntent().getStringExtra("time");
        id_reminder=getIntent().getIntExtra("id",0);
        get_sound=getIntent().getIntExtra("sound",0);
        titleText.setText("افزودن یادآوری");
        editTitle.setMaxWidth(Global.getSizeScreen(this));

        // The key must match the sender's key exactly, "tarin_uuid" as written; the value is saved
        // as the reminder's id_train.
        train_uuid=getIntent().getStringExtra("tarin_uuid");
        train_name=getIntent().getStringExtra("train_name");

        // The list order fixes the stored day number: position is saved as day, and the eighth
        // entry (position 7) is what tv_submit turns into repeat "day".
        ArrayList<String> list=new ArrayList<>();
        list.add("شنبه");
        list.add("یکشنبه");
        list.add("دوشنبه");
        list.add("سه شنبه");
        list.add("چهارشنبه");
        list.add("پنج شنبه");
        list.add("جمعه");
        list.add("هر روز");

        adapter_days=new Adapter_Days(this,R.layout.spinner_cities_provinces,list);
        daySpinner.setAdapter(adapter_days);
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parent.getItemAtPosition(position).toString();
                view.setBackgroundColor(getResources().getColor(R.color.white));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // A title extra marks edit mode; tv_submit repeats the same null check to choose between
        // update and insert.
        if (title!=null){
            edite();
        }
    }

    private void edite(){
        changeTimeText.setText("تغییر زمان");
        editTitle.setText(title);
        editContent.setText(content);
        timeText.setText(time);
        submitText.setText(getResources().getString(R.string.edite));
        // The stored day must be a valid spinner position, 0 to 7, because it is passed straight
        // to setSelection.
        daySpinner.setSelection(selected_day);
        // A stored sound of 0 checks the off radio, and any other value checks the on radio.
        if (get_sound==0){
            soundOffRadio.setChecked(true);
        }else {
            soundOnRadio.setChecked(true);
        }

    }

    public void tv_change_time() {
        Calendar now = Calendar.getInstance();
        int hour;
        int minute;
        // In "add" mode the picker opens at the current clock time; otherwise it opens at the
        // stored time, so "21:45" opens at hour 21, minute 45.
        if(type.equals("add")){
             hour = now.get(Calendar.HOUR_OF_DAY);
             minute = now.get(Calendar.MINUTE);
        }else {
            // time is formatted like 21:45
            String[] parts = time.split("\\:");
             hour = Integer.parseInt(parts[0]);
             minute = Integer.parseInt(parts[1]);

        }
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                hour,
                minute,
                true
        );

        tpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minuteOfHour) {


        // Only the minute is zero-padded: hourOfDay 9 with minuteOfHour 5 gives "9:05", not
        // "09:05".
        String minute=String.valueOf(minuteOfHour);
        if (minuteOfHour < 10) {
            minute = "0" + minuteOfHour;
        }
        // The time label, not this field, is what tv_submit saves, so setting the label text is
        // the step that matters.
        hour=hourOfDay + ":" + minute;
        timeText.setText(""+hour);
        changetime=true;

    }

    private boolean validate() {
        // A title or content shorter than 3 characters is rejected; the title is checked first, so
        // only the first failing check shows a toast.
        if (editTitle.getText().toString().isEmpty()||editTitle.getText().toString().length()<3) {
            Toast.makeText(contInst, "لطفا عنوان خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }  else if (editContent.getText().toString().isEmpty()||editContent.getText().toString().length()<3) {
            Toast.makeText(contInst, "لطفا متن یادآور وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }  else if (timeText.getText().toString().equals("زمان دریافت یادآوری را انتخاب نمایید")) {
            Toast.makeText(contInst, " زمان یادآوری را چك كنيد", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    public void tv_sound_on() {
        soundOnRadio.setChecked(true);
    }

    public void tv_sound_off() {
        soundOffRadio.setChecked(true);
    }

    public void back() {
        finish();
    }

    public void tv_submit() {
        if (soundOnRadio.isChecked()){
            sound=1;
        }else if (soundOffRadio.isChecked()){
            sound=0;

        }

        // Read before validate so that day is set even when validation fails.
        day=daySpinner.getSelectedItemPosition();

        if (validate()){
            Obj_reminder object=new Obj_reminder();
            object.setTitle(editTitle.getText().toString());
            object.setContent(editContent.getText().toString());
            // Position 7 saves repeat "day"; positions 0 to 6 save "week" along with the day
            // index.
            object.setRepeat(day==7?"day":"week");
            // Taken from the label, so an edit saved without opening the picker keeps the time
            // that came in the intent.
            object.setTime(timeText.getText().toString());
            object.setDay(day);
            object.setId_user(sharedPreference.get_uuid());
            object.setSound(sound);
            object.setId_train(train_uuid);
            object.setName_train(train_name);
            // Status and day_push are reset to 0 on both insert and update, which clears any
            // earlier push progress when an edit is saved.
            object.setStatus(0);
            object.setDay_push(0);
            // The database stays open only for the single insert or update and is closed before
            // finish().
            dbAdapter.open();

            if (title==null){
               dbAdapter.INSERT_Reminder(object);
                Toast.makeText(contInst, "اعلان شما ثبت شد.", Toast.LENGTH_SHORT).show();
            }else {
                dbAdapter.UPDATE_Reminder(object,id_reminder);
                Toast.makeText(contInst, "اعلان شما ویرایش شد.", Toast.LENGTH_SHORT).show();
            }
            dbAdapter.close();
            finish();

        }
    }
}
