package com.solsafen.gdf.suiviconso.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Objet représentant un menu disponible dans l'application
 * 
 */
public class GdfMenu
{
	/** Menu item contenu dans ce menu */
	@JsonProperty("menuItems")
	private List<GdfMenuItem> menuItems;

	/**
	 * Récupère tous les menuItems de ce menu
	 * @return tous les menuItems de ce menu
	 */
	public List<GdfMenuItem> getMenuItems()
	{
		// May be null when the JSON had no menuItems key, since Jackson leaves the field unset.
		return menuItems;
	}

}
