/*
 * Declares a single no-argument callback for signalling that a piece of work has finished.
 */
package com.raldetra.malappuram.interfaces;

public interface OnServiceFinishListener {
	public void onServiceFinish();
}
