/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex.
 */
package org.ox.a.e.a;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5, as 32 lower-case hex digits. */
public final class Md5 {
  private Md5() {}

  public static String hex(String data) {
    try {
      byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
      // Signum 1 keeps the digest positive, and %032x restores the leading zeros that BigInteger
      // drops.
      return String.format("%032x", new BigInteger(1, md5));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
