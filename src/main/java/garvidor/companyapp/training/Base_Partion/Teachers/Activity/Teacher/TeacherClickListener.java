package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

import android.view.View;

public final class TeacherClickListener implements View.OnClickListener {
    public final int id;
    public final Act_MoreTeacher activity;

    public TeacherClickListener(Act_MoreTeacher act_MoreTeacher, int i) {
        this.id = i;
        this.activity = act_MoreTeacher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.activated_retry(view);
                return;
            case 1:
                this.activity.activated_wifi_retry_server(view);
                return;
            default:
                this.activity.activated_back(view);
                return;
        }
    }
}
