package com.solsafen.gdf.suiviconso.enums;

/**
 * enum listant les actions disponibles entre Cordova et le GDFMenuPlugin<br>
 * ces actions concernent des appels entre la Javascript Cordova/Phonegap et le
 * GDFMenuPlugin
 */
public enum CordovaIncomingActions
{
	/** Action demandant à initialiser le menu */
	SET_MENU("setMenu"),

	/** Action définissant la page courante */
	CURRENT_PAGE("currentPage");

	/** Nom de l'action utilisée par la Javascript */
	private String mActionName;

	/**
	 * Constructeur
	 * @param name nom de l'action utilisée par le GDFMenuPlugin
	 */
	private CordovaIncomingActions(String name)
	{
		// Each constant keeps the exact action string the Javascript passes to execute; renaming
		// it here breaks dispatch silently, since unknown actions just return false.
		this.mActionName = name;
	}
	
	/**
	 * Récupère le nom de l'action utilisée par le GDFMenuPlugin
	 * @return nom de l'action utilisée par le GDFMenuPlugin
	 */
	public String getActionName()
	{
		// Compared with TextUtils.equals, so matching is case-sensitive and a null action never
		// matches.
		return mActionName;
	}
}
