/*
 * Encryption helpers on the standard Java crypto and certificate APIs. encryptToHexString encrypts
 * bytes with a caller-chosen transformation and returns lowercase hex. createPublicKeyFromAssets
 * parses a certificate from the app assets and returns its public key, or null on failure.
 */
package com.evtetec.wdpro.opp.dine.services.util;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public final class CryptoUtils {

  public static String encryptToHexString(final Key key,
                                          final String transformation,
                                          final byte[] input)
      throws GeneralSecurityException {

    // A new Cipher is created per call, so none is shared between calls. A bad transformation or
    // key reaches the caller as GeneralSecurityException.
    final Cipher cipher = Cipher.getInstance(transformation);
    cipher.init(Cipher.ENCRYPT_MODE, key);
    final byte[] encrypted = cipher.doFinal(input);

    StringBuilder stringBuilder = new StringBuilder();
    for (byte cipherByte : encrypted) {
      // %02x prints a negative byte as its unsigned value, so -1 becomes ff and 10 becomes 0a.
      // Output is always twice the ciphertext length.
      stringBuilder.append(String.format("%02x", cipherByte));
    }
    return stringBuilder.toString();
  }

  /**
   * Create a PublicKey from a certificate in the assets folder.
   */
  public static PublicKey createPublicKeyFromAssets(final Context context,
                                                    final String certName,
                                                    final String certificateType) {
    InputStream in = null;
    PublicKey publicKey = null;
    try {
      InputStream certificateInputStream = context.getResources().getAssets().open(certName);
      CertificateFactory certificateFactory = CertificateFactory.getInstance(certificateType);
      in = new BufferedInputStream(certificateInputStream);
      publicKey = certificateFactory.generateCertificate(in).getPublicKey();
    } catch (IOException | CertificateException e) {
      // Errors are only logged, so callers get null and must check for it.
      DLog.e(e, e.getMessage());
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          DLog.e(e, e.getMessage());
        }
      }
    }

    return publicKey;
  }
  
}
