package com.solsafen.gdf.suiviconso.common;

public final class R {

    public static final class style {

		/**
		 * ID du type style ActionBarTheme Style d'affichage de l'ActionBar
		 */
      public static final int ActionBarTheme = 2131361793;

      public static final int ActionBar_TitleStyle = 2131361792;
      public static final int Content_TutorialHelpIndexText = 2131361794;
      public static final int Content_WidgetMsg = 2131361795;
      public static final int ElecConstantText = 2131361797;
      public static final int Elec_IndexEdit = 2131361796;
      public static final int Gas_IndexEdit = 2131361798;
      public static final int GdfActionBar = 2131361799;
      public static final int IndexEdit = 2131361800;
      public static final int InstallText = 2131361801;
      public static final int InstallText_PreTitle = 2131361802;
      public static final int InstallText_Title = 2131361803;
      public static final int Label_WidgetConsoText = 2131361804;
      public static final int Netatmo_TutorialBtn = 2131361805;
      public static final int Objective_WidgetConsoText = 2131361806;
      public static final int SubTitle_TutorialHelpIndexText = 2131361807;
      public static final int Title_TutorialHelpIndexText = 2131361808;
      public static final int Title_WidgetMsg = 2131361809;
      public static final int TutorialBtn = 2131361810;
      public static final int TutorialHelpIndexText = 2131361811;
      public static final int WidgetConsoText = 2131361812;
      public static final int WidgetMsg = 2131361813;
    }

    public static final class drawable {
      public static final int btn_install_bg = 2130837514;
      public static final int btn_install_bg_disabled = 2130837515;
      public static final int btn_install_bg_pressed = 2130837516;
      public static final int btn_install_bg_round = 2130837517;
      public static final int img_bandeau_menu = 2130837535;
    }

    public static final class dimen {
      public static final int conso_text_size = 2131034115;
      public static final int menu_items_text_size = 2131034116;
      public static final int navigation_drawer_item_padding = 2131034117;
      public static final int navigation_drawer_padding = 2131034118;
      public static final int navigation_drawer_width = 2131034119;
      public static final int obj_amount_text_size = 2131034120;
      public static final int obj_text_size = 2131034121;
      public static final int slidingmenu_offset = 2131034122;
      public static final int tuto_step_margin = 2131034123;
      public static final int widget_content_size = 2131034124;
      public static final int widget_delta = 2131034125;
      public static final int widget_radius = 2131034112;
      public static final int widget_title_size = 2131034126;
    }
    
    public static final class color {
    	/**
    	 * ID de l'entier de couleur
    	 * couleur bleu
    	 */
    	public static final int blue = 2131165184;
    	public static final int dark_grey = 2131165185;
    	public static final int dark_purple = 2131165186;
    	public static final int green = 2131165187;
    	public static final int grey = 2131165188;
    	
    	/**
    	 * ID de l'entier de couleur
    	 * couleur rouge
    	 */
    	public static final int red = 2131165189;
    	public static final int saumon_light = 2131165190;
    	public static final int white = 2131165191;
    }
}
