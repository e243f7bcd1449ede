/*
 * Common envelope for API replies, holding a result code, a message and a typed data payload, all
 * filled by Gson. A reply without resultCode leaves it at 0 and so counts as a failure.
 */
package com.michael.jiayoule.api.response;

public class ResultResponse<T> {

  private String resultMsg;
  protected int resultCode;

  /**
   * There is no setter, so only Gson's reflective binding fills it. It stays null when the
   * converter has removed data from an error reply.
   */
  protected T data;

  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public ResultResponse() {
  }

  public String getResultMsg() {
    return resultMsg;
  }

  public int getResultCode() {
    return resultCode;
  }

  public boolean isSuccess() {
    return resultCode == APIResponseCode.SUCCESS.getCode();
  }

  public T getData() {
    return data;
  }
}
