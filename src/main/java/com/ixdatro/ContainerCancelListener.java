/*
 * Closes the LCContainer when the dialog it shows is cancelled.
 */
package com.ixdatro;

import android.content.DialogInterface;

class ContainerCancelListener implements DialogInterface.OnCancelListener {
	final LCContainer container;
	ContainerCancelListener(LCContainer container) {
		this.container = container;
	}

	public void onCancel(DialogInterface dialog) {
		container.close();
	}
}
