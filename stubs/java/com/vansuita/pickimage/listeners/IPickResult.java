/*
 * Stand-in for the PickImage library's IPickResult (not served by the registry): told the outcome
 * of a PickImageDialog.
 */
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {

    void onPickResult(PickResult r);
}
