/*
 * Each timer tick posts the slider's advance step to the fragment's handler instead of moving the
 * slider on the timer thread.
 */
package app.status.ui;

import java.util.TimerTask;

class SliderTimerTask extends TimerTask
{
	final SliderResponseHandler owner;

	SliderTimerTask(SliderResponseHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.handler.post(owner.owner.slideRunnable);
	}
}
