package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.view.View;

public final class TeachersSingleClickListener implements View.OnClickListener {
    public final int id;
    public final Act_Teachers_Single activity;

    public TeachersSingleClickListener(Act_Teachers_Single act_Teachers_Single, int i) {
        this.id = i;
        this.activity = act_Teachers_Single;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.Teacher_Click_item(view);
                return;
            case 1:
                this.activity.GoWebSitr_Teacher(view);
                return;
            case 2:
                this.activity.refrence_Teacher(view);
                return;
            case 3:
                this.activity.activated_back(view);
                return;
            case 4:
                this.activity.GoWebTwitterTeacher(view);
                return;
            case 5:
                this.activity.GoWebFacebookTeacher(view);
                return;
            case 6:
                this.activity.activated_wifi_retry_server(view);
                return;
            default:
                this.activity.activated_retry(view);
                return;
        }
    }
}
