/*
 * Opens MainActivity when the static launchMain flag is true. Otherwise it resets the flag to true
 * and closes at once without showing anything.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NoDisplay extends Activity {
	public static boolean launchMain=true;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        if(launchMain){  
            Intent intent = new Intent(this, MainActivity.class);
            
            startActivity(intent);  
        }else{
        	// Resetting the flag makes only this one launch skip MainActivity.
        	launchMain=true;
        	finish();
        }
    }  
  
    @Override  
    protected void onDestroy() {  
        super.onDestroy();  
    }  
}
