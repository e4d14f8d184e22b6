/*
 * Closes the container on the dialog's positive button, so accepting and dismissing behave alike.
 */
package com.ixdatro;

import android.content.DialogInterface;

class ContainerPositiveListener implements DialogInterface.OnClickListener {
	final LCContainer container;
	ContainerPositiveListener(LCContainer container) {
		this.container = container;
	}

	public void onClick(DialogInterface dialog, int which) {
		container.close();
	}
}
