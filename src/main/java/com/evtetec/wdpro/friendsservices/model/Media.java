package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;

/**
* {@code Media} represents a media object used on maps of media
* on the avatars objects.
* The keys of that map are the categories found on AvatarMedia.
* To access the url of media, use map.get(key).url
* 
*/
public final class Media implements Serializable {

	private static final long serialVersionUID = 1860895874272833566L;
	
	public String type; 
	
	/**
	 * Read by Avatar.getImageAvatar, which returns this value, or null when the entry is absent.
	 */
	public String url;
}
