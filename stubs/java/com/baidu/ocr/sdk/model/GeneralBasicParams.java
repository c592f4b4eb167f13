// Baidu OCR SDK's general-basic request (com.baidu.ocr.sdk.model.GeneralBasicParams): a plain stand-in in stubs/.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
