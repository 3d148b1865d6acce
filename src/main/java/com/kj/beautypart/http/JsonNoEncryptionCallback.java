package com.kj.beautypart.http;

/**
 * Callback for the file upload requests; the answer is parsed the same way as in JsonCallback.
 */
public abstract class JsonNoEncryptionCallback<T> extends JsonCallback<T> {
}
