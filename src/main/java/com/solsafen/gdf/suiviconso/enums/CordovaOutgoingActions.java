package com.solsafen.gdf.suiviconso.enums;

/**
 * enum listant les actions disponibles entre le GDFMenuPlugin et Cordova.<br>
 * Ces actions concernent des appels entre le GDFMenuPlugin et la Javascript Cordova/Phonegap
 */
public enum CordovaOutgoingActions
{
	/** Action déclenchée lorsque l'utilisateur appuie sur un bouton */
	BTN_CLICK,
	
	/** Action déclenchée lorsque l'utilisateur sélectionne un menu */
	MENU_CLICK
}
