/*
 * Moves the home slider one page on with animation, wrapping from the last page to the first: with
 * 3 pages, page 2 goes to 0.
 */
package app.status.ui;

class SliderNextRunnable implements Runnable
{
	final SliderResponseHandler owner;

	SliderNextRunnable(SliderResponseHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.owner.slider.getCurrentItem() == owner.owner.sliderAdapter.getCount() - 1)
		{
			owner.owner.slider.setCurrentItem(0, true);
		}
		else
		{
			owner.owner.slider.setCurrentItem(owner.owner.slider.getCurrentItem()+1, true);
		}
	}
}
