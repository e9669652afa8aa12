/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
