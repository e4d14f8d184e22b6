/*
 * Supplies holders for the container: create delegates to createHolder, which builds an inner
 * Holder bound to this container instance.
 */
package com.ixdatro;

import com.ui.holder.HolderCreator;

class ContainerHolderFactory implements HolderCreator {
	final LCContainer container;

	ContainerHolderFactory(LCContainer container) {
		this.container = container;
	}

	@Override
	public Object create() {
		return createHolder();
	}

	public LCContainer.Holder createHolder() {
		return container.new Holder();
	}

}
