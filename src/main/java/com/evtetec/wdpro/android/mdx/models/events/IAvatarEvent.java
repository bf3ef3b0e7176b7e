/*
 * Common contract for events that expose an Avatar through one getter.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.models.user.Avatar;

public interface IAvatarEvent {

    Avatar getAvatar();

}
