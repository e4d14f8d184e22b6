/*
 * Callback whose create supplies the banner with holder objects.
 */
package com.ui.holder;

public interface HolderCreator {
	Object create();
}
