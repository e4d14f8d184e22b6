// Stand-in for the cloud client's error: the stand-in's data file could not be read.
package com.avos.avoscloud;

public class AVException extends Exception {
    AVException(Throwable cause) {
        super(cause);
    }
}
