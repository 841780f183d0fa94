/*
 * Typed JSON envelope like ApiResponse, with added localization code and message. Each key has one
 * spelling except MSG, which also accepts MESSAGE. Getters return fields unchanged, so a missing
 * message comes back as null rather than an empty string.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalizedApiResponse<T> {

    @Expose
    @SerializedName("RESULT")
    private String result;
    @Expose
    @SerializedName(value = "MSG", alternate = {"MESSAGE"})
    private String message;
    @Expose
    @SerializedName("DATA")
    private T data;

    @Expose
    @SerializedName("LNGCODE")
    private String lngCode;
    @Expose
    @SerializedName("LNGMSG")
    private String lngMsg;

    public T getData() {
        return data;
    }

    public String getLngCode() {
        return lngCode;
    }

    public String getLngMsg() {
        return lngMsg;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }


}
