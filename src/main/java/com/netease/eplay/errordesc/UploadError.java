/*
 * Adapts an UploadErrorType to ErrorDescriptor, using the ordinal as the code and a localized
 * string resource as the message.
 */
package com.netease.eplay.errordesc;

import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.R;

public class UploadError extends ErrorDescriptor
{
	private final UploadErrorType error;

	public UploadError(UploadErrorType error)
	{
		this.error = error;
	}

	@Override
	public int getCode()
	{
		// Ordinal based, so NET_IO_ERROR gives 3.
		return error.ordinal();
	}

	@Override
	public String getMessage()
	{
		String message = "";
		// All seven constants have a case; FILE_IO_ERROR shows the invalid-image string.
		switch(error)
		{
			case INVALID_PARAMS:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_invalid_para);
				break;
			case NO_IMAGE_TO_UPLOAD:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_no_image);
				break;
			case FILE_IO_ERROR:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_invalid_image);
				break;
			case NET_IO_ERROR:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_network_error);
				break;
			case RECV_ERROR_MESSAGE:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_server_error);
				break;
			case EMPTY_IMAGE_ID:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_image_id_error);
				break;
			case UNKNOWN:
				message = ResourceUtil.getString(R.string.etoast_upload_image_failed_unknown_error);		
		}
		return message;
	}
}
