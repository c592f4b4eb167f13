/*
 * Computes an MD5 digest, either of a String's UTF-8 bytes or of a file's full contents, and
 * returns it as 32 lowercase hex characters. The string version returns the empty string it
 * started with if anything fails, including a null input. The file version returns null if the
 * digest or file reading fails.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * 文件:MD5Utils.java
 * MD5文件加密，字符串加密
 */

public class MD5Utils {
    /**
     * MD5字符串加密
     *
     * @param str    待加密的字符串
     * @return MD5加密后的字符串
     */
    public static String encode(String str){
        String MD5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("UTF-8"));

            byte[] digest = md.digest();
            StringBuilder sb= new StringBuilder();
            for (byte b:digest) {
                // %02X writes each byte as two hex digits, treating negatives as unsigned: -1
                // becomes FF and 10 becomes 0A. Sixteen digest bytes give 32 characters.
                sb.append(String.format("%02X",b));
            }
            MD5=sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return MD5;
        }
        return MD5;
    }

    /**
     * MD5文件加密
     *
     * @param file 待加密的文件
     * @return MD5加密后的字符串
     */
    public static String encode(File file) {

        MessageDigest md;
        DigestInputStream dis;
        InputStream is = null;
        byte[] buffer = new byte[4096];
        String hash = null;
        StringBuilder sbHash;

        try {
            md = MessageDigest.getInstance("MD5");
        }
        catch (Exception e) {
            e.printStackTrace();
            return hash;
        }
        try {
            is = new FileInputStream(file);
            dis = new DigestInputStream(is, md);

            // The empty loop drains the file in 4096-byte reads. DigestInputStream feeds every
            // byte read into md, and read returns -1 at end of file.
            while (dis.read(buffer) > -1) { }

            md = dis.getMessageDigest();
            dis.close();
        }catch (Exception e) {
            e.printStackTrace();
            return hash;
        } finally {
            try {
                // The finally block closes the FileInputStream even when an exception skipped
                // dis.close().
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // buffer is reused to hold the 16-byte digest.
        buffer = md.digest();
        sbHash = new StringBuilder();
        for (byte b : buffer) {
            sbHash.append(String.format("%02X", b));
        }
        hash = sbHash.toString().toLowerCase();
        return hash;
    }
}
