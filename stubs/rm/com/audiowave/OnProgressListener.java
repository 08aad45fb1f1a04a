// Stand-in for rm.com.audiowave (alxrm audiowave-progressbar), not served here (JitPack only): the listener of
// AudioWaveView's progress (0..100). fromUser is true while the user drags the wave.
package rm.com.audiowave;

public interface OnProgressListener {
    void onStartTracking(float progress);

    void onStopTracking(float progress);

    void onProgressChanged(float progress, boolean fromUser);
}
