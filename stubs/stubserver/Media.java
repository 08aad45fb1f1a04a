package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stub server's media: small files made in code (a PNG, a WAV tone, a one-page PDF, a ZIP) and the two
 * ciphers of the app. Links are AES/CBC/PKCS5Padding + Base64 with the link key (the app's decrypte_link);
 * file bytes are AES/CTR/NoPadding with the file key (EncryptedFileDataSource, PlayerService); both with the
 * IV "0000000000000000" as the app builds it. The keys are this project's, the ones src/main/c/datak.c gives
 * Global.getkf / Global.getkt.
 */
final class Media {

    static final String FILE_KEY = "Gv7tRq" + "m2XaLp" + "9dWe";
    static final String LINK_KEY = "Tk4nZs" + "8hQyBc" + "3uJf";
    static final byte[] IV = "0000000000000000".getBytes(StandardCharsets.US_ASCII);

    private Media() {
    }

    static String encryptLink(String token) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LINK_KEY.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(token.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CTR is its own inverse: the same call encrypts and decrypts. */
    static byte[] ctr(byte[] data, int mode) {
        try {
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(mode, new SecretKeySpec(FILE_KEY.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(IV));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] encryptFile(byte[] plain) {
        return ctr(plain, Cipher.ENCRYPT_MODE);
    }

    // ------------------------------------------------------------------ generated files
    // Each is a whole number of KB long: the app takes a download as complete when its length is size * 1024.

    /** A file of the app's type: 0 image, 1 video (a WAV tone stands in, named .wav: no frames are needed), 2 voice, 3 pdf, 5 zip. */
    static byte[] forType(int type, String title, int seed) {
        switch (type) {
            case 0: return png(64, 64, seed);
            case 3: return pdf(title);
            case 5: return zip(title);
            default: return wav(type == 1 ? 3 : 2, 330 + (seed % 8) * 40);
        }
    }

    static String extension(int type) {
        switch (type) {
            case 0: return "png";
            case 3: return "pdf";
            case 5: return "zip";
            default: return "wav";
        }
    }

    /** 8 kHz mono 16-bit PCM sine tone of about the given seconds. */
    static byte[] wav(int seconds, int hz) {
        int dataLen = ((8000 * 2 * seconds + 44) / 1024 + 1) * 1024 - 44;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 36 + dataLen);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, 8000);
        le32(out, 16000);
        le16(out, 2);
        le16(out, 16);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, dataLen);
        for (int i = 0; i < dataLen / 2; i++) {
            le16(out, (int) (Math.sin(2 * Math.PI * hz * i / 8000.0) * 8000));
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing the title (ASCII), padded after %%EOF to a whole KB. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^ -~]", "?").replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 18 Tf 40 760 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return padded(sb.toString().getBytes(StandardCharsets.US_ASCII), (byte) ' ');
    }

    /** A plain-colour PNG (the colour follows the seed), padded after IEND to a whole KB. */
    static byte[] png(int w, int h, int seed) {
        int r = 60 + (seed * 67) % 180, g = 60 + (seed * 131) % 180, b = 60 + (seed * 197) % 180;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                boolean edge = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
                raw[p++] = (byte) (edge ? 255 : r);
                raw[p++] = (byte) (edge ? 255 : g);
                raw[p++] = (byte) (edge ? 255 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        be32(ihdr, w);
        be32(ihdr, h);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return padded(out.toByteArray(), (byte) 0);
    }

    /** A ZIP with one text entry; its archive comment pads it to a whole KB. */
    static byte[] zip(String title) {
        byte[] first = zip(title, 0);
        return zip(title, (1024 - first.length % 1024) % 1024);
    }

    private static byte[] zip(String title, int pad) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                if (pad > 0) z.setComment(" ".repeat(pad));
                ZipEntry entry = new ZipEntry("readme.txt");
                entry.setTime(1704067200000L); // a fixed date: the same file gives the same bytes at every request
                z.putNextEntry(entry);
                z.write((title + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] padded(byte[] data, byte fill) {
        int len = ((data.length + 1023) / 1024) * 1024;
        byte[] out = new byte[len];
        java.util.Arrays.fill(out, fill);
        System.arraycopy(data, 0, out, 0, data.length);
        return out;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        be32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be32(out, (int) crc.getValue());
    }

    private static void le16(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream o, int v) {
        le16(o, v & 0xffff);
        le16(o, (v >> 16) & 0xffff);
    }

    private static void be32(ByteArrayOutputStream o, int v) {
        o.write((v >> 24) & 0xff);
        o.write((v >> 16) & 0xff);
        o.write((v >> 8) & 0xff);
        o.write(v & 0xff);
    }
}
