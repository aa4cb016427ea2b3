/*
 * Holds an RSA public key, an optionally deserialized private key, and a per-instance random AES
 * key, all prepared in the constructor. encrypt and decrypt gzip and AES-process strings, with
 * results text-encoded through Codec. encryptKeyForServer RSA-wraps the AES key so a receiver of
 * encrypt output can read it. loadFromFile reads bundled files that are DES-encrypted with the
 * private key and gzipped, then parses their JSON with Gson. The methods that use the shared
 * cipher fields are synchronized, because those Cipher objects are re-initialized on each call.
 */
package com.branevex.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseCryptoUtil {
    /**
     * Codec-encoded key material kept as passed in; it is decoded only in the constructor and
     * loadPublicKey.
     */
    protected String privateKeyData = null;
    protected String publicKeyData = null;

    /**
     * Stays null when no private key data is given, so loadFromFile cannot decrypt in that case.
     */
    Key privateKey;
    PublicKey publicKey;
    Cipher rsaCipher;

    // DES stuff
    Cipher desCipher;

    // AES stuff
    Cipher aesCipher;
    /**
     * Raw bytes of the AES key, kept so encryptKeyForServer can wrap them with RSA.
     */
    byte[] aesKeyBytes;
    Key aesKey;

    /**
     * Any failure while building keys or ciphers is logged and rethrown as a RuntimeException, so
     * a half-initialized instance is never returned.
     */
    public BaseCryptoUtil(String priKey, String pubKey) {
        privateKeyData = priKey;
        publicKeyData = pubKey;
        try {
            if (StringUtils.isNotEmpty(privateKeyData)) {
                // The private key is a Java-serialized Key object stored as Codec text.
                ObjectInputStream keyStream = new ObjectInputStream(new ByteArrayInputStream(Codec.decode(privateKeyData)));
                privateKey = (Key) keyStream.readObject();
                keyStream.close();
            }
            desCipher = Cipher.getInstance("DES");
            rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            aesCipher = Cipher.getInstance("AES");

            publicKey = loadPublicKey();

            KeyGenerator aesKeyGen = KeyGenerator.getInstance("AES");
            aesKeyGen.init(128);
            // A new 128-bit AES key is generated per instance. Data from encrypt can therefore
            // only be decrypted by this same instance, or by a party given the key through
            // encryptKeyForServer.
            aesKeyBytes = aesKeyGen.generateKey().getEncoded();
            aesKey = new SecretKeySpec(aesKeyBytes, "AES");
        } catch (Exception e) {
            Log.e("BaseCryptoUtil", "error initializing CryptoUtil", e);
            throw new RuntimeException("error initializing CryptoUtil", e);
        }
    }

    public PublicKey loadPublicKey() {
        ObjectInputStream oin = null;
        try {
            oin = new ObjectInputStream(new BufferedInputStream(new ByteArrayInputStream(Codec.decode(publicKeyData))));
            // The stream must hold the modulus followed by the exponent, both as serialized
            // BigIntegers in that order.
            BigInteger m = (BigInteger) oin.readObject();
            BigInteger e = (BigInteger) oin.readObject();
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            return KeyFactory.getInstance("RSA").generatePublic(keySpec);
        } catch (Exception e) {
            throw new RuntimeException("unable to initialize the public key", e);
        } finally {
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until end of stream. Neither stream is closed here; callers close
     * them.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int r;
        while ((r = is.read(buffer)) != -1) {
            os.write(buffer, 0, r);
        }
    }

    /**
     * Returns a fresh DES cipher each call, so callers never share its state with the desCipher
     * field. Returns null if creation fails, after logging.
     */
    public Cipher createDesCipher() {
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance("DES");
        } catch (Exception e) {
            Log.e("BaseCryptoUtil", "unable to create cipher", e);
        }

        return cipher;
    }

    public synchronized String encryptKeyForServer() {
        try {
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The AES key bytes are RSA-encrypted with PKCS#1 padding, then Codec-encoded.
            return Codec.encode(rsaCipher.doFinal(aesKeyBytes));
        } catch (Exception e) {
            throw new RuntimeException("unable to encrypt data using public key", e);
        }
    }

    /**
     * Encrypts the string using AES and also compresses it using gzip
     *
     * @param data input data to be encrypted
     * @return the encoded encrypted data, or null if the output stream could not be set up
     */
    public synchronized String encrypt(String data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = null;
        OutputStream os = null;
        try {
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey);
            CipherOutputStream cos = new CipherOutputStream(baos, aesCipher);
            // The order is gzip, then AES, into the in-memory buffer; decrypt unwinds it in
            // reverse.
            os = new GZIPOutputStream(cos);

            // Uses the platform default charset, as decrypt does when rebuilding the string.
            bais = new ByteArrayInputStream(data.getBytes());
            copyStream(bais, os);
            os.flush();
        } catch (Exception e) {
            Log.e("BaseCryptoUtil", "error in encrypt", e);
        } finally {
            try {
                if (os != null)
                    os.close();
                if (bais != null)
                    bais.close();
            } catch (Exception e2) {
                // we can ignore this ones
            }
        }

        // Encoding happens after the finally block, because closing the gzip stream finishes the
        // cipher and writes its last block into baos.
        return os != null ? Codec.encode(baos.toByteArray()) : null;
    }

    /**
     * Decrypts the data and parses the resulting JSON into an object.
     *
     * @param encrypted cipher input
     * @return the parsed object
     */
    public synchronized <T> T decryptAndParse(String encrypted, com.google.gson.Gson gson, Class<T> clazz) {
        String decryptedData = decrypt(encrypted);
        return gson.fromJson(decryptedData, clazz);
    }

    /**
     * Decodes the data, passes it through the AES decryption cipher and unzips it.
     *
     * @param encrypted cipher input
     * @return the decrypted text
     */
    public synchronized String decrypt(String encrypted) {
        String r = null;
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        try {
            aesCipher.init(Cipher.DECRYPT_MODE, aesKey);

            baos = new ByteArrayOutputStream();

            CipherInputStream cis = new CipherInputStream(new ByteArrayInputStream(Codec.decode(encrypted)), aesCipher);
            is = new GZIPInputStream(cis);
            copyStream(is, baos);
            baos.flush();
        } catch (Exception e) {
            Log.e("BaseCryptoUtil", "error decrypting", e);
            // Clearing the buffer makes any failure return null instead of partial output.
            baos = null;
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (is != null)
                    is.close();
            } catch (Exception ex) {
                // we can ignore this ones
            }
        }

        try {
            if (baos != null) {
                // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable
                // after the finally block.
                r = new String(baos.toByteArray());
            }
        } catch (Exception e) {
            throw new RuntimeException("unable to encrypt data using public key", e);
        }

        return r;
    }

    public Key getPrivateKey() {
        return privateKey;
    }

    /**
     * Returns the parsed object, or null on any failure, including a missing asset or a wrong key.
     */
    public synchronized <T> T loadFromFile(AppFileStorage appFileStorage, String fileName, Class<T> clazz) {
        com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
        // JSON Date fields are read as epoch milliseconds by DateDeserializer.
        gson.registerTypeAdapter(Date.class, new DateDeserializer(this));
        com.google.gson.Gson gk = gson.create();

        InputStream assetStream = null;
        InputStream is = null;
        try {
            assetStream = appFileStorage.openAsset(fileName);
            java.security.Key key = getPrivateKey();
            Cipher cipher = createDesCipher();
            // Bundled files are DES-encrypted with the private key and gzipped, the reverse of how
            // BackupUtils writes its backups.
            cipher.init(Cipher.DECRYPT_MODE, key);
            CipherInputStream cis = new CipherInputStream(assetStream, cipher);

            is = new GZIPInputStream(cis);
            byte[] outputBytes = appFileStorage.readAllBytes(is);

            if (outputBytes != null) {
                return gk.fromJson(new String(outputBytes), clazz);
            }
        } catch (Exception e) {
            // any failure means nothing could be loaded
        } finally {
            try {
                // Closing the gzip stream closes the whole chain. The asset stream is closed
                // directly only when the gzip stream was never created.
                if (is != null)
                    is.close();
                else if (assetStream != null)
                    assetStream.close();
            } catch (Exception e2) {
                // we can ignore this ones
            }
        }

        return null;
    }

    /**
     * Serializes to JSON with the given Gson, then goes through encrypt, so it returns null under
     * the same conditions.
     */
    public String encryptObject(com.google.gson.Gson k, Object obj) {
        String jsonData = k.toJson(obj);
        return encrypt(jsonData);
    }
}
