// Stand-in for vansuita PickImage's PickSetup (com.vansuita.pickimage.bundle, not served by Maven Central):
// the options of the pick dialog (sources, button texts and layout, image size, camera flip).
package com.vansuita.pickimage.bundle;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.vansuita.pickimage.enums.EPickType;

import java.io.Serializable;

public class PickSetup implements Serializable {
    private boolean flip;
    private int maxSize;
    private int buttonOrientation = LinearLayout.VERTICAL;
    private EPickType[] pickTypes = {EPickType.CAMERA, EPickType.GALLERY};
    private int iconGravity = Gravity.START;
    private String cameraButtonText = "Camera";
    private String galleryButtonText = "Gallery";
    private boolean systemDialog;

    public boolean isFlipped() {
        return flip;
    }

    /** Mirror images taken with the camera. */
    public PickSetup setFlip(boolean flip) {
        this.flip = flip;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Largest width or height of the returned bitmap in pixels (0 = unscaled). */
    public PickSetup setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public int getButtonOrientation() {
        return buttonOrientation;
    }

    public PickSetup setButtonOrientationInt(int buttonOrientation) {
        this.buttonOrientation = buttonOrientation;
        return this;
    }

    public EPickType[] getPickTypes() {
        return pickTypes;
    }

    public PickSetup setPickTypes(EPickType... pickTypes) {
        this.pickTypes = pickTypes;
        return this;
    }

    public int getIconGravity() {
        return iconGravity;
    }

    /** Where each button's icon sits next to its text: Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT. */
    public PickSetup setIconGravity(int iconGravity) {
        this.iconGravity = iconGravity;
        return this;
    }

    public String getCameraButtonText() {
        return cameraButtonText;
    }

    public PickSetup setCameraButtonText(String cameraButtonText) {
        this.cameraButtonText = cameraButtonText;
        return this;
    }

    public String getGalleryButtonText() {
        return galleryButtonText;
    }

    public PickSetup setGalleryButtonText(String galleryButtonText) {
        this.galleryButtonText = galleryButtonText;
        return this;
    }

    public boolean isSystemDialog() {
        return systemDialog;
    }

    /** true: a plain system list dialog instead of the button dialog. */
    public PickSetup setSystemDialog(boolean systemDialog) {
        this.systemDialog = systemDialog;
        return this;
    }
}
