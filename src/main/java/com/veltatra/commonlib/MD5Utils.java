/*
 * Produces lowercase hexadecimal MD5 digests of files, strings and byte arrays, and compares a
 * password against a stored digest. Most methods share one static MessageDigest, created in the
 * static initializer, and lock on it so that update and digest calls from different threads cannot
 * interleave. digest() also resets it for the next caller. getMD5Str instead creates its own
 * digest and formats the hex with its own loop.
 */
package com.veltatra.commonlib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    protected static MessageDigest messagedigest = null;

    /**
     * 计算一个文件的MD5值
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static String getFileMD5String(File file) throws IOException {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            // Maps the whole file read-only, from offset 0 to its current length, and feeds it to
            // the digest in a single update.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            synchronized (messagedigest) {
                messagedigest.update(byteBuffer);
                return bufferToHex(messagedigest.digest());
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static String getMD5Str(String str) {
        String result = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            messageDigest.update(str.getBytes());

            byte[] byteArray = messageDigest.digest();

            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < byteArray.length; i++) {
                // Pads single-digit values: byte 0x05 gives 5 and becomes 05, so every byte adds
                // exactly two characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

            result = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getMD5String(String str) {
        // The byte[] overload takes the same lock again; Java monitors are reentrant, so the
        // nested lock does not block.
        synchronized (messagedigest) {
            return getMD5String(str.getBytes());
        }
    }

    public static String getMD5String(byte[] bytes) {
        synchronized (messagedigest) {
            messagedigest.update(bytes);
            return bufferToHex(messagedigest.digest());
        }
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * m is the start index and n the count, so bytes m through m+n-1 are written. The buffer is
     * sized for two characters per byte.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Masking before the shift keeps both indices in 0 to 15 even for negative bytes. For
        // example, byte -1 (0xFF) gives indices 15 and 15, producing ff.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * 校验密码
     *
     * @param password
     * @param md5PwdStr
     * @return
     */
    public static boolean checkPassword(String password, String md5PwdStr) {
        // A match needs md5PwdStr in lowercase 32-character hex form; the same digest in uppercase
        // compares unequal.
        String s = getMD5String(password);
        return s.equals(md5PwdStr);
    }

    static {
        try {
            // If MD5 is unavailable, the exception is swallowed and the field stays null.
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
        }
    }

    protected static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
