/*
 * Builds an RSA private key from Base64 PKCS#8 text and uses it to decrypt Base64 ciphertext that
 * may span several RSA blocks. Callers get the key from getPrivateKey first and then pass it to
 * decrypt.
 */
package cn.lanbetra.communitygroup.Tool;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA_Tool {

    //Base64的PKCS#8文本生成RSA私钥，文本中的换行被忽略
    public static PrivateKey getPrivateKey(String strKey) throws Exception {
        byte[] keyBytes = Base64.decode(strKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }

    //私钥解密Base64密文，长密文按密钥长度分块解密，结果按UTF-8转文本
    public static String decrypt(String strData, PrivateKey privateKey) throws Exception {
        byte[] data = Base64.decode(strData, Base64.DEFAULT);
        // With PKCS#1 padding, each ciphertext block is exactly the key size and holds at most
        // that size minus 11 bytes of plain text.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // One block is the key size in bytes: 256 for a 2048-bit key, 128 for a 1024-bit key.
        int iBlock = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 2048-bit key, 512 bytes of data are decrypted as two blocks, starting at offset 0
        // and offset 256.
        for (int i = 0; i < data.length; i += iBlock) {
            out.write(cipher.doFinal(data, i, Math.min(iBlock, data.length - i)));
        }
        // Block outputs are joined before the UTF-8 decode, so a character whose bytes are split
        // across two blocks still decodes whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
