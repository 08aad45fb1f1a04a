// Stand-in for com.naman14.androidlame (TAndroidLame: LameBuilder), not served here (JitPack only, and a native
// library). The settings of an MP3 encoder as the voice recorder sets them; build() makes an AndroidLame that
// encodes with de.sciss:jump3r (a pure-Java port of LAME, served). Unset values: 44100 Hz in, output rate = input
// rate, 2 channels, quality 5, constant bitrate 128 kbps (the VBR quality is kept for a VBR mode, which the app
// never asks for).
package com.naman14.androidlame;

public class LameBuilder {

    int inSampleRate = 44100;
    int outSampleRate = 0;          // 0: same as the input
    int outChannels = 2;
    int outBitrate = 128;
    int quality = 5;
    int vbrQuality = 5;

    public LameBuilder() {
    }

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    /** LAME's algorithm quality, 0 (best, slowest) .. 9 (worst, fastest); values outside are clamped. */
    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** LAME's VBR quality, 0 (best) .. 9; used in a VBR mode only. */
    public LameBuilder setVbrQuality(int vbrQuality) {
        this.vbrQuality = vbrQuality;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
