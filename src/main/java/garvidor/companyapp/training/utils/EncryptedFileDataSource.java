package garvidor.companyapp.training.utils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a downloaded media file, stored encrypted with AES/CTR/NoPadding, and hands out its decrypted bytes.
 * In CTR mode byte n of the file is xored with the key stream block of counter (IV + n / 16), so the file can
 * be opened at any position: the cipher starts at the counter of that position's block and drops the key
 * stream bytes of the block that lie before the position.
 */
public class EncryptedFileDataSource implements DataSource {

    private static final int AES_BLOCK_SIZE = 16;

    private final Cipher mCipher;
    private final SecretKeySpec mSecretKeySpec;
    private final IvParameterSpec mIvParameterSpec;
    private final TransferListener mTransferListener;
    private RandomAccessFile mFile;
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec,
                                   TransferListener transferListener) {
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
        mTransferListener = transferListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mFile = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        long available = mFile.length() - dataSpec.position;
        mBytesRemaining = dataSpec.length == C.LENGTH_UNSET ? available : Math.min(dataSpec.length, available);
        mFile.seek(dataSpec.position);
        initCipherAt(dataSpec.position);
        mOpened = true;
        if (mTransferListener != null) {
            mTransferListener.onTransferStart(this, dataSpec);
        }
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (mBytesRemaining <= 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int read = mFile.read(buffer, offset, (int) Math.min(mBytesRemaining, readLength));
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            // decrypt in place: CTR gives one plain byte for each encrypted byte
            mCipher.update(buffer, offset, read, buffer, offset);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        mBytesRemaining -= read;
        if (mTransferListener != null) {
            mTransferListener.onBytesTransferred(this, read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (mFile != null) {
                mFile.close();
            }
        } finally {
            mFile = null;
            if (mOpened) {
                mOpened = false;
                if (mTransferListener != null) {
                    mTransferListener.onTransferEnd(this);
                }
            }
        }
    }

    /**
     * Sets the cipher to decrypt from {@code position}: counter = IV + position / 16 (mod 2^128), then the
     * key stream bytes of the block before the position are used up.
     */
    private void initCipherAt(long position) throws IOException {
        byte[] counter = new BigInteger(1, mIvParameterSpec.getIV())
                .add(BigInteger.valueOf(position / AES_BLOCK_SIZE)).toByteArray();
        byte[] blockIv = new byte[AES_BLOCK_SIZE];
        int length = Math.min(counter.length, AES_BLOCK_SIZE);
        System.arraycopy(counter, counter.length - length, blockIv, AES_BLOCK_SIZE - length, length);
        try {
            mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, new IvParameterSpec(blockIv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        int skip = (int) (position % AES_BLOCK_SIZE);
        if (skip > 0) {
            mCipher.update(new byte[skip]);
        }
    }
}
