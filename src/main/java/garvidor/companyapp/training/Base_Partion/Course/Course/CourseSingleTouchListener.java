/*
 * Forwards touch events from slider views in several screens to each screen's own slider touch
 * handler, using one listener class. The constructor stores the owning activity, a list of items
 * and a selector. onTouch casts the activity to the class the selector names and passes the list,
 * view and event through unchanged. The handler's boolean is returned to Android as the listener
 * result, where true consumes the event.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;

import webinar.single.WebinarSingleActivity;

public final class CourseSingleTouchListener
implements View.OnTouchListener {

    public final AppCompatActivity activity;
    /**
     * Raw list handed as-is to whichever slider handler runs; this class never reads or changes
     * it.
     */
    public final List touchItems;
    /**
     * Must agree with the activity's runtime class: 0 Act_Course_Single, 1 Act_Course_Single_New,
     * 2 Act_Main, 3 Act_ShopProductSingle, 4 Act_Training_Single, 5 Act_Training_Single_Percent,
     * anything else WebinarSingleActivity. A mismatch makes the cast throw ClassCastException on
     * the first touch.
     */
    public final int selector;

    public CourseSingleTouchListener(AppCompatActivity activity, List list, int n) {
        this.selector = n;
        this.activity = activity;
        this.touchItems = list;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = this.selector;
        switch (n) {
            default: {
                boolean handled = WebinarSingleActivity.onSliderTouch((WebinarSingleActivity) this.activity, this.touchItems, view, motionEvent);
                return handled;
            }
            // Cases 0 and 1 call instance methods on the cast activity, while the other cases call
            // static methods that take the activity as their first argument.
            case 0:
                return ((Act_Course_Single) this.activity).onSliderTouch(this.touchItems,
                        view, motionEvent);
            case 1:
                return ((Act_Course_Single_New) this.activity).onSliderTouch(this.touchItems,
                        view, motionEvent);
            case 2:
                return Act_Main.onSliderTouch((Act_Main) this.activity, this.touchItems, view, motionEvent);
            case 3:
                return Act_ShopProductSingle.onSliderTouched((Act_ShopProductSingle) this.activity,
                        this.touchItems, view, motionEvent);
            case 4:
                return Act_Training_Single.onSliderTouch((Act_Training_Single) this.activity, this.touchItems,
                        view, motionEvent);
            case 5:
                return Act_Training_Single_Percent.handleSliderTouch((Act_Training_Single_Percent) this.activity, this.touchItems,
                        view, motionEvent);
        }
    }
}
