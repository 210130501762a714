/*
 * Lists the image-upload failure reasons; the order sets each UploadError code.
 */
package com.netease.eplay.errordesc;

public enum UploadErrorType
{
    INVALID_PARAMS, NO_IMAGE_TO_UPLOAD, FILE_IO_ERROR, NET_IO_ERROR, RECV_ERROR_MESSAGE,
	EMPTY_IMAGE_ID, UNKNOWN;
}
