/*
 * Holds shared constants for a media player component, namely string action identifiers and one
 * foreground notification id, plus a helper that loads a bundled drawable as a fallback album-art
 * bitmap.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import garvidor.companyapp.training.R;

public class UtilesPlayer {


    /**
     * Each action is a distinct string constant, so code that matches actions can compare them by
     * string equality.
     */
    public interface ACTION {
        String UPDATE_UI = "garvidor.company.training.component.action.updateui";
        String DOPLAY_ACTION = "garvidor.company.training.component.action.init";
        String GET_ITEM_ACTION = "garvidor.company.training.component.action.get_item";
        String PAUSE_ACTION = "garvidor.company.training.component.action.pause";
        String PREV_ACTION = "garvidor.company.training.component.action.prev";
        String NEXT_ACTION = "garvidor.company.training.component.action.next";
        String PLAY_ACTION = "garvidor.company.training.component.action.play";
        String SPEED_ACTION = "garvidor.company.training.component.action.speed";
        String SEEK_ACTION = "garvidor.company.training.component.action.seek";
        String COUNTDOWN_TIMER = "garvidor.company.training.component.action.countdown";
        String COUNTDOWN_OFF = "garvidor.company.training.component.action.countdownOFF";
        String STOPPLAYER_ACTION = "garvidor.company.training.component.action.stopservicep";
        String STARTPLAYER_ACTION = "garvidor.company.training.component.action.startservicep";
        String PAUSE_ACTION_CHANNEL = "garvidor.company.training.component.action.pause_channel";
        String CHECKPLAY_ACTION = "garvidor.company.training.component.action.checkplay";
        String STATUS_ID_PLAY = "garvidor.company.training.component.action.statusid";

    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }



    /**
     * Decodes the ic_music_noti drawable with default options, and catches any Error or Exception,
     * including out-of-memory errors, so that decoding never throws to the caller.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_music_noti, options);


        } catch (Error | Exception ignored) {
        }
        // This may be null, either because decoding failed or because the resource could not be
        // decoded, so callers must check for null.
        return bm;
    }





}
