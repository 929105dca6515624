/*
 * Integer codes 1 to 10 naming the app's screens and actions, each value used once, so they can be
 * compared or switched on to tell screens apart.
 */
package kaixin.beiwanlu3.util;

public class Constants {
	public static final int Display=8;
	
	public static final int UIActivity=10;
	
	
	public static final int VideoPlayer=9;
    public static final int AddNewVideo=1;
    public static final int AddNewVoice=2;
    public static final int AddNewText=3;
    
    /**
     * 进入浏览
     */
    public static final int ShowVideoList=4;
    public static final int ShowTextList=5;
    public static final int ShowVoiceList=6;
    
    
    public static final int Help=7;

}
