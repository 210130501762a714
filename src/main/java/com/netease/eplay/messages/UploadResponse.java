/*
 * Turns an upload reply header into one of three UploadResponse subclasses, chosen from the
 * header's id, or null.
 */
package com.netease.eplay.messages;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class UploadResponse {
    public static UploadResponse parse(String header, byte[] data) {
        UploadResponse res = null;

        // Both header and data must be non-null, even for the file-id kind that ignores data;
        // otherwise null is returned.
        if (header != null && data != null) {
            String id;
            try {
                JSONObject json = new JSONObject(header);
                id = json.getString("id");
            } catch (JSONException e) {
                // A header that is not JSON or has no id returns null.
                return res;
            }

            // the first character of the id selects the response kind
            if (id != null && id.length() >= 1) {
                // Example: id "1x" gives UploadDataResponse and "7x" returns null; a non-digit
                // first character throws NumberFormatException out of parse.
                switch (Integer.parseInt(id.substring(0, 1))) {
                    case UploadFileIdResponse.TYPE:
                        res = new UploadFileIdResponse(header);
                        break;
                    case UploadDataResponse.TYPE:
                        res = new UploadDataResponse(header, data);
                        break;
                    case UploadChunkResponse.TYPE:
                        res = new UploadChunkResponse(header, data);
                        break;
                }
            }
        }

        return res;
    }
}
