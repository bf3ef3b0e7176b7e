/*
 * Turns a MagicBandDTO's entries into MagicBand models and groups bands under the unregistered
 * friends a given user manages. map parses each entry's state names into enums, skips filtered or
 * unparseable entries and copies the remaining fields. convertToFriendWithMBC matches bands to
 * friends by xid, writes owner data onto the kept bands, and mapToList wraps each owner and its
 * bands in a FriendWithMBC.
 */
package com.evtetec.wdpro.android.mdx.models.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.dto.MagicBandDTO;
import com.evtetec.wdpro.android.mdx.models.magicband.dto.MagicBandEntries;
import com.evtetec.wdpro.android.mdx.models.my_plan.mapper.BaseMapper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MagicBandMapper implements BaseMapper<MagicBandDTO, ArrayList<MagicBand>> {

	/**
	 * This flag defaults to false and keeps its value between calls, and map stamps it on every
	 * band it builds, so setIsFriendsBands must be called before map.
	 */
	private boolean isFriendsBand = false;

	public void setIsFriendsBands(boolean isFriendsBands) {
		this.isFriendsBand = isFriendsBands;

	}

	@Override
	public ArrayList<MagicBand> map(MagicBandDTO dto) {

		ArrayList<MagicBand> bands = new ArrayList<>();

		// A null DTO or null entries yields an empty list, never null.
		if (dto == null || dto.entries == null) {
			return bands;
		}

		List<MagicBandEntries> myMagicBands = dto.entries;

		if (!myMagicBands.isEmpty()) {

			for (int i = 0; i < myMagicBands.size(); i++) {
				MagicBandEntries myMagicBandsItem = myMagicBands.get(i);

				try {

					// valueOf throws IllegalArgumentException for an unknown name and
					// NullPointerException for a null one; both are caught below, so only that
					// entry is skipped.
					MagicBand.MagicBandState priState = MagicBand.MagicBandState.valueOf(myMagicBandsItem.state);
					MagicBand.MagicBandSecondaryState secState = MagicBand.MagicBandSecondaryState
							.valueOf(myMagicBandsItem.secondaryState);

					// Keeps only ACTIVE or INACTIVE bands and drops the six listed secondary
					// states; for example, INACTIVE with KEEPSAKE is kept, while ACTIVE with
					// INVENTORY or any VOID band is skipped.
					if ((priState != MagicBand.MagicBandState.ACTIVE && priState != MagicBand.MagicBandState.INACTIVE)
							|| secState == MagicBand.MagicBandSecondaryState.OBSOLETE
							|| secState == MagicBand.MagicBandSecondaryState.INVENTORY_ADJUSTMENT
							|| secState == MagicBand.MagicBandSecondaryState.INVENTORY
							|| secState == MagicBand.MagicBandSecondaryState.BUSINESS_NEED
							|| secState == MagicBand.MagicBandSecondaryState.INVALID_ASSIGNMENT
							|| secState == MagicBand.MagicBandSecondaryState.LOST_IN_DELIVERY) {
						continue;
					}

					MagicBand mb = new MagicBand();
					mb.setPrimaryState(priState);
					mb.setSecondaryState(secState);
					mb.setFriendsBand(isFriendsBand);
					mb.setExternalId(myMagicBandsItem.externalId);
					mb.setPrintedName(myMagicBandsItem.printedName);
					// The product code sets isMainEntranceOrGuestPass, which getType and the
					// comparator depend on.
					mb.setProductCode(myMagicBandsItem.productCode);
					// C marks a card and B a band. A code with any other prefix, or a null code,
					// is not treated as a card.
					mb.setIsCard(myMagicBandsItem.productCode != null
							&& myMagicBandsItem.productCode.startsWith("C"));
					mb.setxBandPackagingId(myMagicBandsItem.xbandPackagingId);
					mb.setXid(myMagicBandsItem.xid);

					bands.add(mb);
				}
				catch (IllegalArgumentException ile) {
					DLog.w("MagicBand or card has unrecognized primary or secondary state");
				}
				catch (NullPointerException ne) {
					DLog.w("Unable to parse primary or secondary state from Magicband or card");
				}
			}
		}

		return bands;
	}

	/**
	 * Method used to group bands by their owners among the unregistered
	 * friends managed by the given user
	 * 
	 * @param friends
	 *            list of friends
	 * @param bands
	 *            list of bands
	 * @param userSwid
	 *            swid of the user managing the friends
	 * @return list of users with the respective bands
	 */
	public List<FriendWithMBC> convertToFriendWithMBC(List<Friend> friends, List<MagicBand> bands, String userSwid) {

		List<FriendWithMBC> data = new ArrayList<>();
		HashMap<Friend, ArrayList<MagicBand>> dataMap = new HashMap<>();

		// The early return happens before friends is read; past it, friends must be non-null for
		// the loop.
		if (bands == null || bands.isEmpty()) {
			return data;
		}

		HashMap<String, Friend> friendMap = new HashMap<>();

		for (Friend friend : friends) {
			// If two friends share an xid, the later one replaces the earlier one.
			friendMap.put(friend.getXid(), friend);
		}

		for (MagicBand band : bands) {

			if (!friendMap.containsKey(band.getXid())) {
				continue;
			}

			Friend owner = friendMap.get(band.getXid());

			// Skips registered friends and friends whose parent swid is null or differs from
			// userSwid.
			if (owner.isRegistered() || owner.getParentSwid() == null || !owner.getParentSwid().equals(userSwid)) {
				continue;
			}

			ArrayList<MagicBand> currBands = new ArrayList<>();
			// The owner always comes from friendMap, so bands with the same xid share one Friend
			// key and collect into one list.
			if (dataMap.containsKey(owner)) {
				currBands = dataMap.get(owner);
			}

			if (owner.getName() != null) {
				band.setOwnerName(owner.getName());
			}
			// This is copied even when null; a non-null serial makes getType report a friend's
			// pass as GUEST_PASS.
			band.setMepSerialNumber(owner.getMepSerialNumber());
			currBands.add(band);
			dataMap.put(owner, currBands);

		}

		data = mapToList(dataMap);

		return data;
	}

	private ArrayList<FriendWithMBC> mapToList(HashMap<Friend, ArrayList<MagicBand>> map) {
		ArrayList<FriendWithMBC> list = new ArrayList<>();
		if (null != map) {
			// HashMap iteration order is unspecified, so the order of friends in the result is not
			// stable.
			Iterator<Map.Entry<Friend, ArrayList<MagicBand>>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Friend, ArrayList<MagicBand>> res = it.next();
				FriendWithMBC friendWMBC = new FriendWithMBC(res.getKey());
				friendWMBC.setBands(res.getValue());
				list.add(friendWMBC);
			}
		}
		return list;
	}
}
