// Stand-in for com.naman14.androidlame (TAndroidLame: AndroidLame), not served here (JitPack only, and LAME built
// as a native .so). Encodes 16-bit PCM to MP3 for real with de.sciss:jump3r 1.0.5 (Maven Central), a pure-Java
// port of LAME 3.x, driven through its LAME-style API (de.sciss.jump3r.mp3.Lame and LameGlobalFlags; not
// jump3r's javax.sound-based LameEncoder, which Android lacks). encode() returns the MP3 bytes written into
// mp3buf (0 while LAME is still filling a frame, negative on error, as LAME does).
package com.naman14.androidlame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public class AndroidLame {

    private final Lame lame;
    private final LameGlobalFlags flags;
    private int[] left = new int[0];
    private int[] right = new int[0];

    AndroidLame(LameBuilder builder) {
        // wire LAME's modules together as the C library's single program would have them
        lame = new Lame();
        GetAudio getAudio = new GetAudio();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePvt = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpgLib = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();

        lame.setModules(gainAnalysis, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
        quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePvt);
        vbrTag.setModules(lame, bitStream, version);
        getAudio.setModules(parse, mpgLib);
        parse.setModules(version, id3Tag, presets);
        mpgLib.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);

        flags = lame.lame_init();
        int channels = builder.outChannels == 1 ? 1 : 2;
        flags.num_channels = channels;
        flags.in_samplerate = builder.inSampleRate;
        flags.out_samplerate = builder.outSampleRate > 0 ? builder.outSampleRate : builder.inSampleRate;
        flags.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        flags.VBR = VbrMode.vbr_off;
        flags.brate = builder.outBitrate;
        flags.quality = clamp(builder.quality);
        flags.VBR_q = clamp(builder.vbrQuality);
        flags.bWriteVbrTag = false;             // the output is a stream: no going back to fill a Xing frame
        id3Tag.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        if (lame.lame_init_params(flags) < 0) {
            throw new IllegalArgumentException("LAME rejected the settings: " + builder.inSampleRate + " Hz in, "
                    + flags.out_samplerate + " Hz out, " + channels + " channel(s)");
        }
    }

    private static int clamp(int q) {
        return Math.max(0, Math.min(9, q));
    }

    /**
     * Encodes {@code samples} 16-bit samples of each channel ({@code bufferRight} is ignored for mono output)
     * and writes the MP3 bytes that are ready into {@code mp3buf}; returns how many.
     */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (samples <= 0) {
            return 0;
        }
        if (left.length < samples) {
            left = new int[samples];
            right = new int[samples];
        }
        short[] r = bufferRight != null ? bufferRight : bufferLeft;
        for (int i = 0; i < samples; i++) {
            left[i] = bufferLeft[i] << 16;      // LAME's int input is full-scale 32-bit
            right[i] = r[i] << 16;
        }
        return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /** Writes the MP3 bytes that LAME still holds (the last, partly filled frames) into {@code mp3buf}; returns how many. */
    public int flush(byte[] mp3buf) {
        return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
    }

    /** Frees LAME's state; the encoder can't be used after this. */
    public void close() {
        lame.lame_close(flags);
    }
}
