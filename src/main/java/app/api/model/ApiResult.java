/*
 * JSON envelope whose payload is a list of raw Gson objects, plus localization code and message
 * fields. A separate success flag has no JSON key, so Gson leaves it false and only code, such as
 * fail, sets it.
 */
package app.api.model;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResult {

    //For Localization
    @SerializedName("LNGCODE")
    public String lngCode;
    @SerializedName("LNGMSG")
    public String lngMsg;

    @SerializedName("RESULT")
    public String result  ;
    @SerializedName("MSG")
    public String message;
    @SerializedName("DATA")
    public ArrayList<JsonObject> data;

    private boolean successFlag;

    /**
     * Sets both the flag and the result text, so both isSuccessFlag and isSuccess report failure.
     */
    public static ApiResult fail() {
        ApiResult result = new ApiResult();
        result.setSuccessFlag(false);
        result.setResult("FAIL");
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public boolean isSuccess() {
        // Only SUCCESS counts, ignoring case, unlike ApiResponse, which also accepts 1; a null
        // result throws here.
        return result.equalsIgnoreCase("SUCCESS");
    }
}
