package org.ox.base;

/** 请求结果: the param it answers and the answer's JSON (at least code, 0 for success, and msg). */
public class OxRequestResult {
  private final OxRequestParam param;
  private final String strData;

  public OxRequestResult(OxRequestParam param, String strData) {
    this.param = param;
    this.strData = strData;
  }

  public OxRequestParam getParam() {
    return param;
  }

  public String getStrData() {
    return strData;
  }
}
