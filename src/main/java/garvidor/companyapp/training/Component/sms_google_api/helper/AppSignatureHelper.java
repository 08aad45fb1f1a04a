/*
 * Computes the SMS Retriever hash for each signing certificate of the running package.
 * getAppSignatures reads the signatures through the wrapped Context's PackageManager and passes
 * each one, as text, with the package name to hash. hash digests the pair, truncates the digest,
 * Base64-encodes it and cuts the result to the final length. Any result that comes back null is
 * skipped, and the only state the object keeps is the wrapped Context.
 */
package garvidor.companyapp.training.Component.sms_google_api.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's hash for the SMS Retriever API: the first 11 base64 characters of
 * SHA-256("<package name> <signing certificate as hex>"), one per signature of the package.
 * The server puts it at the end of the activation SMS so that the retriever hands the message to this app.
 */
public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which is exactly 12 Base64 characters with no padding; NUM_BASE64_CHAR
     * then keeps the first 11 of those 12.
     */
    public static final int NUM_HASHED_BYTES = 9;
    public static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();

        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // GET_SIGNATURES fills the signatures array; getPackageInfo throws
            // NameNotFoundException when the package is unknown, and the catch below handles that
            // case.
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(String.format("%s", hash));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        // The list is empty when the package is not found or has no signatures, and it holds one
        // entry per signature that hashed.
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated into NUM_HASHED_BYTES
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // Cutting the 12 characters to 11 drops the last one, so only the first 66 bits of the
            // digest reach the SMS.
            base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR);

            Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Null is returned only when SHA-256 is unavailable, and getAppSignatures leaves such
        // entries out.
        return null;
    }
}
