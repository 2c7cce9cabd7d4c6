package com.velbevio.conductor;

/** The game's ad place layout ids, -1 for none; the game sets them before it creates AdsManager. */
public class AdsConductor {
	public static int conductor_ads_place_1_layout = -1;
	public static int conductor_ads_place_2_layout = -1;
	public static int conductor_ads_place_3_layout = -1;
	public static int conductor_ads_place_4_layout = -1;
	public static int conductor_ads_place_5_layout = -1;
	public static int conductor_ads_place_6_layout = -1;
	public static int conductor_ads_place_7_layout = -1;
}
