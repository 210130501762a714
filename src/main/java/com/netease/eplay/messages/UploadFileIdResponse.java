/*
 * Built by UploadResponse.parse for ids starting with 0; strips the id's first two characters and
 * reads either an error or the returned fileid.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileIdResponse extends UploadResponse {
    public static final int TYPE = 0;

    public String id;
    public String fileId;

    public String errorMsg;
    public int errorCode;

    public UploadFileIdResponse(String header) {
        try {
            JSONObject json = new JSONObject(header);
            String id = json.getString("id");
            // Ids shorter than three characters set nothing; for example "0-42" stores "42" in
            // this.id.
            if (id.length() >= 3) {
                this.id = id.substring(2);
                if (json.has("error")) {
                    JSONObject error = json.getJSONObject("error");
                    errorMsg = error.getString("msg");
                    errorCode = error.getInt("code");
                } else {
                    // On success the ret object and its fileid are required; a missing one logs
                    // and leaves fileId null while this.id is already set.
                    JSONObject ret = json.getJSONObject("ret");
                    fileId = ret.getString("fileid");
                }
            }
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }
}
