/*
 * Fills the trip page's photo header from the two bitmaps loaded for one trip, captioned with that
 * trip's share text; an error clears the header.
 */
package unnamed;

import android.graphics.Bitmap;

class TripPhotoCallback implements DataCallback 
{

	final StarTripPage owner;
	final SharePanel trip;

	TripPhotoCallback(StarTripPage starTripGroup, SharePanel sharePanel) 
	{
		owner = starTripGroup;
		trip = sharePanel;
	}

	@Override
	public void onError(RequestError requestError) 
	{
		owner.photoHeader.setContent(null, null, null);
	}

	@Override
	public void onSuccess(Object obj)
	{
		setPhotos((Bitmap[]) obj);
	}

	public void setPhotos(Bitmap abitmap[])
	{
		owner.photoHeader.setContent(abitmap[0], abitmap[1], trip.shareText.text);
	}
}
