/*
 * Gives grid rows of view types 0 and 2 a span size of 2 and every other view type a span size of
 * 1, reading the type from the host's adapter.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class SpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup
{
	final RelatedStatusFragment host;

	SpanSizeLookup2(RelatedStatusFragment host)
	{
		this.host = host;
	}

	@Override
	public int getSpanSize(int position)
	{
		switch(host.adapter.getItemViewType(position))
		{
			case 0:
			case 2:
				return 2;

			default:
				return 1;
		}
	}
}
