/*
 * Routes clicks from many views of Act_Course_Single to its handler methods through one reusable
 * listener class. Each instance carries a fixed integer selector set at construction, and onClick
 * switches on it to call exactly one handler on the stored activity, passing the clicked view
 * along. The activity must be supplied when the listener is built, since every click goes straight
 * to it.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.View;

public final class CourseSingleClickListener
implements View.OnClickListener {
    /**
     * Picks the handler: values 0 through 16 map to named methods, and any other value, such as 17
     * or -1, falls to onOnlineAltClick.
     */
    public final int selector;
    public final Act_Course_Single courseActivity;

    /**
     * Both fields are final, so a listener never changes its target or handler; a view that needs
     * a different handler needs a new instance.
     */
    public CourseSingleClickListener(Act_Course_Single activity, int n) {
        this.selector = n;
        this.courseActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        Act_Course_Single activity = this.courseActivity;
        switch (this.selector) {
            // Reached for every selector outside 0 to 16, so an unexpected selector still triggers
            // onOnlineAltClick rather than doing nothing.
            default: {
                activity.onOnlineAltClick(view);
                break;
            }
            case 16: {
                activity.onVoiceTapClick(view);
                break;
            }
            case 15: {
                activity.onDownloadPdfClick(view);
                break;
            }
            case 14: {
                activity.onFullscreenFentetroClick(view);
                break;
            }
            case 13: {
                activity.onDownloadVoiceClick(view);
                break;
            }
            case 12: {
                activity.onDownloadVideoClick(view);
                break;
            }
            case 11: {
                activity.onBackClick(view);
                break;
            }
            case 10: {
                activity.onTryConnectionAltClick(view);
                break;
            }
            case 9: {
                activity.onScreenRotateClick(view);
                break;
            }
            // Selectors 7 and 8 both reach onFentetroTapClick, so either value can be given to a
            // view for that handler.
            case 8: {
                activity.onFentetroTapClick(view);
                break;
            }
            case 7: {
                activity.onFentetroTapClick(view);
                break;
            }
            case 6: {
                activity.onDescriptionTabClick(view);
                break;
            }
            case 5: {
                activity.onPdfTabClick(view);
                break;
            }
            case 4: {
                activity.onVoiceTabClick(view);
                break;
            }
            case 3: {
                activity.onVideoTabClick(view);
                break;
            }
            case 2: {
                activity.onOnlinePlayClick(view);
                break;
            }
            case 1: {
                activity.onTryConnectionClick(view);
                break;
            }
            case 0: {
                activity.onVideoTapClick(view);
                break;
            }
        }
    }
}
