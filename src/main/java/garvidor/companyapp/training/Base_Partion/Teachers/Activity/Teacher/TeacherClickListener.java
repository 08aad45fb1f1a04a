/*
 * Routes clicks from several views of Act_MoreTeacher to one of its static handlers. The handler
 * is picked by an integer fixed at construction, so one listener class serves several buttons.
 */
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
                Act_MoreTeacher.invokeRetry(this.activity, view);
                return;
            case 1:
                Act_MoreTeacher.invokeTryConnection(this.activity, view);
                return;
            // Any id other than 0 or 1, negatives included, runs the back handler.
            default:
                Act_MoreTeacher.invokeBack(this.activity, view);
                return;
        }
    }
}
