/*
 * Turns a string into Base64-encoded AES ciphertext and back, using a fixed 16-byte key built into
 * the class. encrypt puts the credential name in front of the data and encrypts the result. It
 * repeats this ITERATIONS times, so each round wraps the previous Base64 output. decrypt undoes
 * the rounds in reverse, removing the credential-name prefix each time. Both sides must use the
 * same credential name and the same round count.
 */
package com.example.core.common;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {
    private static final String ALGORITHM = "AES";
    private static final byte[] keyValue = new byte[]{'K', 'E', 'Y', '_', 'P', 'L', 'A','C', 'E','H', 'O','L','D','E','R','!'};
    private static final int ITERATIONS = 2;

    public static String encrypt(String data, String credentialName) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // If a round fails, the loop stops and returns the last successful value, which may be the
        // unchanged input.
        for(int i = 0; i < ITERATIONS; ++i) {
            try {
                String plainText = credentialName+data;
                byte[] doFinal = cipher.doFinal(plainText.getBytes());
                data = Base64.encodeToString(doFinal, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

        }
        return data;
    }

    public static String decrypt(String data, String credentialName) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        String dataFinal=null;
        for(int i = 0; i < ITERATIONS; ++i) {
            try {
                byte[] decordedValue = Base64.decode(data, Base64.NO_WRAP);
                byte[] decValue = cipher.doFinal(decordedValue);
                String decryptedValue = new String(decValue);
                // Only the length of credentialName is used here, so the first that many
                // characters are dropped whatever they contain.
                decryptedValue= decryptedValue.substring(credentialName.length());
                dataFinal=decryptedValue;
                data=dataFinal;
            }catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Stays null if the very first round fails.
        return dataFinal;
    }

    private static Key generateKey() throws Exception {
        return new SecretKeySpec(keyValue, ALGORITHM);
    }

    /**
     * Demo entry point that prints the encrypted form of a sample value.
     */
    public static void main(String[] args) {
        String text = "123456";
        String cred="administrator";



        try {
            text=SecurityUtils.encrypt(text,cred);
            System.out.println(text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
