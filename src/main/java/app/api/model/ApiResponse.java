/*
 * Generic JSON envelope with a result code, a message and a typed payload, each read from several
 * key spellings; success means a result of SUCCESS or 1, ignoring case.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @Expose
    @SerializedName(value = "RESULT", alternate = "result")
    private String result;
    @Expose
    @SerializedName(value = "MSG", alternate = {"message", "MESSAGE"})
    private String message;
    @Expose
    @SerializedName(value = "DATA", alternate = "data")
    private T data;

    /**
     * Sets only the result to FAIL, leaving message and data null, so isSuccess is false and
     * getMessage returns an empty string.
     */
    public static <T> ApiResponse<T> fail() {
        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.result = "FAIL";
        return apiResponse;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        // Needs a non-null result: a body with none of the result keys leaves it null, and this
        // call then throws.
        return getResult().equalsIgnoreCase("SUCCESS") || getResult().equalsIgnoreCase("1");
    }

}
