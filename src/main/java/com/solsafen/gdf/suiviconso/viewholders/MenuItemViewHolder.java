/*
 * Binds a GdfMenuItem to one row of the side menu: it shows the item's name, hides the divider
 * under the last row, and marks the active item with an icon and full opacity.
 */
package com.solsafen.gdf.suiviconso.viewholders;

import android.content.res.Resources;
import android.view.View;

import com.solsafen.bkdroid.adapters.AbstractViewHolder;
import com.solsafen.gdf.suiviconso.R;
import com.solsafen.gdf.suiviconso.model.GdfMenuItem;

public class MenuItemViewHolder extends AbstractViewHolder<GdfMenuItem>
{

	/**
	 * Remplit la vue des items du menu
	 * @param res
	 * @param position
	 * @param data
	 */
	@Override
	public void setContent(final Resources res, final int position, final GdfMenuItem data)
	{
		// A null item leaves every view in the row untouched.
		if (data != null)
		{
			get(R.id.menu_item).setText(data.getNom());
			if (data.isLast())
			{
				get(R.id.list_divider).setVisibility(View.GONE);
			}
			else
			{
				get(R.id.list_divider).setVisibility(View.VISIBLE);
			}

			// Both branches set the icon and the alpha, so no value from an earlier item stays.
			if (data.isActive())
			{
				get(R.id.active_img).setVisibility(View.VISIBLE);
				get(R.id.menu_item).getView().setAlpha(1f);
			}
			else
			{
				get(R.id.active_img).setVisibility(View.GONE);
				get(R.id.menu_item).getView().setAlpha(0.7f);
			}
		}
	}
}
