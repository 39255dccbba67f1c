/*
 * Holds the game's tuning, layout and state values as mutable static fields that other classes
 * read and write directly. MainMenuLayer's constructor fills in scaleX, scaleY, spacingX and
 * spacingY from the screen size, then calls scaleOffsets to rescale the two basket offsets in
 * place.
 */
package com.albezo.box2d.eggtossing;

public final class GameConfig {
	
	public static String apiKey="YOUR_API_KEY", leaderboardId="YOUR_LEADERBOARD_ID";
	
	public static float baseHeight = 91f;
	public static float screenWidth = 500f;
	
	public static String fbId = "", linkReview = "";
	public static String unreliableMessageCallback = "gotUnreliableMessageInGame";
	public static int menuCode = 111, gameCode = 108, scoreCode = 112, exitCode = 107, joinCode = 200, startCode = 201, endCode = 202;
	
	public static String rateMessage="";
	public static float tossAngle = 30f;
	public static float maxDistance = 1e8f;
	public static float minX = 0f;
	public static float minY = 0f;
	public static float tossImpulse = 520f;
	public static float eggDensity = 10f;
	public static float eggMass = 10f;
	public static float eggRadius = 21f;
	public static float eggSpeed = 60f;
	public static float trayOffset = 20f;

	public static float catchDistance = 200f;
	public static float tossSpeed = 20f;
	public static float roleHostValueUnused = 200.0f;
	public static int roleHost = 1;
	public static int roleClient = 2;
	public static float gravityY= -50;
	public static float tossDistance = 150;
	public static boolean debugEnabled = false;
						
	public static boolean musicOn=true;

	/**
	 * Screen-to-background scale factors stay at 1 until MainMenuLayer computes them, and spacingX
	 * and spacingY are then set to twice the matching scale.
	 */
	public static float scaleX=1;
	public static float scaleY=1;
	public static float spacingX=1;
	public static float spacingY=1;

	public static boolean paused=false;

	public static boolean rateDialogEnabled=false;
	public static boolean useFb=false;
	public static boolean useLink=false;
	public static boolean showButton=false;
	
	//rate dialog prompt
	public static int minRateCount=5;
	
	public static int firstBasketY=90;
	public static int yOffset=150;
	
	public static int firstPhaseStateCount=3;
	public static int secondPhaseStateCount=7;
	public static int spawnInterval=5;
	public static int spawnRange=10;
	
	public static int lowLeftX=70;
	public static int lowRightX=180;
	
	public static int highLeftX=110;
	public static int highRightX=220;
	public static int horizontalStep=3;
	
	public static int maxRemoteEggs=5;
	
	public static float padding=20;

	public static String multiplayerGameName="RoastyBirdMulti";
	
	public static float buttonCenterY=170;
	public static float bannerY=250;
	public static float panelY=400;
	public static float titleY=430;
	
	public static float footerY=250;
	public static float menuY=230;
	
	public static float iconSize=75;
	public static float iconMargin=10;
	
	//scales the offsets by the vertical spacing factor
	public static void scaleOffsets()
	{
		// Multiplies in place and truncates to int, so each call compounds: with spacingY 3,
		// firstBasketY goes from 90 to 270 and yOffset from 150 to 450, and a second call would
		// give 810 and 1350.
		firstBasketY=(int) (firstBasketY*spacingY);
		yOffset=(int) (yOffset*spacingY);
	}
	
	public static long bannerDelaySeconds=3;
	
	public static long bannerPeriodSeconds=5;
	
	public static int counter=0;

}
