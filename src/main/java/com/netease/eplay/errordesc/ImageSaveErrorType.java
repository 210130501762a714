/*
 * Lists the image-save failure reasons; the declaration order sets each code through ordinal.
 */
package com.netease.eplay.errordesc;

public enum ImageSaveErrorType
{
    INVALID_PARA, SD_READ_ONLY, SD_ABNORMAL, DIR_CREATE_FAILED, FILE_NAME_REPEAT, 
    IMAGE_IS_NULL, IMAGE_IS_SAVEING, IMAGE_SAVE_IN_NON_UI_THREAD, NO_EXTERNAL_WRITE_PERMISSION, UNKNOWN_FAILED;
}
