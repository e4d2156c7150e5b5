// Stand-in for vansuita PickImage's EPickType (com.vansuita.pickimage.enums, not served by Maven Central):
// the image sources the pick dialog offers.
package com.vansuita.pickimage.enums;

public enum EPickType {
    CAMERA,
    GALLERY
}
