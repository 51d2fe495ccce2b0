/*
 * Static text for on-screen messages and menu labels, grouped by screen by the comments between
 * them. The fields have package access and are not final, so any class in this package can read
 * them, or assign new text, without an instance. Some messages are split across two fields, each
 * holding one part of a sentence, so the parts are read separately.
 */
package unnamed;

public class Text {

	//MAIN MENU
	static String 	txtSPACECONTINUE = "Click Here or Press SPACE BAR to continue";
	static String	txtDISPLAYHELP = "LEFT or RIGHT to change. Press F2 anytime to Toggle.";
	static String	txtNoSaveDemo = "Game not saved in demo version";
	static String	txtAlreadyExist = "This game already exist.";
	/**
	 * This message continues in txtViewResults.
	 */
	static String	txtGoToDVide = "go to gamestudio.example";
	static String	txtViewResults = "to view results.";
	static String	txtUploadComplete = "Complete";
	static String	txtUploadFailed = "Upload failed";
	static String	txtUploading = "uploading ...";
	static String	txtTheEnd = "The End";
	/**
	 * This question continues in txtToDVide.
	 */
	static String txtUpload = "Upload Your Score and Stats";
	static String txtToDVide = "to gamestudio.example?";
	
	static String txtBOSS = "BOSS";
	
	//MULTIPLAYER
	static String txtBLANK_NAME = "Blank Name";
	static String txtGAME_FULL = "Game Full";
	/**
	 * txtNAME_ALREADY and txtEXIST together make one message.
	 */
	static String txtNAME_ALREADY = "Name Already";
	static String txtEXIST = "Exist";
	
	
	//PAUSE MENU
	static String txtENDGAMEQUESTION = "End Game?";
	static String txtRESUME = "RESUME";
	static String txtCONTROLS = "CONTROLS";
	static String txtQUITTOTITLE = "QUIT TO TITLE";
	static String txtQUITTOMISSION = "QUIT TO MISSION SELECT";
	static String txtSTATUS = "TEAM STATUS";
	static String txtENDGAME = "END GAME";
	static String txtBLOOD = "BLOOD AND GORE";
	static String txtOFF = "OFF";
	static String txtON = "ON";
	static String txtQUIT = "Quit To Title?";
	static String txtYES = "Yes";
	static String txtNO = "No";
	static String txtENTERNAME = "Enter Name";
	
	//OPTIONS
	static String txtMUSICVOL = "MUSIC VOLUME";
	static String txtEFFECTSVOL = "SOUND";
	static String txtDIFFICULTY = "DIFFICULTY";
	static String txtBACKGROUND = "BACKGROUND";
	static String txtDISPLAY = "DISPLAY";
	static String txtEASY = "EASY";
	static String txtNORMAL = "NORMAL";
	/**
	 * Although named txtHARD, the label reads EXPERT.
	 */
	static String txtHARD = "EXPERT";
	static String txtRANDOM = "RANDOM";
	static String txtFULLSCREEN = "FULLSCREEN";
	static String txtWINDOWED = "WINDOWED";
	
	//SAVE/LOAD
	static String txtUNKNOWN = "?????";
	
	/**
	 * The messages from here down are worded for the demo version and its time limit.
	 */
	static String txtNOTDEMO = "ITEMS NOT UNLOCKABLE IN DEMO VERSION";
	static String txtDEMOVERSION = "DEMO VERSION";	
	static String txtTIMEUP = "DEMO TIME UP";
	static String txtNOLIMIT = "FULL VERSION HAS NO TIME LIMIT";
	static String txtTHANKS = "THANK YOU FOR PLAYING";
	static String txtENDDEMO = "DEMO WILL EXIT";
	static String txtGETFULLVERSION = "GET THE FULL VERSION TODAY!!!";
	
	/**
	 * A short label for features the demo does not allow.
	 */
	static String txtDISABLEDINDEMO = "DISABLED IN DEMO";
}
