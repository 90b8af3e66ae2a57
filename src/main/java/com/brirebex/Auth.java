/*
 * Static constants: the key PlayActivity passes to the YouTube player, plus OAuth scopes.
 */
package com.brirebex;

public class Auth {

  public static final String KEY ="YOUR_YOUTUBE_API_KEY";

  public static final String[] SCOPES = {"profile", 
	 
      "https://www.googleapis.com/auth/youtube"
	};
}
