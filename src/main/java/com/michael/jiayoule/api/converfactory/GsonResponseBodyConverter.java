/*
 * Decodes an API body into a ResultResponse subtype and turns any non-success resultCode into a
 * thrown ResultException. The body is first read with org.json to check resultCode and, on
 * failure, to strip the data field. Gson then builds the typed result from the possibly rewritten
 * text.
 */
package com.michael.jiayoule.api.converfactory;

import android.util.Log;

import com.google.gson.Gson;
import com.michael.jiayoule.api.exception.ResultException;
import com.michael.jiayoule.api.response.APIResponseCode;
import com.michael.jiayoule.api.response.JiaYouLeError;
import com.michael.jiayoule.api.response.ResultResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T extends ResultResponse> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final Type type;

  public GsonResponseBodyConverter(Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    String response = value.string();
    try {
      // A body that isn't a JSON object, or that lacks an int resultCode, raises JSONException and
      // ends up as UNKNOWN_ERROR (code -1).
      JSONObject jsonObject = new JSONObject(response);
      int resultCode = jsonObject.getInt("resultCode");

      // Example: with resultCode 1003, data is dropped and resultCode and resultMsg are kept, so
      // whatever an error reply puts in data is never bound to T's data field.
      if ( resultCode != APIResponseCode.SUCCESS.getCode()) {
        jsonObject.remove("data");
        response = jsonObject.toString();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      throw new ResultException(JiaYouLeError.UNKNOWN_ERROR.getCode(), JiaYouLeError.UNKNOWN_ERROR.getMsg());
    }
    try {
      // This trial parse only logs its exception together with the raw body. The parse below
      // repeats it and lets any exception propagate.
      gson.fromJson(response, type);
    } catch (Exception e ) {
      Log.e("ffffffff", response);
      Log.e("ffffffff", e.getMessage());
    }
    T resultResponse = gson.fromJson(response, type);
    // 错误码校验
    if ( !resultResponse.isSuccess()) {
      int code = resultResponse.getResultCode();
      String msg = resultResponse.getResultMsg();

      // Example: resultCode 1006 with resultMsg "x" reaches here and throws ResultException(1006,
      // "x").
      throw new ResultException(code, msg);
    }
    return resultResponse;
  }
}
