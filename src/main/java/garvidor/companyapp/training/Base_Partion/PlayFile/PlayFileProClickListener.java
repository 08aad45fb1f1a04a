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

            case 1:
                Act_PlayFilePro.invokeDrivingAlt(playFilePro, v);
                return;

            case 2:
                Act_PlayFilePro.invokeCloseSleep(playFilePro, v);
                return;

            case 3:
                Act_PlayFilePro.invokePreview(playFilePro, v);
                return;

            case 4:
                Act_PlayFilePro.invokeBackward(playFilePro, v);
                return;

            case 5:
                Act_PlayFilePro.invokeBackwardAlt(playFilePro, v);
                return;

            case 6:
                Act_PlayFilePro.invokeForward(playFilePro, v);
                return;

            case 7:
                Act_PlayFilePro.invokeForwardAlt(playFilePro, v);
                return;

            case 8:
                Act_PlayFilePro.invokeSinglePlayAlt(playFilePro, v);
                return;

            case 9:
                Act_PlayFilePro.invokeSinglePlay(playFilePro, v);
                return;

            case 10:
                Act_PlayFilePro.invokeClose(playFilePro, v);
                return;

            case 11:
                Act_PlayFilePro.invokePlayAlt(playFilePro, v);
                return;

            case 12:
                Act_PlayFilePro.invokeCloseTv(playFilePro, v);
                return;

            case 13:
                Act_PlayFilePro.invokeBack(playFilePro, v);
                return;

            case 14:
                Act_PlayFilePro.invokeFavList(playFilePro, v);
                return;

            case 15:
                Act_PlayFilePro.invokeNext(playFilePro, v);
                return;

            case 16:
                Act_PlayFilePro.invokeSpeedAlt(playFilePro, v);
                return;

            case 17:
                Act_PlayFilePro.invokeSpeed(playFilePro, v);
                return;

            case 18:
                Act_PlayFilePro.invokeSpeedOther(playFilePro, v);
                return;

            case 19:
                Act_PlayFilePro.invokeTimer(playFilePro, v);
                return;

            case 20:
                Act_PlayFilePro.invokeTimerAlt(playFilePro, v);
                return;

            case 21:
                Act_PlayFilePro.invokeTimerOther(playFilePro, v);
                return;

            case 0:
                Act_PlayFilePro.invokePlay(playFilePro, v);
                return;

            default:
                Act_PlayFilePro.invokeDriving(playFilePro, v);
        }
    }
}
