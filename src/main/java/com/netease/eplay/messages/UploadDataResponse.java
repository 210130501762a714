/*
 * Built by UploadResponse.parse for ids starting with 1; keeps either the error message and code
 * from the header or the given bytes.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataResponse extends UploadResponse {
    public static final int TYPE = 1;

    public String errorMsg;
    public int errorCode;
    public byte[] data;

    public UploadDataResponse(String header, byte[] data) {
        try {
            JSONObject json = new JSONObject(header);
            String id = json.getString("id");
            // An empty id sets nothing; parse never passes one, since it checks the first
            // character first.
            if (id.length() >= 1) {
                if (json.has("error")) {
                    JSONObject error = json.getJSONObject("error");
                    errorMsg = error.getString("msg");
                    errorCode = error.getInt("code");
                } else {
                    // errorCode is 0 here and by default, so non-null data is what marks this
                    // branch.
                    errorCode = 0;
                    this.data = data;
                }
            }
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }
}
