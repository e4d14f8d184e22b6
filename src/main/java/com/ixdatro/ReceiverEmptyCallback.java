/*
 * Result callback that holds an LCReceiver and ignores both success and failure, for requests
 * whose reply is not used.
 */
package com.ixdatro;

import com.ad.request.RequestError;
import com.ad.request.ResultCallback;

class ReceiverEmptyCallback implements ResultCallback<String> {
	final LCReceiver receiver;
	ReceiverEmptyCallback(LCReceiver receiver) {
		this.receiver = receiver;
	}

	public void onSuccess(String result) {
	}

	public void onFailure(RequestError result) {
	}
}
