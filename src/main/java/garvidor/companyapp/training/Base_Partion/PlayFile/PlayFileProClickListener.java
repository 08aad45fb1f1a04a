/*
 * Routes clicks on the Act_PlayFilePro screen to its handler methods, with the action code fixed
 * at construction choosing which one runs. Many codes lead to the same method, so one handler can
 * be bound to several views, each through its own listener instance.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.view.View;

public final class PlayFileProClickListener implements View.OnClickListener {

    public final int action;
    public final Act_PlayFilePro playFilePro;

    public PlayFileProClickListener(Act_PlayFilePro playFilePro, int action) {

        this.action = action;
        this.playFilePro = playFilePro;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {

            // Code 1 and every unmatched code call tv_driving, so a wrong code does not fail but
            // acts as this button.
            case 1:
                playFilePro.tv_driving();
                return;

            case 2:
                playFilePro.iv_close_sleep();
                return;

            case 3:
                playFilePro.onClickPreview(v);
                return;

            case 4:
                playFilePro.ivPlayeFile_backward();
                return;

            // Backward has codes 4 and 5, forward has 6 and 7, and single play has 8 and 9.
            case 5:
                playFilePro.ivPlayeFile_backward();
                return;

            case 6:
                playFilePro.ivPlayeFile_forward();
                return;

            case 7:
                playFilePro.ivPlayeFile_forward();
                return;

            case 8:
                playFilePro.tvSinglePlay();
                return;

            case 9:
                playFilePro.tvSinglePlay();
                return;

            case 10:
                playFilePro.close(v);
                return;

            case 11:
                playFilePro.onClickPlay(v);
                return;

            case 12:
                playFilePro.closetv(v);
                return;

            case 13:
                playFilePro.back(v);
                return;

            case 14:
                playFilePro.tv_fav_list();
                return;

            case 15:
                playFilePro.onClickNext(v);
                return;

            // Codes 16 to 18 all reach tvSpeed, and 19 to 21 reach tv_timer, each with the clicked
            // view, which is the only thing telling those clicks apart to the handler.
            case 16:
                playFilePro.tvSpeed(v);
                return;

            case 17:
                playFilePro.tvSpeed(v);
                return;

            case 18:
                playFilePro.tvSpeed(v);
                return;

            case 19:
                playFilePro.tv_timer(v);
                return;

            case 20:
                playFilePro.tv_timer(v);
                return;

            case 21:
                playFilePro.tv_timer(v);
                return;

            // Code 0 repeats code 11, both calling onClickPlay with the view.
            case 0:
                playFilePro.onClickPlay(v);
                return;

            default:
                playFilePro.tv_driving();
        }
    }
}
