/*
 * Provides static hashing, hex encoding and cipher helpers over strings, bitmaps, files and byte
 * arrays. Every MD5 helper passes its digest through toHex, so each hash comes back as uppercase
 * hex. Both RSA helpers share loadPrivateKey to turn a Base64 PKCS#8 string into an RSA private
 * key. Every method except hashString and toHex catches any exception and returns null instead of
 * throwing, and all of them but md5 also log it, so callers must null-check results. No state is
 * kept between calls apart from the constant digit table.
 */
package com.netease.eplay.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.netease.eplay.api.EplayLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Uppercase digit table, indexed by a 4-bit nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Folds the UTF-16 chars into an int. After each char the multiplier is itself multiplied by a
     * fixed constant, and both values are allowed to overflow and wrap. Null and empty input both
     * give 0; for "a" the single step gives 0 * 63689 + 97 = 97.
     */
    public static int hashString(String name) {
        int result;
        if (name != null) {
            int hash = 0;
            int seed = 63689;

            char[] bytes = name.toCharArray();
            for (char b : bytes) {
                hash = hash * seed + b;
                seed *= 378551;
            }

            // Clearing the sign bit keeps the result between 0 and Integer.MAX_VALUE even when
            // overflow has made the hash negative.
            result = hash & Integer.MAX_VALUE;
        } else {
            result = 0;
        }

        return result;
    }

    public static String md5Bitmap(Bitmap bitmap) {
        String result = null;
        try {
            ByteArrayOutputStream rawBitmap = new ByteArrayOutputStream();
            // The MD5 is taken over the PNG-encoded bytes, not the raw pixel buffer. A null bitmap
            // throws here, so the method returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, rawBitmap);
            byte[] bitmapData = rawBitmap.toByteArray();

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(bitmapData);
            result = toHex(digest);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }

    public static String md5File(Uri fileUri) {
        String result = null;
        byte[] buf = new byte[2048];
        // Only the path part of the Uri is opened as a local file, so a Uri that does not name a
        // file fails to open and yields null. Try-with-resources closes the stream on every exit.
        try (InputStream stream = new FileInputStream(fileUri.getPath())) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int readSize;
            // Reads in 2048-byte chunks until read returns -1 at end of file.
            while ((readSize = stream.read(buf)) > 0) {
                digest.update(buf, 0, readSize);
            }
            result = toHex(digest.digest());
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }

    /**
     * Convert byte array to a hex string, each byte as two char.
     */
    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            // Masking with 0xF0 before the unsigned shift removes the sign extension of negative
            // bytes, so the index stays between 0 and 15. Byte -1 (0xFF) becomes "FF" and 0x3A
            // becomes "3A".
            int code = (b & 0xF0) >>> 4;
            result.append(HEX_DIGITS[code]);

            code = (b & 0x0F);
            result.append(HEX_DIGITS[code]);
        }
        return result.toString();
    }

    @SuppressLint("TrulyRandom")
    public static byte[] rsaEncrypt(String key, byte[] data) {
        byte[] result = null;
        try {
            PrivateKey privateKey = loadPrivateKey(key);
            // Pads with PKCS#1 v1.5 using the private key, while rsaDecrypt expects OAEP with
            // SHA-1.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            result = cipher.doFinal(data);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }

    public static String md5(String str) {
        String result = null;
        // Unlike the other helpers, a failure here returns null without logging.
        try {
            // A null input is hashed as the empty string. The bytes come from the platform default
            // charset, so non-ASCII text hashes as that encoding.
            if (str == null) {
                str = "";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bts = digest.digest(str.getBytes());
            result = toHex(bts);
        } catch (Exception ex) {
        }
        return result;
    }

    public static byte[] rsaDecrypt(String key, byte[] data) {
        byte[] result = null;
        try {
            PrivateKey privateKey = loadPrivateKey(key);
            // The ciphertext must carry OAEP SHA-1/MGF1 padding for this key pair; any mismatch
            // throws inside the try and returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            result = cipher.doFinal(data);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }

    private static PrivateKey loadPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key string is Base64 of a PKCS#8 DER private key. Bad Base64 throws
        // IllegalArgumentException, which callers catch as a general Exception.
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    public static byte[] rc4Encrypt(String key, byte[] data) {
        byte[] result = null;
        try {
            // The key is the raw default-charset bytes of the key string; a null key throws and
            // returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "RC4");
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            result = cipher.doFinal(data);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }

    public static byte[] rc4Decrypt(String key, byte[] data) {
        byte[] result = null;
        try {
            // RC4 is a symmetric stream cipher, so this mirrors rc4Encrypt with the same key bytes
            // and differs only in the mode.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "RC4");
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            result = cipher.doFinal(data);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }
        return result;
    }
}
