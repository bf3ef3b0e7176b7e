package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.PaymentManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import javax.inject.Singleton;

/**
 * Interface for Manager Dagger2.
 * 
 */
@Singleton
public interface MdxManagerComponent {

	/**
	 * @return AuthenticationManager
	 */
	AuthenticationManager getAuthenticationManager();

	/**
	 * @return CastAsGuestManager
	 */
	CastAsGuestManager getCastAsGuestManager();

	/**
	 * @return FriendManager
	 */
	FriendManager getFriendManager();

	/**
	 * @return AvatarManager
	 */
	AvatarManager getAvatarManager();

    /**
	 * @return PaymentManager
	 */
	PaymentManager getPaymentManager();

	/**
	 * @return FastPassManager
	 */
	FastPassManager getFastPassManager();

	/**
	 * @return MagicBandsManager
	 */
	MagicBandsManager getMagicBandsManager();

	/**
	 * @return MdxProfileManager
	 */
	MdxProfileManager getProfileManager();

	/**
	 * @return MyPlansManager
	 */
	MyPlansManager getMyPlansManager();

	/**
	 * @return TicketsAndPassesManager
	 */
	TicketsAndPassesManager getTicketsAndPassesManager();
}
