// Baidu OCR SDK's error (com.baidu.ocr.sdk.exception.OCRError): a stand-in in stubs/.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
}
