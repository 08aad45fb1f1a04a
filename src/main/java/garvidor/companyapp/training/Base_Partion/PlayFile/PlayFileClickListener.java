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

        switch (action) {

            case 1:
                Act_PlayFile.onSinglePlayClick(playFile, view);
                return;

            case 2:
                Act_PlayFile.onPauseRepeatClick(playFile, view);
                return;

            case 3:
                Act_PlayFile.onCloseClick(playFile, view);
                return;

            case 4:
                Act_PlayFile.onCloseTvClick(playFile, view);
                return;

            case 5:
                Act_PlayFile.onBackClick(playFile, view);
                return;

            case 6:
                Act_PlayFile.onFavListClick(playFile, view);
                return;

            case 7:
                Act_PlayFile.onPlayClick(playFile, view);
                return;

            case 8:
                Act_PlayFile.onPlayButtonClick(playFile, view);
                return;

            case 9:
                Act_PlayFile.onNextClick(playFile, view);
                return;

            case 10:
                Act_PlayFile.onNextButtonClick(playFile, view);
                return;

            case 11:
                Act_PlayFile.onPreviousButtonClick(playFile, view);
                return;

            case 12:
                Act_PlayFile.onPreviewClick(playFile, view);
                return;

            case 13:
                Act_PlayFile.onBackwardClick(playFile, view);
                return;

            case 14:
                Act_PlayFile.onForwardClick(playFile, view);
                return;

            case 0:
                Act_PlayFile.onDownloadClick(playFile, view);
                return;

            default:
                Act_PlayFile.onAllPlayClick(playFile, view);
        }
    }
}
