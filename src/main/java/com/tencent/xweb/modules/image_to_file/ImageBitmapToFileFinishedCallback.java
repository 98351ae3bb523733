/*
 * Callback reporting an image-bitmap-to-file result: error code and text, local path, layout size
 * and frame id.
 */
package com.tencent.xweb.modules.image_to_file;

public interface ImageBitmapToFileFinishedCallback {
    public void onFinishImageBitmapToFile(int errCode, String errInfo, String localImagePath,
            int layoutWidth, int layoutHeight, String pageFrameId);
}
