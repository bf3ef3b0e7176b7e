package com.evtetec.wdpro.android.mdx.models;

import android.text.TextUtils;

import javax.inject.Inject;

/**
 * Mapper that map a WaitTimeModelGson object to a {@link com.evtetec.wdpro.android.mdx.models.WaitTimeInfo}
 * object. 
 * 
 */
public class WaitTimeMapper {

	private static final String FASTPASS_NOT_AVAILABLE = "FASTPASS is Not Available";

	private static final String OPEN_THROUGHOUT_THE_DAY = "Open Throughout the Day";
	
	@Inject
	public WaitTimeMapper() {
	}
	
	/**
	 * This method maps {@link com.evtetec.wdpro.android.mdx.models.WaitTimeModelGson} to
	 * {@link com.evtetec.wdpro.android.mdx.models.WaitTimeInfo} computing the waitTime 
	 * properly depending on what is coming back in the service response.  
	 * 
	 * @param waitTimeModelGson the parsed service model
	 * @return the mapped wait time info
	 */
	public WaitTimeInfo createWaitTimeInfoFromWaitTimeGsonModel(WaitTimeModelGson waitTimeModelGson) {
		WaitTimeModelGson.WaitTime waitTime = waitTimeModelGson.getWaitTime();
		WaitTimeModelGson.FastPass fastPass = waitTimeModelGson.getFastpass();
		
		String name = waitTimeModelGson.getName();
		String facilityId = waitTimeModelGson.getId();
		// Stays -1, which equals WAIT_TIME_STATUS_OPEN_THROUGHOUT, when the response has no
		// waitTime object.
		int waitTimeTaken = -1;
		String startTime = "";
		String endTime = "";
		
		if (waitTime != null){
			String status = waitTime.getStatus();
			String rollUpTime = waitTime.getRollUpWaitTimeMessage();
			// Closed or down is checked before the roll-up message, so it wins. These matches are
			// case-sensitive, unlike WaitTimeInfo.isClosed and isDown.
			if(TextUtils.equals(status, WaitTimeInfo.STATUS_CLOSED) || TextUtils.equals(status, WaitTimeInfo.STATUS_DOWN)){
				waitTimeTaken = WaitTimeInfo.WAIT_TIME_STATUS_CLOSED_OR_DOWN;	
			} else if (TextUtils.equals(rollUpTime, OPEN_THROUGHOUT_THE_DAY)){
				waitTimeTaken = WaitTimeInfo.WAIT_TIME_STATUS_OPEN_THROUGHOUT;
			} else {
				waitTimeTaken = waitTime.getPostedWaitMinutes();
			}
		}
		
		//Check FastPass info
		if (fastPass != null && fastPass.isAvailable() && !TextUtils.equals(fastPass.getStartTime(), FASTPASS_NOT_AVAILABLE)) {
			startTime = fastPass.getStartTime();
			endTime = fastPass.getEndTime();
		} 
	
		// The status is passed unchanged. With no waitTime it is null, which WaitTimeInfo reads as
		// closed and down.
		return new WaitTimeInfo(waitTime != null ? waitTime.getStatus() : null,	facilityId, 
				waitTimeTaken, startTime, endTime, name);	
		
		
	}
}
