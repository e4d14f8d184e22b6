/*
 * Asks the Api's helper to open the H5 page, which does nothing unless h5Open is set.
 */
package com.ixdatro;

class OpenH5Task implements Runnable {
	final LCContainer container;
	OpenH5Task(LCContainer container) {
		this.container = container;
	}

	@Override
	public void run() {
		Api.get().getHelper().openH5();
	}

}
