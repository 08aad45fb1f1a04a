/*
 * Routes clicks on the Act_PlayFile screen to its handler methods through one listener class,
 * where the action code given at construction picks the method. Several codes share a method (7
 * and 8 play, 9 and 10 next, 11 and 12 preview), so separate views can reach the same handler.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.view.View;

public final class PlayFileClickListener implements View.OnClickListener {

    public final int action;
    public final Act_PlayFile playFile;

    public PlayFileClickListener(Act_PlayFile playFile, int action) {

        this.action = action;
        this.playFile = playFile;
    }

    @Override
    public final void onClick(View view) {

        // Each case returns at once; only codes 0 to 14 are matched, and any other value, negative
        // or larger, falls through to tvAllPlay.
        switch (action) {

            case 1:
                playFile.tvSinglePlay();
                return;

            case 2:
                playFile.tvPauseRepeat();
                return;

            // Only the handlers with a View parameter receive the clicked view; the rest are
            // called without it.
            case 3:
                playFile.close(view);
                return;

            case 4:
                playFile.closetv(view);
                return;

            case 5:
                playFile.back(view);
                return;

            case 6:
                playFile.tv_fav_list();
                return;

            case 7:
                playFile.onClickPlay(view);
                return;

            case 8:
                playFile.onClickPlay(view);
                return;

            case 9:
                playFile.onClickNext(view);
                return;

            case 10:
                playFile.onClickNext(view);
                return;

            case 11:
                playFile.onClickPreview(view);
                return;

            case 12:
                playFile.onClickPreview(view);
                return;

            case 13:
                playFile.ivPlayeFile_backward();
                return;

            case 14:
                playFile.ivPlayeFile_forward();
                return;

            case 0:
                playFile.iv_download();
                return;

            default:
                playFile.tvAllPlay();
        }
    }
}
