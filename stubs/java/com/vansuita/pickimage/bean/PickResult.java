/*
 * Stand-in for the PickImage library's PickResult (not served by the registry): the picked image's
 * file path, or the error that stopped the pick (getError is null on success).
 */
package com.vansuita.pickimage.bean;

public class PickResult {

    private final String path;
    private final Exception error;

    public PickResult(String path, Exception error) {
        this.path = path;
        this.error = error;
    }

    public String getPath() {
        return path;
    }

    public Exception getError() {
        return error;
    }
}
