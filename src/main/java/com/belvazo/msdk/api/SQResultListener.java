/*
 * Callback for each SDK call; the SDK's own failures use codes -1 and -2.
 */
package com.belvazo.msdk.api;

import android.os.Bundle;

/**
 * Answer of an SDK call: success with its data, or failure with a code and a message.
 */
public interface SQResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String message);
}
