/*
 * Persists a login flag and a role state in the private preferences file "save.himi"; each setter
 * commits synchronously and each getter reads the file again. Unset values read as false and
 * NORMAL.
 */
package kaixin.beiwanlu3.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
	Context context;
	public SharePreference(Context context){
		this.context=context;
	}
	
	/**
	 * Only ever writes true; nothing here clears the flag.
	 */
	public void setState(){
		SharedPreferences sp=context.getSharedPreferences("save.himi",Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor=sp.edit();  
        editor.putBoolean("isLogin", true);
        editor.commit();  
	}
    public boolean getState(){ 
    	return context.getSharedPreferences("save.himi",Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }
    
	public static final int NORMAL=1;
	public static final int LIKE=2;
	public static final int HATE=3;
	/**
	 * Any int is stored unchanged; NORMAL, LIKE and HATE are the only values named here.
	 */
	public void setRoleState(int state){
		SharedPreferences sp=context.getSharedPreferences("save.himi",Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor=sp.edit();  
        editor.putInt("state", state);
        editor.commit();  
	}
    public int getRoleState(){ 
    	return context.getSharedPreferences("save.himi",Context.MODE_PRIVATE).getInt("state", NORMAL);
    }
	
}
