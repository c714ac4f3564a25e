/*
 * Stand-in for the OtpEditText2 library's completion listener (not served by the registry): told
 * the code once the OtpEditText holds as many characters as its maximum length.
 */
package com.broooapps.otpedittext2;

public interface OnCompleteListener {

    void onComplete(String value);
}
