/*
 * Adds no operations and only inherits the cache context methods, typed as FriendManager.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;

public interface FriendManager extends CacheContextModifier<FriendManager> {
}
