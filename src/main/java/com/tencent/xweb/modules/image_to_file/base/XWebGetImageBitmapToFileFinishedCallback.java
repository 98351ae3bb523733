/*
 * Same callback shape as the image_to_file package's, declared separately in its base package.
 */
package com.tencent.xweb.modules.image_to_file.base;

public interface XWebGetImageBitmapToFileFinishedCallback {
    public void onFinishImageBitmapToFile(int errCode, String errInfo, String localImagePath,
            int layoutWidth, int layoutHeight, String pageFrameId);
}
