// Stand-in for vansuita PickImage's IPickResult (com.vansuita.pickimage.listeners, not served by Maven Central):
// receives the picked image.
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {
    void onPickResult(PickResult r);
}
