/*
 * Adapts an ImageSaveErrorType to ErrorDescriptor by exposing its ordinal as the code and a
 * localized string resource as the message.
 */
package com.netease.eplay.errordesc;

import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.R;

public class ImageSaveError extends ErrorDescriptor
{
	private final ImageSaveErrorType error;

	public ImageSaveError(ImageSaveErrorType error)
	{
		this.error = error;
	}

	@Override
	public int getCode()
	{
		// The code is the enum position, so SD_ABNORMAL gives 2, and reordering the enum changes
		// every code.
		return error.ordinal();
	}

	@Override
	public String getMessage()
	{
		String message = "";
		// All ten constants have a case, so the default branch and its empty string are never
		// reached. IMAGE_SAVE_IN_NON_UI_THREAD shows the generic system-error string.
		switch(error)
		{
		case INVALID_PARA:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_invalid_para);
			break;
		case SD_READ_ONLY:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_readonly_sdcard);
			break;
		case SD_ABNORMAL:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_abnormal_sdcard);
			break;
		default:
		     break;
		case DIR_CREATE_FAILED:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_dir_create_failed);
			break;
		case FILE_NAME_REPEAT:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_file_exist);
			break;
		case IMAGE_IS_NULL:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_null_image);
			break;
		case IMAGE_SAVE_IN_NON_UI_THREAD:
			message = ResourceUtil.getString(R.string.etoast_save_image_system_error);
			break;
		case IMAGE_IS_SAVEING:
			message = ResourceUtil.getString(R.string.etoast_save_image_failed_saving);
			break;
		case NO_EXTERNAL_WRITE_PERMISSION:
			message = ResourceUtil.getString(R.string.etoast_save_image_no_permission);
			break;
		case UNKNOWN_FAILED:
			message = ResourceUtil.getString(R.string.etoast_save_image_unknown_error);
		}
		return message;
	}
}
