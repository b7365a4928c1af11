/*
 * Builds and decodes short string tokens, and makes random identifiers. buildToken appends a
 * four-digit random code to the given id, then a rotated slice of that id with a future timestamp,
 * each char shifted up by one. unshift and decodeShifted move chars by a fixed key; decodeShifted
 * then Base64-decodes the result. Other helpers produce UUID-based ids, timestamp-based ids and a
 * device key from install id, package name and current time, passed through Md5.hex. All methods
 * are static and share no state.
 */
package org.ox.a.e.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.ox.a.e.AppInfo;
import org.ox.a.e.InstallId;

public class TokenUtil {
  // 封装
  public static String buildToken(String uuID, String key, long expirationTime) {
    try {
      int randomCode = randomCode();
      // randomCode is 1000..9998, so headLength is 0..13. The id must be at least headLength + 6
      // chars long for the substring below; otherwise the catch returns an empty string.
      int headLength = randomCode % 14;
      String timestamp =
          String.valueOf(System.currentTimeMillis() + expirationTime).substring(5); // 毫秒时间

      String inviteKey = uuID.substring(headLength, headLength + 6) + timestamp;
      // Rotates left by headLength. With headLength 2, "abcdef12" becomes "cdef12ab".
      String cipher = inviteKey.substring(headLength) + inviteKey.substring(0, headLength); // 密文
      cipher = shiftUp(cipher);

      return new StringBuilder()
          .append(uuID)
          .append(randomCode)
          .append(cipher) // 密文
          .toString();
    } catch (Exception e) {
      return "";
    }
  }

  public static String timestampId() { // 时间戳生产id
    Random random = new Random();
    // The added number is always four digits (1000..9998), so multiplying millis by 10000 leaves
    // exactly room for it as the low digits.
    long l = random.nextInt(8999) + 1000;
    return String.valueOf(new Date().getTime() * 10000 + l);
  }

  public static String uuidNoDash() { //32位
    return UUID.randomUUID().toString().replaceAll("-", "");
  }

  public static int randomCode() {
    Random random = new Random();
    return random.nextInt(8999) + 1000;
  }

  public static String shiftUp(String data) {
    char[] chars = data.toCharArray();
    StringBuilder stringBuilder = new StringBuilder();
    for (char c : chars) {
      // The byte cast keeps the low 8 bits as a signed value. For ASCII input such as '9', the
      // appended char is ':'.
      int to = (byte) c;
      to++;
      stringBuilder.append((char) to);
    }
    return stringBuilder.toString();
  }

  public static String unshift(String result) {
    // Shifting down by 5 undoes the +5 step that decodeShifted applies before decoding.
    return unshift(result, 5);
  }

  public static String unshift(String result, int key) {
    return shiftChars(result, key);
  }

  private static String shiftChars(String data, int key) {
    // TextUtils.isEmpty treats null and "" alike, so both return an empty string.
    if (TextUtils.isEmpty(data)) {
      return "";
    }
    String result = "";
    try {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < data.length(); i++) {
        char mChar = data.charAt(i);
        int tmp = (byte) mChar;
        tmp = tmp - key;
        builder.append((char) tmp);
      }
      result = builder.toString();
    } catch (Exception e) {
    }
    return result;
  }

  // 取 UUID 前半段的非 '-' 字符，逆序拼接
  public static String shortUuid() {
    String uuid = UUID.randomUUID().toString();
    final StringBuilder result = new StringBuilder(32);
    // Walks from the midpoint of the 36-char UUID back to index 0. The 18 chars before the
    // midpoint hold 2 dashes, so 16 hex chars come out, in reverse order.
    for (int i = uuid.length() / 2; i > 0; i--) {
      if (uuid.charAt(i - 1) == '-') {
        continue;
      }
      result.append(uuid.charAt(i - 1));
    }

    return String.valueOf(result).trim();
  }

  public static String buildDeviceKey(Context context) {
    return new StringBuilder()
        .append(InstallId.get(context))
        .append(AppInfo.packageName(context))
        .append("$")
        .append(System.currentTimeMillis())
        .toString();
  }

  public static String hashDeviceKey(Context context) {
    String deviceKey = buildDeviceKey(context);
    // The key is install id + package name + "$" + millis. substring(0, 56) throws
    // StringIndexOutOfBoundsException when the combined key is shorter than 56 chars.
    deviceKey = deviceKey.substring(0, 56);
    deviceKey = Md5.hex(deviceKey);
    return deviceKey;
  }

  public static String decodeShifted(String result) {
    try {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < result.length(); i++) {
        char mChar = result.charAt(i);
        int tmp = (byte) mChar;
        tmp = tmp + 5;
        builder.append((char) tmp);
      }
      // Any failure, such as a null input or invalid Base64, yields null instead of an exception.
      return new String(Base64.decode(builder.toString().getBytes(), Base64.DEFAULT));
    } catch (Exception e) {
      return null;
    }
  }
}
