/*
 * Forwards a tap on a trip row to the page adapter's toggleSelected with the list position lowered
 * by one; taps do nothing while the adapter is null.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class StarTripItemClickListener implements AdapterView.OnItemClickListener 
{

	final StarTripPage page;

	StarTripItemClickListener(StarTripPage starTripGroup) 
	{
		page = starTripGroup;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) 
	{
		// position without the photo header
		int position = i - 1;
		if (position > 0 && page.adapter != null)
			page.adapter.toggleSelected(position, adapterView, view);
	}
}
