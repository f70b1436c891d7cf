/*
 * Two separate helpers: a SHA-256 hex digest of a string, and AES-CBC decryption of Base64 text
 * whose key and IV are the UTF-8 bytes of the given strings.
 */
package com.brirolio.common;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SHA256Util {
    public static String sha256(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(input.getBytes());
            StringBuilder hexString = new StringBuilder();

            for (byte b : hash) {
                String hex = Integer.toHexString(0xff & b);
                // toHexString drops leading zeros, so byte 0x0a would give "a"; padding keeps
                // every byte at two digits and the result at 64 characters.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String decrypt(String sEncryptedData, String sKey, String sVIv) throws Exception {

        // 将字符串转换为字节数组
        byte[] keyBytes = sKey.getBytes("UTF-8");
        byte[] ivBytes = sVIv.getBytes("UTF-8");
        byte[] encryptedBytes = Base64.decode(sEncryptedData, Base64.DEFAULT); // 解码 Base64 字符串到字节数组

        // 创建 SecretKeySpec 和 IvParameterSpec
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        // 创建 Cipher 实例并初始化为解密模式
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Throws unless the key is 16, 24 or 32 bytes and the IV 16 bytes after UTF-8 encoding;
        // doFinal then throws on a wrong key or bad padding.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // 执行解密操作
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        // 将字节数组转换回字符串
        return new String(decryptedBytes, "UTF-8");

    }

}
