package org.ox.base;

/** 请求参数: the action type, its JSON data and the caller's extra, handed back with the result. */
public class OxRequestParam {
  private String actionType;
  private String strData;
  private Object extra;

  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public String getStrData() {
    return strData;
  }

  public void setStrData(String strData) {
    this.strData = strData;
  }

  public Object getExtra() {
    return extra;
  }

  public void setExtra(Object extra) {
    this.extra = extra;
  }
}
