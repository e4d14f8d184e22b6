/*
 * Closes the container when the dialog's negative button is clicked, the same result as
 * cancelling.
 */
package com.ixdatro;

import android.content.DialogInterface;

class ContainerNegativeListener implements DialogInterface.OnClickListener {
	final LCContainer container;
	ContainerNegativeListener(LCContainer container) {
		this.container = container;
	}
	public void onClick(DialogInterface dialog, int which) {
		container.close();
	}
}
