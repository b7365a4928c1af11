package org.ox.base;

/** Receives every answer of the SDK. */
public interface OxNotifier {
  void onActionResult(OxRequestResult result);
}
