package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.view.View;

public final class CourseSingleClickListener implements View.OnClickListener {
    public final Act_Course_Single_New activity;
    public final int action;

    public CourseSingleClickListener(Act_Course_Single_New activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: Act_Course_Single_New.invokeSetTypeTwo(activity, v);
                break;
            case 1: Act_Course_Single_New.invokeSetTypeThree(activity, v);
                break;
            case 2: Act_Course_Single_New.invokeSetTypeOne(activity, v);
                break;
            case 3: Act_Course_Single_New.invokeSetTypeZero(activity, v);
                break;
            case 4: Act_Course_Single_New.invokeBack(activity, v);
                break;
            case 5: Act_Course_Single_New.invokeTvQuizs(activity, v);
                break;
            case 6: Act_Course_Single_New.invokeTvDiscuss(activity, v);
                break;
            case 7: Act_Course_Single_New.invokeIvFav(activity, v);
                break;
            case 8: Act_Course_Single_New.invokeTryConnection(activity, v);
                break;
            case 9: Act_Course_Single_New.invokeTryConnectionRetry(activity, v);
                break;
            case 10: Act_Course_Single_New.invokeLoginDialogOk(activity, v);
                break;
            default: Act_Course_Single_New.invokeLoginDialogCancel(activity, v);
                break;
        }
    }
}
