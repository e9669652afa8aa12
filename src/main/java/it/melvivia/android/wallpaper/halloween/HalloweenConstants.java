/*
 * Shared constants for the wallpaper's sprites: scale factors, starting coordinates, integer tags
 * paired with string names, and six pairs of animation arrays. Each CASA_ARRAY_ANIMAZIONI_n is
 * matched by position with CASA_ARRAY_FRAME_n, so both arrays of a pair must keep the same length
 * when edited.
 */
package it.melvivia.android.wallpaper.halloween;

public class HalloweenConstants {
	
	public static final int PIPISTRELLO_TAG = 4;
	public static final float PIPISTRELLO_SCALE = 1.4f;
	public static final float STREGA_SCALE = 1f;
	public static final float FANTASMA_SCALE = 1f;
	public static final float FANTASMA_START_POSX = -100;
	public static final float FANTASMA_START_POSY = -100;
	public static final float STREGA_START_POSX = -100;
	public static final float STREGA_START_POSY = -100;
	public static final float PIPISTRELLO_START_POSX = -100;
	public static final float PIPISTRELLO_START_POSY = -100;
	/**
	 * NUVOLA, NUVOLA2 and NUVOLA3 all start from this X and differ only in their Y values (120,
	 * 80, 50).
	 */
	public static final float NUVOLA_START_POSX = -276f;
	public static final float NUVOLA_START_POSY = 120f;
	public static final float NUVOLA2_START_POSY = 80f;
	public static final float NUVOLA3_START_POSY = 50f;
	public static final String PIPISTRELLO_NAME = "PIPISTRELLO";
	public static final float ZUCCA_START_POSX = 100f;
	public static final float ZUCCA_START_POSY = 580f;
	public static final float ALBERO_START_POSX = 130f;
	public static final float ALBERO_START_POSY = 60f;
	public static final float CASA_START_POSX = 110f;
	public static final float CASA_START_POSY = 195f;
	/**
	 * In pair 1, each of frames 0 to 5 is held for 200, so one pass lasts 1200. Across the six
	 * pairs, the frame indices run from 0 to 35 in consecutive blocks of six, one block per pair.
	 */
	public static final long[] CASA_ARRAY_ANIMAZIONI_1 = {200,200,200,200,200,200};
	public static final int[] CASA_ARRAY_FRAME_1 = {0,1,2,3,4,5};
	
	/**
	 * Pair 2 is by far the slowest: frame 7 alone lasts 10000, and a full pass sums to 31000.
	 */
	public static final long[] CASA_ARRAY_ANIMAZIONI_2 = {5000,10000,2000,4000,5000,5000};
	public static final int[] CASA_ARRAY_FRAME_2 = {6,7,8,9,10,11};
	
	public static final long[] CASA_ARRAY_ANIMAZIONI_3 = {300,600,300,600,300,400};
	public static final int[] CASA_ARRAY_FRAME_3 = {12,13,14,15,16,17};

	public static final long[] CASA_ARRAY_ANIMAZIONI_4 = {200,200,200,200,200,200};
	public static final int[] CASA_ARRAY_FRAME_4 = {18,19,20,21,22,23};

	public static final long[] CASA_ARRAY_ANIMAZIONI_5 = {1200,1200,200,200,200,200};
	public static final int[] CASA_ARRAY_FRAME_5 = {24,25,26,27,28,29};

	public static final long[] CASA_ARRAY_ANIMAZIONI_6 = {200,200,200,200,200,1000};
	public static final int[] CASA_ARRAY_FRAME_6 = {30,31,32,33,34,35};
	
	public static final int ANTA_TAG = 1;
	public static final String ANTA_NAME = "ANTA";
	
	public static final float ZUCCA_SCHIACCIATA_START_OFFSET_Y = 25f;
	
	public static final String ANTA_SX_NAME = "ANTA_SX";
	/**
	 * ANTA_SX_TAG and ANTA_DX_TAG share the value 3, so only their name strings tell them apart.
	 */
	public static final int ANTA_SX_TAG = 3;
	
	public static final String ANTA_DX_NAME = "ANTA_DX";
	public static final int ANTA_DX_TAG = 3;

	public static final String ZUCCA_NAME = "ZUCCA";
	public static final int ZUCCA_TAG = 2;

	/**
	 * Together with ANTA_DIM_Y, this gives a width-to-height ratio of 544:819, about 0.66.
	 */
	public static final float ANTA_DIM_X = 544; // larghezza originale
	public static final float ANTA_DIM_Y = 819; // altezza originale
	public static final float ANTA_START_POSX = 5;
	public static final float ANTA_START_POSY = 80;
	public static final float ANTA_FINAL_ADD_POSY = 200;
}
