// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the player view.
// It shows the player's video on a SurfaceView, sized to the video's aspect ratio by the resize mode, and
// over it the controller: the app's layout "exo_player_control_view", whose root is a PlaybackControlView
// (looked up by name, as the stand-in has no R class of its own; without that layout there is no controller).
// A touch shows the controller or hides it; with auto show it shows while the player is not playing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    // resize modes, as in ExoPlayer's AspectRatioFrameLayout
    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_FILL = 3;
    private static final int RESIZE_MODE_ZOOM = 4;

    private final ContentFrame contentFrame;
    private final SurfaceView surfaceView;
    private final PlaybackControlView controller;
    private final ComponentListener componentListener = new ComponentListener();
    private SimpleExoPlayer player;
    private boolean useController = true;
    private boolean controllerHideOnTouch = true;
    private boolean controllerAutoShow = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        // Only FrameLayout sees the attributes here. ExoPlayer's PlayerView reads its own layout
        // attributes, such as the resize mode, use_controller and the auto-show and hide-on-touch
        // flags. This stub ignores them, so those settings keep their defaults until the setters
        // are called.
        super(context, attrs);
        contentFrame = new ContentFrame(context);
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int controllerLayout = getResources().getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (controllerLayout != 0) {
            controller = (PlaybackControlView) LayoutInflater.from(context).inflate(controllerLayout, this, false);
            controller.hide();
            addView(controller);
        } else {
            controller = null;
        }
    }

    /** Shows {@code player}'s video in this view and lets the controller drive it. */
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            this.player.removeVideoListener(componentListener);
            this.player.clearVideoSurfaceHolder(surfaceView.getHolder());
        }
        this.player = player;
        if (controller != null) {
            controller.setPlayer(player);
        }
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
            player.addVideoListener(componentListener);
            player.addListener(componentListener);
            if (!player.isPlaying()) {
                maybeAutoShowController();
            }
        } else if (controller != null) {
            controller.hide();
        }
    }

    /** @param resizeMode 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom */
    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController && controller != null) {
            controller.hide();
        }
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || controller == null || player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.isVisible() && controllerHideOnTouch) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }

    private void maybeAutoShowController() {
        if (useController && controllerAutoShow && controller != null) {
            controller.show();
        }
    }

    private final class ComponentListener implements Player.EventListener, SimpleExoPlayer.VideoListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (!playWhenReady || playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                maybeAutoShowController();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            contentFrame.setAspectRatio(height == 0 ? 0 : width * pixelWidthHeightRatio / height);
        }
    }

    /** Takes the video's aspect ratio in the space it is given, as the resize mode says. */
    private static final class ContentFrame extends FrameLayout {

        private float videoAspectRatio;
        private int resizeMode = RESIZE_MODE_FIT;

        ContentFrame(Context context) {
            super(context);
        }

        void setAspectRatio(float videoAspectRatio) {
            if (this.videoAspectRatio != videoAspectRatio) {
                this.videoAspectRatio = videoAspectRatio;
                requestLayout();
            }
        }

        void setResizeMode(int resizeMode) {
            if (this.resizeMode != resizeMode) {
                this.resizeMode = resizeMode;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (videoAspectRatio <= 0 || resizeMode == RESIZE_MODE_FILL || width == 0 || height == 0) {
                return;
            }
            // ExoPlayer's AspectRatioFrameLayout keeps the measured size when the video's and the
            // view's aspect ratios differ by only about one percent. This stub resizes for any
            // difference at all.
            float viewAspectRatio = (float) width / height;
            switch (resizeMode) {
                case RESIZE_MODE_FIXED_WIDTH:
                    height = (int) (width / videoAspectRatio);
                    break;
                case RESIZE_MODE_FIXED_HEIGHT:
                    width = (int) (height * videoAspectRatio);
                    break;
                case RESIZE_MODE_ZOOM:
                    if (videoAspectRatio > viewAspectRatio) {
                        width = (int) (height * videoAspectRatio);
                    } else {
                        height = (int) (width / videoAspectRatio);
                    }
                    break;
                default:
                    if (videoAspectRatio > viewAspectRatio) {
                        height = (int) (width / videoAspectRatio);
                    } else {
                        width = (int) (height * videoAspectRatio);
                    }
                    break;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
