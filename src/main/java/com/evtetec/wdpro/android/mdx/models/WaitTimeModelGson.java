/*
 * Holds one facility's wait-time record: its name, id and type, plus a nested WaitTime block and a
 * nested FastPass block, each of which may be absent (null). WaitTimeMapper reads name, id, the
 * WaitTime status, roll-up message and posted minutes, and the FastPass availability and times,
 * and turns them into a WaitTimeInfo. The class only stores and returns values and does no
 * checking of its own.
 */
package com.evtetec.wdpro.android.mdx.models;

import java.io.Serializable;

public class WaitTimeModelGson implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String id;
	private String type;
	/**
	 * When this is null, the mapper produces a wait time of -1 and a null status, so WaitTimeInfo
	 * treats the facility as closed and down.
	 */
	private WaitTime waitTime;
	/**
	 * The lowercase field name pairs with getFastpass and setFastpass; the mapper copies times
	 * from here only when available is true.
	 */
	private FastPass fastpass;
	
	public String getName(){
		return this.name;
	}
	public String getId(){
		return this.id;
	}
	public String getType(){
		return this.type;
	}
	public WaitTime getWaitTime(){
		return this.waitTime;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setId(String id){
		this.id = id;
	}
	public void setType(String type){
		this.type = type;
	}
	public void setWaitTime(WaitTime waitTime){
		this.waitTime = waitTime;
	}
	public FastPass getFastpass() {
		return this.fastpass;
	}
	public void setFastpass(FastPass fastpass) {
		this.fastpass = fastpass;
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing WaitTimeModelGson, and
	 * serializing one also serializes that enclosing object.
	 */
	public class WaitTime implements Serializable {
		private static final long serialVersionUID = 1L;
		private String status;
		private boolean fastpassAvailable;
		private boolean singleRider;
		private int actualWaitMinutes;
		/**
		 * An int that is 0 when never set; the mapper uses it only when status is neither "Closed"
		 * nor "Down" and the roll-up message is not "Open Throughout the Day", so a status of
		 * "Operating" with 25 here yields 25.
		 */
		private int postedWaitMinutes;
		private String rollUpStatus;
		/**
		 * Compared by the mapper with an exact, case-sensitive match; "Open Throughout the Day"
		 * maps to -1, which WaitTimeInfo displays as "-".
		 */
		private String rollUpWaitTimeMessage;
		
		public String getStatus() {
			return status;
		}
		public boolean isFastpassAvailable() {
			return fastpassAvailable;
		}
		public boolean isSingleRider() {
			return singleRider;
		}
		public int getActualWaitMinutes() {
			return actualWaitMinutes;
		}
		public int getPostedWaitMinutes() {
			return postedWaitMinutes;
		}
		public String getRollUpStatus() {
			return rollUpStatus;
		}
		public String getRollUpWaitTimeMessage() {
			return rollUpWaitTimeMessage;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setFastpassAvailable(boolean fastpassAvailable) {
			this.fastpassAvailable = fastpassAvailable;
		}
		public void setSingleRider(boolean singleRider) {
			this.singleRider = singleRider;
		}
		public void setActualWaitMinutes(int actualWaitMinutes) {
			this.actualWaitMinutes = actualWaitMinutes;
		}
		public void setPostedWaitMinutes(int postedWaitMinutes) {
			this.postedWaitMinutes = postedWaitMinutes;
		}
		public void setRollUpStatus(String rollUpStatus) {
			this.rollUpStatus = rollUpStatus;
		}
		public void setRollUpWaitTimeMessage(String rollUpWaitTimeMessage) {
			this.rollUpWaitTimeMessage = rollUpWaitTimeMessage;
		}
	}
	
	public class FastPass implements Serializable  {
		private static final long serialVersionUID = 1L;
		private boolean available;
		/**
		 * Parsed later with the pattern "HH:mm:ss", so "13:05:00" displays as "1:05 PM"; the value
		 * "FASTPASS is Not Available" makes the mapper drop both times.
		 */
		private String startTime;
		private String endTime;
		public boolean isAvailable() {
			return available;
		}
		public void setAvailable(boolean available) {
			this.available = available;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
	
}
