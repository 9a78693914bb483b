/*
 * Opens the image pager on a click, showing just the clicked image. The pager gets a one-element
 * URL array with the start position set to 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;

final class PhotoClickListener implements View.OnClickListener {
	
	final Image info;
	final Context context;
	
	PhotoClickListener(Image info, Context context){
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
        // Both names point to the same bundle, so the image data written through pagerArgs is
        // carried by data.
        Bundle pagerArgs = data;
        String[] imgUrls = new String[1];
        imgUrls[0] = info.getUrl();
        ImagePagerActivity.putImageData(pagerArgs, imgUrls, 0);
        NavigationUtil.openImagePager(context, data);
		
	}

}
