package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.View;

public final class CourseSingleClickListener
implements View.OnClickListener {
    public final int selector;
    public final Act_Course_Single courseActivity;

    public CourseSingleClickListener(Act_Course_Single activity, int n) {
        this.selector = n;
        this.courseActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        Act_Course_Single activity = this.courseActivity;
        switch (this.selector) {
            default: {
                Act_Course_Single.invokeOnlineAlt(activity, view);
                break;
            }
            case 16: {
                Act_Course_Single.invokeDownloadAlt(activity, view);
                break;
            }
            case 15: {
                Act_Course_Single.invokeDownloadPdf(activity, view);
                break;
            }
            case 14: {
                Act_Course_Single.invokeFullscreenFentetro(activity, view);
                break;
            }
            case 13: {
                Act_Course_Single.invokeDownloadVoice(activity, view);
                break;
            }
            case 12: {
                Act_Course_Single.invokeDownloadVideo(activity, view);
                break;
            }
            case 11: {
                Act_Course_Single.invokeBack(activity, view);
                break;
            }
            case 10: {
                Act_Course_Single.invokeTryConnectionAlt(activity, view);
                break;
            }
            case 9: {
                Act_Course_Single.invokeScreenRotate(activity, view);
                break;
            }
            case 8: {
                Act_Course_Single.invokeFentetroClick(activity, view);
                break;
            }
            case 7: {
                Act_Course_Single.invokeFentetroTap(activity, view);
                break;
            }
            case 6: {
                Act_Course_Single.invokeDescriptionTab(activity, view);
                break;
            }
            case 5: {
                Act_Course_Single.invokePdfTab(activity, view);
                break;
            }
            case 4: {
                Act_Course_Single.invokeVoiceTab(activity, view);
                break;
            }
            case 3: {
                Act_Course_Single.invokeVideoTab(activity, view);
                break;
            }
            case 2: {
                Act_Course_Single.invokeOnlinePlay(activity, view);
                break;
            }
            case 1: {
                Act_Course_Single.invokeTryConnection(activity, view);
                break;
            }
            case 0: {
                Act_Course_Single.invokeCourseAction(activity, view);
                break;
            }
        }
    }
}
