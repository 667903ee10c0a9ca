package com.solsafen.gdf.suiviconso.model;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Objet utilisé pour encapsuler un menu du menu latéral
 * 
 */
public class GdfMenuItem
{
	/** Indique si ce menu est un menu disponible */
	@JsonProperty("disponible")
	private Boolean disponible;

	/** Indique l'URL de la page utilisée pour ce menu */
	@JsonProperty("url")
	private String url;

	/** Indique le nom du menu */
	@JsonProperty("nom")
	private String nom;

	/** Indique si ce menu est le dernier menu de la liste */
	@JsonIgnore
	private boolean isLast = false;

	/** Indique si ce menu est le menu sélectionné et actif sur la page courante */
	@JsonIgnore
	private boolean isActive = false;

	/** Constructeur vide */
	public GdfMenuItem()
	{
	}

	/**
	 * Constructeur
	 * @param dispo est-ce que ce menu item est disponible ?
	 * @param url url du menu item
	 * @param name nom du menu item
	 */
	public GdfMenuItem(final Boolean dispo, final String url, final String name)
	{
		// disponible is a Boolean, so it may be null as well as true or false; unboxing it without
		// a check can throw.
		this.disponible = dispo;
		this.url = url;
		this.nom = name;
	}

	/**
	 * Récupère TRUE si ce menu item est disponible, récupère FALSE sinon
	 * @return TRUE si ce menu item est disponible, récupère FALSE sinon
	 */
	public Boolean getDisponible()
	{
		return disponible;
	}

	/**
	 * Récupère l'URL de ce menu item
	 * @return l'URL de ce menu item
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * Récupère le nom de ce menu item
	 * @return le nom de ce menu item
	 */
	public String getNom()
	{
		return nom;
	}

	/**
	 * Indique si ce menu item est le dernier de la liste
	 * @return TRUE si ce menu item est le dernier de la liste, FALSE sinon
	 */
	public boolean isLast()
	{
		return isLast;
	}

	/**
	 * Indique que ce menu item est le dernier de la liste
	 * @param isLast TRUE si ce menu item est le dernier de la liste, FALSE sinon
	 */
	public void setLast(final boolean isLast)
	{
		// isLast and isActive are marked JsonIgnore so they never come from the JSON; the caller
		// sets them after parsing, and they default to false.
		this.isLast = isLast;
	}

	/**
	 * Read by the view holder to show the active marker and full opacity.
	 */
	public boolean isActive()
	{
		return isActive;
	}

	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}
}
