// Stand-in for vansuita PickImage's PickResult (com.vansuita.pickimage.bean, not served by Maven Central):
// the picked image as a (scaled) bitmap and a readable file path, or the error that stopped the pick.
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

public class PickResult {
    private final Bitmap bitmap;
    private final String path;
    private final Exception error;

    public PickResult(Bitmap bitmap, String path, Exception error) {
        this.bitmap = bitmap;
        this.path = path;
        this.error = error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public Exception getError() {
        return error;
    }
}
