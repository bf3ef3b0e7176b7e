/*
 * Turns an order JSON object from a server response into a serializable Order with nested line
 * items, combo and modifier items and a submission result, plus lists of orders with filters and
 * counters. Parsing starts at Order.fromJSON or Order.List.fromJSON, each of which returns null
 * for null input and otherwise calls load. load reads every key with an explicit fallback and
 * converts the state, vendor type and usage type strings into int codes. Line items build their
 * nested modifier and combo lists recursively from arrays of arrays. The State class maps state
 * strings to int codes, back to strings, and to display labels chosen by vendor and product type.
 * The Order predicates and Order.List filters test those codes, the visible-until date and the
 * creation date against midnight.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnlocationservice.stadium.Seat;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//---------------------------------------------------------------------------------
// Order
//---------------------------------------------------------------------------------

public class Order extends FMBaseType implements Serializable {
	//-----------------------------
	// Members
	//-----------------------------

	protected String m_OrderUuid;
	/**
	 * Creation time; isToday compares it with a midnight date, and a null value is passed to
	 * Utils.DateTime.compare unchanged.
	 */
	protected Date m_DateCreated;
    protected Date m_DateUpdated;
	/**
	 * Order total in currency units as a float; getTotalPriceInCents multiplies it by 100 and
	 * rounds it to an int.
	 */
	protected float m_TotalPrice;
	protected int m_TotalInYards;
	protected float m_Tip;
	protected String m_StandUuid;
	protected String m_StandName;
	protected String m_StandMenuUuid;
	protected String serviceTypeName;
	protected String serviceTypeDisplayName;
	/**
	 * Int form of serviceTypeName, computed once in load; the Order.List card filters compare it
	 * with the literal values 1, 2 and 3, and getList compares it with its argument.
	 */
	protected int m_VendorType;
	protected int m_ProductType;
	/**
	 * One of the Order.State codes, Unknown (-1) when the state key is absent or unmatched;
	 * isOpen, isCompleted and the other predicates read only this field, and the setters below
	 * overwrite it locally.
	 */
	protected int m_OrderState;
	protected String stateDisplayName;
	protected String stateDescription;
	protected String stateInstructions;
	/**
	 * Once the clock passes this date, isExpired reports true and every Order.List card filter
	 * drops the order.
	 */
	protected Date m_OrderVisibleUntil;
	/**
	 * canReportProblem needs this time to be set and already reached.
	 */
	protected Date m_ReportProblemVisibleAt;
	protected boolean m_OrderCancellable;
	protected boolean m_Modifyable;
	@Deprecated
    protected boolean usesQrCode;
	protected boolean showQRcode;
	protected String qrCodeData;
	/**
	 * Usage type code; load falls back to deriving it from uses_qr_code, and getVisibleOrders
	 * treats 0 as matching any requested usage type.
	 */
	protected int usageType;
	protected String m_Email;
	protected String m_SurveyUrl;
	protected String m_CardType;
	protected String m_LastFour;
	protected Date m_PaymentAuthorizedAt;
	protected Date m_PaymentSettledAt;
	protected Date m_PaymentVoidedAt;
	protected Date m_PaymentRefundedAt;
	protected Seat m_Seat;
    /**
     * Line items in JSON order, or null when line_items is missing or not an array;
     * getTotalQuantity and getTax both handle null.
     */
    protected Order.Item.List m_Items;
    protected ArrayList<String> serviceTypeSwitches;
    /**
     * hasPendingAssignedOrders checks whether this result carries an order number to decide
     * whether an assigned order still counts as pending.
     */
    protected SubmissionResult m_SubmissionResult;
	protected String m_RunnerNumber;
    protected String m_RunnerPhotoUrl;
	protected String friendName;
	protected String friendPhone;
	protected String userName;
    protected String menuStartTime;
    protected String menuEndTime;
	protected String userPhone;
	protected Stand m_Stand;
	protected NutritionData nutritionData;
    protected String fulfilmentDate;
    protected String fulfilmentSlot;
    protected ArrayList<String> stateImages;
    protected String stateImage;
    /**
     * Transient, so default serialization skips it; writeObject and readObject carry it across as
     * its JSON text instead.
     */
    protected transient JSONObject userAttributes;
    protected boolean submittable;

	//-----------------------------
	// Construction
	//-----------------------------

	protected Order( ) {}
	protected Order( final JSONObject data )
	{
		load( data );
	}

	//-----------------------------

	static public Order fromJSON( final JSONObject data )
	{
		// A null object gives a null order rather than an empty one, so callers must check the
		// result; Order.List.load relies on this to skip entries that are not objects.
		Order order = ( data != null ) ? new Order( data ) : null;

		return order;
	}

	//-----------------------------
	// Loading
	//-----------------------------

	protected void load( final JSONObject data )
	{
		// Each key is read with the fallback passed in the call, so an absent key leaves a null,
		// zero or false value. data itself must not be null because later lines call methods on it
		// directly, and fromJSON guarantees that.
		this.m_OrderUuid = Utils.JSON.optString( data, "uuid", null );
		this.m_DateCreated = Utils.JSON.optIsoDate( data, "created_at", null );
		this.m_DateUpdated = Utils.JSON.optIsoDate( data, "updated_at", null );
		this.m_TotalPrice = Utils.JSON.optFloat( data, "total", 0.0f );
		this.m_TotalInYards = Utils.JSON.optInt( data, "total_in_yards", 0 );
		this.m_Tip = Utils.JSON.optFloat( data, "tip", 0.0f );
		this.m_StandUuid = Utils.JSON.optString( data, "stand_uuid", null );
		this.m_StandName = Utils.JSON.optString( data, "stand_name", null );
		this.m_StandMenuUuid = Utils.JSON.optString( data, "stand_menu_uuid", null );
		this.serviceTypeName = Utils.JSON.optString( data, "service_type", null );
		// The vendor type is derived from the service_type string stored just above, so the two
		// stay consistent after load.
		this.m_VendorType = Stand.Type.fromString( this.serviceTypeName );
		this.serviceTypeDisplayName = Utils.JSON.optString( data, "service_type_display_name", null );
		this.m_ProductType = Product.Type.fromString( Utils.JSON.optString( data, "product_type", null ));
		// A missing state key, or any string that Order.State.fromString does not list, gives
		// Unknown (-1), and isOpen, isCompleted and isFailed all report false for that code.
		this.m_OrderState = Order.State.fromString( Utils.JSON.optString( data, "state", null ) );
		this.stateDescription = Utils.JSON.optString( data, "state_description", null );
		this.stateDisplayName = Utils.JSON.optString( data, "state_display_name", null );
		this.stateInstructions = Utils.JSON.optString( data, "state_instructions", null );

        this.stateImages = Utils.JSON.optStringList( data, "state_image", null );
        // Only the first image is kept for getStateImage; a null or empty list gives null, while
        // stateImages keeps the full list.
        this.stateImage =  (this.stateImages != null && this.stateImages.size() > 0) ? this.stateImages.get( 0) : null;

		this.m_OrderVisibleUntil = Utils.JSON.optIsoDate( data, "order_visible_until", null );
		this.m_ReportProblemVisibleAt = Utils.JSON.optIsoDate( data, "report_problem_visible_at", null );
		this.m_OrderCancellable = Utils.JSON.optBoolean( data, "cancellable", false );
		this.m_Modifyable = Utils.JSON.optBoolean( data, "can_modify", false );
		this.submittable = Utils.JSON.optBoolean( data, "user_can_submit", false );
		this.qrCodeData = Utils.JSON.optString( data, "qr_code_data", null );
		this.usageType = Stand.UsageType.fromString( Utils.JSON.optString( data, "usage_type", null ));
		this.usesQrCode = Utils.JSON.optBoolean( data, "uses_qr_code", false);
		// Without a usage type, derive it from uses_qr_code when present
		if(this.usageType == 0){
                // For example, usage type 0 with uses_qr_code true becomes 1, with false becomes
                // 2, and with the key absent stays 0, which getVisibleOrders lets through for
                // every requested usage type.
                if(data.has("uses_qr_code")){
                    this.usesQrCode = Utils.JSON.optBoolean( data, "uses_qr_code", false);
                    this.usageType = this.usesQrCode ? 1 : 2;
                } else {
                    this.usageType = 0;
                }
        }
		this.showQRcode = Utils.JSON.optBoolean( data, "show_qr_code", false );
		this.m_Email = Utils.JSON.optString( data, "email", null );
		this.m_CardType = Utils.JSON.optString( data, "credit_card_type", null );
		this.m_LastFour = Utils.JSON.optString( data, "last_four", null );
		this.m_SurveyUrl = Utils.JSON.optString( data, "survey_url", null );
		this.m_PaymentAuthorizedAt = Utils.JSON.optIsoDate( data, "payment_authorized_at", null );
		this.m_PaymentSettledAt = Utils.JSON.optIsoDate( data, "payment_settled_at", null );
		this.m_PaymentVoidedAt = Utils.JSON.optIsoDate( data, "payment_voided_at", null );
		this.m_PaymentRefundedAt = Utils.JSON.optIsoDate( data, "payment_refunded_at", null );
        // Nested objects go to their own fromJSON factories; optJSONObject yields null for a
        // missing or non-object value, and that null is passed on unchanged.
        this.m_Seat = Seat.fromJSON( data.optJSONObject( "seat" ) );
		// Item.List.fromJSON returns null for a missing or non-array line_items value, so m_Items
		// can be null after load.
		this.m_Items = Item.List.fromJSON( data.optJSONArray( "line_items" ) );
		this.serviceTypeSwitches = Utils.JSON.optStringList(data, "service_type_switches", new ArrayList<String>());
		this.m_SubmissionResult = SubmissionResult.fromJSON( data.optJSONObject( "order_submission_result" ) );
		this.m_RunnerNumber = Utils.JSON.optString( data, "runner_number", null );
        // Unlike the other strings, this key falls back to the name event_sample_high.png, so
        // getRunnerPhotoUrl returns that name rather than null when the key is absent.
        this.m_RunnerPhotoUrl = Utils.JSON.optString( data, "runner_photo_url", "event_sample_high.png" );
        this.friendName = Utils.JSON.optString( data, "friend_name", null );
		this.friendPhone = Utils.JSON.optString( data, "friend_phone", null );
		this.userName = Utils.JSON.optString( data, "user_name", null );
		this.menuStartTime = Utils.JSON.optString( data, "stand_menu_start_time", null );
		this.menuEndTime = Utils.JSON.optString( data, "stand_menu_end_time", null );
		this.userPhone = Utils.JSON.optString( data, "user_phone", null );
        this.m_Stand = Stand.fromJSON( data.optJSONObject( "stand" ) );

        final JSONObject nutritionData = data.optJSONObject("nutritional_attributes");
        // The field is assigned only when the object exists; otherwise it keeps its null default.
        if(nutritionData != null){
            this.nutritionData = new NutritionData(nutritionData);
        }

		this.fulfilmentDate = Utils.JSON.optString( data, "fulfillment_date", null );
		this.fulfilmentSlot = Utils.JSON.optString( data, "fulfillment_slot", null );
		// The live JSONObject is kept; because the field is transient, it travels through
		// serialization only by way of writeObject.
		this.userAttributes = data.optJSONObject("user_attributes");
	}

	private void writeObject( final ObjectOutputStream out ) throws IOException
	{
		// defaultWriteObject must come first, and readObject must mirror this order (default
		// fields, then the one string), or the stream will not line up.
		out.defaultWriteObject( );
		// A null attributes object is written as a null string so readObject can restore null.
		out.writeObject( ( this.userAttributes != null ) ? this.userAttributes.toString( ) : null );
	}

	private void readObject( final ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject( );
		// Reads the string that writeObject wrote after the default fields; a null string restores
		// a null attributes object.
		final String attributes = (String) in.readObject( );
		try {
			this.userAttributes = ( attributes != null ) ? new JSONObject( attributes ) : null;
		} catch (JSONException e) {
			// Malformed attribute text fails the whole read with InvalidObjectException carrying
			// the parser message.
			throw new InvalidObjectException( e.getMessage( ) );
		}
	}

	//-----------------------------
	// Properties
	//-----------------------------

	public String getOrderUuid( ) { return( this.m_OrderUuid ); }

	public Date getDateCreated( ) { return( this.m_DateCreated ); }

    public Date getDateUpdated( ) { return( this.m_DateUpdated ); }

	public float getTotalPrice( ) { return( this.m_TotalPrice ); }

	public int getTotalInYards( ) { return( this.m_TotalInYards ); }

	public float getTip( ) { return( this.m_Tip ); }

	public String getStandUuid( ) { return( this.m_StandUuid ); }

	public String getStandName( ) { return( this.m_StandName ); }

	public String getStandMenuUuid( ) { return( this.m_StandMenuUuid ); }

	public String getServiceTypeName( ) { return( this.serviceTypeName ); }

    public String getServiceTypeDisplayName( ) { return( this.serviceTypeDisplayName ); }

	public int getVendorType( ) { return( this.m_VendorType ); }

	public int getUsageType( ) { return( this.usageType ); }

	public int getProductType( ) { return( this.m_ProductType ); }

	public int getOrderState( ) { return( this.m_OrderState ); }

    public String getRunnerPhotoUrl( ) { return( this.m_RunnerPhotoUrl ); }

    public String getRunnerNumber( ) { return( this.m_RunnerNumber ); }

	public String getFriendName( ) { return( this.friendName ); }

	public String getFriendPhone( ) { return( this.friendPhone ); }

	public String getUerName( ) { return( this.userName ); }

	public String getMenuStartTime () { return( this.menuStartTime ); }

	public String getMenuEndTime( ) { return( this.menuEndTime ); }

	public String getUserPhone( ) { return( this.userPhone ); }

	public String getFulfilmentDate() { return( this.fulfilmentDate ); }

	public String getFulfilmentSlot() { return( this.fulfilmentSlot ); }


	public Date getOrderVisibleUntil( ) { return( this.m_OrderVisibleUntil ); }

	public Date getReportProblemVisibleAt( ) { return( this.m_ReportProblemVisibleAt ); }

	public boolean getIsOrderCancellable( ) { return( this.m_OrderCancellable ); }

	public boolean isModifyable( ) { return( this.m_Modifyable ); }

	public boolean isSubmittable( ) { return( this.submittable ); }

	public boolean isUsesQrCode( ) { return( this.usesQrCode ); }

	public boolean isShowQRcode( ) { return( this.showQRcode ); }

	public String getEmail( ) { return( this.m_Email ); }

	public String getCardType( ) { return( this.m_CardType ); }

	public String getLastFour( ) { return( this.m_LastFour ); }

	public String getSurveyUrl( ) { return( this.m_SurveyUrl ); }

    public String getQrCodeData() { return this.qrCodeData; }

	public Date getPaymentAuthorizedAt( ) { return( this.m_PaymentAuthorizedAt ); }

	public Date getPaymentSettledAt( ) { return( this.m_PaymentSettledAt ); }

	public Date getPaymentVoidedAt( ) { return( this.m_PaymentVoidedAt ); }

	public Date getPaymentRefundedAt( ) { return( this.m_PaymentRefundedAt ); }

	public Seat getSeat( ) { return( this.m_Seat ); }

	public Order.Item.List getItems( ) { return( this.m_Items ); }

	public ArrayList<String> getServiceTypeSwitches( ) { return( this.serviceTypeSwitches ); }

	public SubmissionResult getSubmissionResult( ) { return( this.m_SubmissionResult ); }

    public Stand getStand() {return this.m_Stand;}

	public NutritionData getNutritionData() {return this.nutritionData;}

	public String getStateDescription() {return this.stateDescription;}

	public String getStateDisplayName() {return this.stateDisplayName;}

	public String getStateInstructions() {return this.stateInstructions;}

	public String getStateImage(){return this.stateImage;}

	public JSONObject getUserAttributes(){return this.userAttributes;}

	/**
	 * True for codes 0 through 7, Incomplete up to CompletionPending; Unknown (-1) and every code
	 * from Completed (8) upward count as not open. CompletionPending also passes isCompleted, so
	 * such an order counts in both getActiveCount and getCompletedCount.
	 */
	public boolean isOpen( ) { return( ( this.m_OrderState >= 0 ) && ( this.m_OrderState < Order.State.Completed ) ); }

	public boolean isInComplete( ) { return( this.m_OrderState == Order.State.Incomplete ); }

	/**
	 * Ten final codes count as completed. SubmissionFailed and PaymentFailed belong to isFailed
	 * instead, and SETTLEMENT_FAILED, ProblemReported and Unknown match neither.
	 */
	public boolean isCompleted( ) { return(( this.m_OrderState == Order.State.CompletionPending ) || ( this.m_OrderState == Order.State.Completed ) || ( this.m_OrderState == Order.State.ClosedWithoutAlcohol ) || ( this.m_OrderState == Order.State.DeliveredWithoutAlcohol ) || ( this.m_OrderState == Order.State.PickupFailed ) || ( this.m_OrderState == Order.State.DeliveryFailed ) || ( this.m_OrderState == Order.State.REFUNDED ) || ( this.m_OrderState == Order.State.PARTIALLY_REFUNDED ) || ( this.m_OrderState == Order.State.REFUND_FAILED ) || ( this.m_OrderState == Order.State.OrderCancelled )); }

    public boolean isFailed( ) { return(( this.m_OrderState == Order.State.SubmissionFailed ) || ( this.m_OrderState == Order.State.PaymentFailed )); }

	public boolean isAssigned( ) { return( this.m_OrderState == Order.State.Assigned ); }

	public boolean isUserStateTransitional( ) { return( this.m_OrderState == Order.State.Queued ); }

	public boolean isReportAProblem( ) { return( this.m_OrderState == Order.State.ProblemReported ); }

	public boolean isCanceled( ) { return( this.m_OrderState == Order.State.OrderCancelled ); }

	public boolean isExpired( )
	{
		boolean expired = false;
		// With no visible-until date the order never expires. Otherwise it expires only once the
		// current time is strictly later, so at the exact millisecond it still counts as visible.
		if( this.m_OrderVisibleUntil != null) {
            long time = System.currentTimeMillis();
            long dateVisibleUntil = this.m_OrderVisibleUntil.getTime();
            expired = ( this.m_OrderVisibleUntil != null ) && ( time > dateVisibleUntil );
        }

		return expired;
	}

	public boolean canReportProblem( )
	{
		boolean can = false;
		if( this.m_ReportProblemVisibleAt != null ) {
            // Orders already in ProblemReported, OrderCancelled or SubmissionFailed never offer
            // reporting, whatever the date.
            if( this.m_OrderState != Order.State.ProblemReported && this.m_OrderState != Order.State.OrderCancelled && this.m_OrderState != Order.State.SubmissionFailed) {
                long time = System.currentTimeMillis();
                long dateReportProblemVisibleAt = this.m_ReportProblemVisibleAt.getTime();
                // The time check is inclusive: when report_problem_visible_at equals the current
                // millisecond, reporting is already allowed.
                can = (this.m_ReportProblemVisibleAt != null) && (dateReportProblemVisibleAt <= time);
            }
        }

		return( can );
	}

	//-----------------------------
	// Methods
	//-----------------------------

	public void setOrderState( final int value )
	{
		// Changes only the local state code, and the value is not checked against the Order.State
		// constants.
		this.m_OrderState = value;
	}

	public void setOrderProblemReported( )
	{
		this.m_OrderState = Order.State.ProblemReported;
	}

	public void setOrderCancelled( )
	{
		this.m_OrderState = Order.State.OrderCancelled;
	}

	public void setSeat( final Seat value )
	{
		this.m_Seat = value;
	}

	public void setItems( final Order.Item.List value )
	{
		this.m_Items = value;
	}

	public boolean isToday( )
	{
        // Computes the midnight date on every call; the Order.List methods compute it once and
        // call the overload, so all orders in one pass share the same cutoff.
        Date today = Utils.DateTime.midnightDate();
		return( this.isToday( today ) );
	}

	public boolean isToday( final Date today )
	{
		// Passes the midnight date first and the creation date second, and treats a result of zero
		// or below as today.
		return( Utils.DateTime.compare(today, this.m_DateCreated) <= 0 );
	}

	public int getTotalQuantity( )
	{
		int totalQuantity = 0;
		if( this.m_Items != null )
		{
			Order.Item item;

			for( Iterator<Order.Item> iterItem = this.m_Items.iterator(); iterItem.hasNext(); )
			{
				item = iterItem.next();

				// Fee, tax, service charge and discount lines are left out of the count. For
				// example, 2 burgers plus a tax line and a delivery_fee line of quantity 1 each
				// give 2.
				if(( !item.isServiceFee() ) && ( !item.isTax() ) && ( !item.isDiscount() ))
				{
					totalQuantity += item.getQuantity();
				}
			}
		}

		return( totalQuantity );
	}

	public String getOrderImageUrl( ) {
		final Environments.Environment env = Environments.getInstance( ).getEnvironment( );
		// The image host is joined directly to order/, so a host ending in a slash gives that host
		// followed by order/<stand uuid>.webp; without a stand uuid the result is null.
		return (this.m_StandUuid != null ) ? String.format( "%sorder/%s.webp", env.getImageServerHost(), this.m_StandUuid ) : null;
	}

	public float getTax( ) {
		Item.List items = this.getItems();
		if (items != null) {
			// Returns the price of the first line whose type is tax or service_charge rather than
			// a sum; with no items, or no such line, the result is 0.
			for (Item item : items) {
				if (item.isTax())
					return item.getPrice();
			}
		}

		return Float.valueOf(0);
	}

    /**
     * Math.round on the float times 100 turns a product such as 19.99f times 100, which can land
     * just under 1999, into 1999 cents.
     */
    public int getTotalPriceInCents( ) { return( Math.round( this.getTotalPrice() * 100.0f )); }
	public int getTipInCents( ) { return( Math.round( this.getTip() * 100.0f )); }
	public int getTaxInCents( ) { return( Math.round( this.getTax() * 100.0f )); }
    public Date getMenuEndDateTime( ) {
    	String menuEndTime = this.getMenuEndTime();
    	// A null or empty time string gives null; otherwise Utils.DateTime.getCurrentDateFromTime
    	// turns the time text into a Date.
    	return Utils.Str.isEmpty(menuEndTime) ? null : Utils.DateTime.getCurrentDateFromTime( menuEndTime );
    }
    public Date getMenuStartDateTime( ) {
    	String menuStartTime = this.getMenuStartTime();
    	return Utils.Str.isEmpty(menuStartTime) ? null : Utils.DateTime.getCurrentDateFromTime( menuStartTime );
    }

	//---------------------------------------------------------------------------------
	// Order.List
	//---------------------------------------------------------------------------------

	static public class List extends ArrayList<Order> {
		//-----------------------------
		// Members
		//-----------------------------

		static private final long serialVersionUID = 1L;

		//-----------------------------
		// Construction
		//-----------------------------

		protected List( ) {}
		protected List( final JSONArray list )
		{
			load( list );
		}

		//-----------------------------

		static public Order.List fromJSON( final JSONArray list )
		{
			// A null array gives a null list, not an empty one.
			Order.List orders = ( list != null ) ? new Order.List( list ) : null;

			return( orders );
		}

		//-----------------------------
		// Loading
		//-----------------------------

		protected void load( final JSONArray list )
		{
			// Clearing first means load replaces any orders already held instead of appending to
			// them.
			this.clear( );
			int jcount = ( list != null ) ? list.length( ) : 0;

			for( int jindex = 0; jindex < jcount; ++jindex ) {
				// optJSONObject returns null for a non-object entry and fromJSON passes that null
				// through, so such entries are skipped and positions in this list can differ from
				// those in the array.
				Order order = Order.fromJSON(list.optJSONObject(jindex));
				if (order != null)
					this.add(order);
			}
		}

		//-----------------------------
		// Properties
		//-----------------------------

		public int getActiveCount( )
		{
			// Counts orders that pass isOpen, including CompletionPending ones that
			// getCompletedCount also counts.
			int count = 0;

			for( Order order : this )
			{
				if( order.isOpen( ) )
                    ++count;
			}

			return( count );
		}

		public int getTodayCount( )
		{
			int count = 0;
            // One midnight date serves every order in the loop, so all orders in the count are
            // judged against the same day boundary.
            Date today = Utils.DateTime.midnightDate();

			for( Order order : this )
			{
				if( order.isToday( today ) )
					++count;
			}

			return( count );
		}

		public int getCompletedCount( )
		{
			int count = 0;

			for( Order order : this )
			{
				if( order.isCompleted( ) )
					++count;
			}

			return( count );
		}

		//-----------------------------
		// Methods
		//-----------------------------

		public boolean hasPendingAssignedOrders( )
		{
			boolean hasPending = false;

            Date today = Utils.DateTime.midnightDate();

			for( Order order : this )
			{
				// An assigned order counts as pending when it has no submission result or its
				// result has no order number; the first such order created today ends the search.
				if( ( order.isAssigned( ) ) && ( ( order.getSubmissionResult( ) == null ) || ( order.getSubmissionResult( ).getOrderNumber( ) == null ) ) )
				{
					if( order.isToday( today) )
					{
						hasPending = true;
						break;
					}
				}
			}

			return( hasPending );
		}

		public boolean hasOpenedOrders( )
		{
			boolean hasOpen = false;

            Date today = Utils.DateTime.midnightDate();

			for( Order order : this )
			{
				// Both conditions must hold for the same order, so an open order from an earlier
				// day does not count.
				if( order.isOpen( ) )
				{
					if( order.isToday( today) )
					{
						hasOpen = true;
						break;
					}
				}
			}

			return( hasOpen );
		}

		// A vendor type of 0 and flags of -1 match every order
		public Order.List getList( final int vendorType, final int isOpen, final int isToday )
		{
			Order order;

            Date today = Utils.DateTime.midnightDate();

			Order.List list = new Order.List( );

			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );

				// For example, getList(2, 1, -1) keeps open orders of vendor type 2 from any day.
				// A flag value other than -1, 0 or 1 matches no order, because it is compared with
				// 1 or 0.
				if(( vendorType == 0 ) || ( order.getVendorType() == vendorType ))
				{
					if(( isOpen == -1 ) || ( isOpen == ( order.isOpen( ) ? 1 : 0 ) ))
					{
						if(( isToday == -1 ) || ( isToday == ( order.isToday( today ) ? 1 : 0 ) ))
						{
							list.add(order);
						}
					}
				}
			}

			return( list );
		}

		public Order.List getDeliveryCardOrders( )
		{
			Order.List list = new Order.List( );
			Order order;

			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );

				// Keeps orders of vendor type 2 that have not passed their visible-until date;
				// getFriendDeliveryCardOrders and getPickupCardOrders apply the same test with 3
				// and 1.
				if	(	( order.getVendorType() == 2 ) &&
						( !order.isExpired() )
					)
				{
					list.add( order );
				}
			}

			return (list);
		}

		public Order.List getFriendDeliveryCardOrders( )
		{
			Order.List list = new Order.List( );
			Order order;

			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );

				if	(	( order.getVendorType() == 3 ) &&
						( !order.isExpired() )
						)
				{
					list.add( order );
				}
			}

			return (list);
		}

		public Order.List getPickupCardOrders( )
		{
			Order.List list = new Order.List( );
			Order order;

			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );

				if	(	( order.getVendorType() == 1 ) &&
						( !order.isExpired() )
						)
				{
					list.add( order );
				}
			}

			return (list);
		}

		public Order.List getVisibleOrders(final int usageType )
		{
			Order order;

			Order.List list = new Order.List( );
			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );
				int orderUsageType = order.getUsageType();
				// An order with usage type 0 passes for any requested usage type, and any other
				// order must match exactly, so getVisibleOrders(1) keeps usage types 0 and 1 but
				// drops 2.
				if	(	( !order.isExpired() ) &&
						((orderUsageType == 0)||(orderUsageType == usageType))
						)
				{
					list.add( order );
				}
			}

			return (list);
		}

		public Order.List getCardOrders( )
		{
			Order order;

			Order.List list = new Order.List( );
			for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
			{
				order = iterOrder.next( );

				// Filters on expiry alone; getCardOrdersCount counts with the same test, so the
				// two must change together to stay equal.
				if	(	( !order.isExpired() ) )
				{
					list.add( order );
				}
			}

			return (list);
		}

        public int getCardOrdersCount( )
		{
			int count = 0;

			for( Order order : this )
			{
				if( !order.isExpired() )
                    ++count;
			}

			return( count );
		}

		public Order getOrder( final String orderUuid )
		{
			Order order = null;

			// A null uuid returns null without scanning.
			if( orderUuid != null )
			{
				for( Iterator<Order> iterOrder = this.iterator( ); iterOrder.hasNext( );)
				{
					order = iterOrder.next( );

                    if( ( order.getOrderUuid() != null ) &&
                        order.getOrderUuid().equals( orderUuid ))
					{
						break;
					}

					// Resetting to null after each mismatch makes the method return null when the
					// loop ends without a match; on a match, break keeps the found order.
					order = null;
				}
			}

			return( order );
		}

		protected void addOrder( final Order order )
		{
			// Null orders and orders without a uuid are ignored, since they cannot be matched for
			// replacement.
			if(( order != null ) && ( order.getOrderUuid( ) != null ))
			{
				// Walks backward so that removing an entry does not shift the indices still to be
				// visited; every earlier order with the same uuid is removed, not just the first.
				for( int iorder = this.size( ) - 1; iorder >= 0; --iorder)
				{
					Order item = this.get( iorder );
					if( item != null && item.getOrderUuid() != null &&
							item.getOrderUuid().equals( order.getOrderUuid( )))
					{
						this.remove( iorder );
					}
				}

				// The new order goes to the end, so a replaced order moves to the last position.
				this.add( order );
			}
		}
	}

	//---------------------------------------------------------------------------------
	// SubmissionResult
	//---------------------------------------------------------------------------------

	static public class SubmissionResult extends FMBaseType implements Serializable {
		//-----------------------------
		// Members
		//-----------------------------

		protected boolean m_Success;
		protected String m_OrderNumber;
		protected String m_ConfirmNumber;

		//-----------------------------
		// Construction
		//-----------------------------

		protected SubmissionResult( ) {}
		protected SubmissionResult( final JSONObject data )
		{
			load( data );
		}

		//-----------------------------

		static public Order.SubmissionResult fromJSON( final JSONObject data )
		{
			// A null object gives a null result; hasPendingAssignedOrders treats that the same way
			// as a result without an order number.
			Order.SubmissionResult submissionResult = (data != null) ? new Order.SubmissionResult(data) : null;

			return (submissionResult);
		}

		//-----------------------------
		// Loading
		//-----------------------------

		protected void load( final JSONObject data )
		{
			// A missing success key reads as false.
			this.m_Success = Utils.JSON.optBoolean( data, "success", false );
			this.m_OrderNumber = Utils.JSON.optString( data, "order_number", null );
			this.m_ConfirmNumber = Utils.JSON.optString( data, "confirmation_number", null );
		}

		//-----------------------------
		// Properties
		//-----------------------------

		public boolean getSuccess( ) { return( this.m_Success ); }

		public String getOrderNumber( ) { return( this.m_OrderNumber ); }

		public String getConfirmNumber( ) { return( this.m_ConfirmNumber ); }

		// Leading non-digit prefix of the confirmation number
		public String getClientName( )
		{
			int index = 0;
			// A null confirmation number gives a count of 0, so the loop is skipped and the method
			// returns null.
			int count = ( this.m_ConfirmNumber != null ) ? this.m_ConfirmNumber.length( ) : 0;

			for( ; index < count; ++index ) {
				if( Character.isDigit( this.m_ConfirmNumber.charAt( index ) ) )
                    break;
			}

			// For example, ABC123 stops at index 3 and gives ABC; 123 stops at 0 and gives null;
			// ABC contains no digit, so the loop runs to the end and gives ABC.
			return( ( index > 0 ) ? this.m_ConfirmNumber.substring( 0, index ) : null );
		}
	}

	/**
	 * A combo component of a line item, with its own price, quantity and nested modifier lists,
	 * built directly in the JSON constructor.
	 */
	static public class ComboItem extends FMBaseType {
		//-----------------------------
		// Members
		//-----------------------------
		private String itemUUid;
		private String menuItemUuid;
		private String name;
		private float price;
		private int quantity;
		private ArrayList<ModifierItem.List> modifiers;

		//-----------------------------
		// Construction
		//-----------------------------
		public ComboItem( )
		{
		}

		public ComboItem (JSONObject data)
		{
			// Reads keys with the given fallbacks; data must be non-null because optJSONArray is
			// called on it directly, and ComboItem.List only passes objects.
			this.itemUUid = Utils.JSON.optString( data, "item_uuid", null );
			this.menuItemUuid = Utils.JSON.optString( data, "menu_item_uuid", null );
			this.name = Utils.JSON.optString( data, "name", null );
			this.price = Utils.JSON.optFloat( data, "price", 0.0f );
			this.quantity = Utils.JSON.optInt( data, "quantity", 0 );
			try {
				ArrayList<ModifierItem.List> modifiersList = new ArrayList<ModifierItem.List>();
				int modifiersEntryCount = 0;
				// modifiers is an array of arrays: each inner array becomes one ModifierItem.List,
				// and any entry that is not an array becomes an empty list, so positions match the
				// JSON.
				JSONArray modifiersDataList = data.optJSONArray( "modifiers");
				if (modifiersDataList!=null) {
					for (int i=0; i<modifiersDataList.length(); i++ ) {
						Object modifiersDataEntry = modifiersDataList.get(i);
						ModifierItem.List modifiersEntry = null;
						if ( modifiersDataEntry instanceof JSONArray )
							modifiersEntry = new ModifierItem.List((JSONArray) modifiersDataEntry);
						if (modifiersEntry==null)
							modifiersEntry = new ModifierItem.List();
						modifiersList.add(modifiersEntry);
						modifiersEntryCount += modifiersEntry.size();
					}
				}
				// modifiers is set only when the inner lists hold at least one entry in total, so
				// [[],[]] gives null and a non-null value always has a first sub-list.
				if (modifiersEntryCount>0)
					this.modifiers = modifiersList;
				else
					this.modifiers = null;
			} catch (JSONException e) {
				// A JSONException while reading entries is printed and leaves modifiers null,
				// because the assignment comes after the loop.
				e.printStackTrace( );
            }
		}

		public String getItemUUid() {
			return itemUUid;
		}
		public String getMenuItemUuid() {
			return menuItemUuid;
		}
		public void setMenuItemUuid(String menuItemUuid){
			this.menuItemUuid=menuItemUuid;
		}
		public String getName() {
			return name;
		}
		public float getPrice() {
			return price;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public ArrayList<ModifierItem.List> getModifiers() {
			return modifiers;
		}
		/**
		 * Rounds the combo item's own price times 100; its modifiers are not included.
		 */
		public int getPriceInCents( ){ return(Math.round( this.getPrice()  * 100.0f )); }


		static public class List extends ArrayList<ComboItem> {
			public List() {
			}

			protected List(JSONArray list) {
				this.clear();
				int jcount = (list != null) ? list.length() : 0;

				for (int jindex = 0; jindex < jcount; ++jindex) {
					// Entries that are not objects give null here and are skipped, so only object
					// entries become ComboItems.
					JSONObject jsonData = list.optJSONObject(jindex);
					if (jsonData != null) {
						ComboItem comboItem = new ComboItem(jsonData);
						this.add(comboItem);
					}
				}
			}
		}
	}


	/**
	 * A modifier with a price and quantity, whose subModifiers hold nested ModifierItem.List
	 * levels parsed recursively from its own modifiers key.
	 */
	static public class ModifierItem extends FMBaseType implements Serializable {
		//-----------------------------
		// Members
		//-----------------------------
		private String itemUUid;
		private String menuItemUuid;
		private String name;
		private float price;
		private int quantity;
		private ArrayList<List> subModifiers;

		//-----------------------------
		// Construction
		//-----------------------------
		public ModifierItem( )
		{
		}

		public ModifierItem(String itemUUid, String menuItemUuid, String name, float price, int quantity, ArrayList<ModifierItem.List> subModifiers) {
			this.itemUUid = itemUUid;
			this.menuItemUuid = menuItemUuid;
			this.name = name;
			this.price = price;
			this.quantity = quantity;
			this.subModifiers = subModifiers;
		}

		/**
		 * Builds the item with no sub-modifiers, then lets fillSubModifiers set them; data must be
		 * non-null because optJSONArray is called on it directly.
		 */
		public static ModifierItem fromJSON ( final JSONObject data ) {
			String itemUUid = Utils.JSON.optString( data, "item_uuid", null );
			String menuItemUuid = Utils.JSON.optString( data, "menu_item_uuid", null );
			String name = Utils.JSON.optString( data, "name", null );
			float price = Utils.JSON.optFloat( data, "price", 0.0f );
			int quantity = Utils.JSON.optInt( data, "quantity", 0 );
			ArrayList<ModifierItem.List> modifiersList = null;

			ModifierItem modifierItem = new ModifierItem(itemUUid, menuItemUuid, name, price, quantity, modifiersList);

			JSONArray modifiersDataList = data.optJSONArray( "modifiers");
			fillSubModifiers(modifierItem, modifiersDataList);

			return modifierItem;
		}

		private static void fillSubModifiers(ModifierItem modifierItem, JSONArray modifiersDataList){
			// Only a non-empty array sets sub-modifiers; a missing or empty one leaves them null.
			if (modifiersDataList!=null && modifiersDataList.length() > 0) {
				try {
					ArrayList<ModifierItem.List> modifiersList = new ArrayList<ModifierItem.List>();
					for (int i = 0; i < modifiersDataList.length(); i++) {
						Object modifiersDataEntry = modifiersDataList.get(i);
						ModifierItem.List modifiersEntry = null;
						// Entries that are not arrays are dropped rather than kept as empty lists,
						// so positions need not match the JSON, and a non-empty array with no
						// inner arrays still sets an empty list.
						if (modifiersDataEntry instanceof JSONArray) {
							// ModifierItem.List calls fromJSON for each object it holds, and
							// fromJSON calls back here, so nesting is followed to whatever depth
							// the JSON has.
							modifiersEntry = new ModifierItem.List((JSONArray) modifiersDataEntry);
							modifiersList.add(modifiersEntry);
						}
					}

					modifierItem.setSubModifiers(modifiersList);
				} catch (JSONException e) {
					// A JSONException while reading entries is printed and leaves sub-modifiers
					// null, because setSubModifiers runs only after the loop.
					e.printStackTrace();
				}
			}
		}

		public String getItemUUid() {
			return itemUUid;
		}
		public String getMenuItemUuid() {
			return menuItemUuid;
		}
		public void setMenuItemUuid(String menuItemUuid) {
			this.menuItemUuid = menuItemUuid;
		}
		public String getName() {
			return name;
		}
		public float getPrice() {
			return price;
		}
		public int getQuantity() { return quantity; }
		public void setQuantity(int quantity){this.quantity = quantity;}
		public void setSubModifiers(ArrayList<List> subModifiers) { this.subModifiers = subModifiers; }
		public ArrayList<List> getSubModifiers() { return subModifiers; }
		/**
		 * Rounds the modifier's own price times 100; sub-modifier prices are not added.
		 */
		public int getPriceInCents( ){ return(Math.round( this.getPrice()  * 100.0f )); }


		static public class List extends ArrayList<ModifierItem> {
			public List() {
			}

			protected List(JSONArray list) {
				this.clear();
				int jcount = (list != null) ? list.length() : 0;

				for (int jindex = 0; jindex < jcount; ++jindex) {
					JSONObject jsonData = list.optJSONObject(jindex);
					if (jsonData != null) {
						// Only object entries are parsed; any other entry is skipped.
						ModifierItem modItem = ModifierItem.fromJSON(jsonData);
						this.add(modItem);
					}
				}
			}
		}
	}

	//---------------------------------------------------------------------------------
	// Item
	//---------------------------------------------------------------------------------

	static public class Item extends FMBaseType implements Serializable {
		//-----------------------------
		// Members
		//-----------------------------
		protected String m_ItemUuid;
		protected String m_MenuItemUuid;
		/**
		 * null for ordinary products. The values delivery_fee, tax, service_charge and discount,
		 * compared ignoring case, mark the fee, tax and discount lines that getTotalQuantity and
		 * getTax single out.
		 */
		protected String m_SpecialType;
		protected String m_Name;
		protected int m_Quantity;
		protected float m_Price;
		protected float rate;
		protected String notes;
		/**
		 * One inner list per entry of the modifiers array; null when no modifier entry was parsed
		 * at all.
		 */
		protected ArrayList<ModifierItem.List> m_Modifiers;
		protected ArrayList<ComboItem.List> combos;

		//-----------------------------
		// Construction
		//-----------------------------

		protected Item( ) {}
		protected Item( final JSONObject data )
		{
			load( data );
		}

		//-----------------------------

		static public Item fromJSON( final JSONObject data )
		{
			// A null object gives a null item, which Item.List.load skips.
			Item item = ( data != null ) ? new Item( data ) : null;

			return item;
		}

		//-----------------------------
		// Loading
		//-----------------------------

		protected void load( final JSONObject data )
		{
			this.m_ItemUuid = Utils.JSON.optString( data, "item_uuid", null );
			this.m_MenuItemUuid = Utils.JSON.optString( data, "menu_item_uuid", null );
			this.m_SpecialType = Utils.JSON.optString( data, "item_special_type", null );
			this.m_Name = Utils.JSON.optString( data, "name", null );
			this.m_Price = Utils.JSON.optFloat( data, "price", 0.0f );
			this.rate = Utils.JSON.optFloat( data, "rate", 0.0f );
			this.m_Quantity = Utils.JSON.optInt( data, "quantity", 0 );
			this.notes = Utils.JSON.optString( data, "notes", null );
			// Modifiers are parsed the same way as in the ComboItem constructor: an empty
			// placeholder for each non-array entry, and null when no entry was found in total.
			try {
				ArrayList<ModifierItem.List> modifiersList = new ArrayList<ModifierItem.List>();
				int modifiersEntryCount = 0;
				JSONArray modifiersDataList = data.optJSONArray( "modifiers");
				if (modifiersDataList!=null) {
					for (int i=0; i<modifiersDataList.length(); i++ ) {
						Object modifiersDataEntry = modifiersDataList.get(i);
						ModifierItem.List modifiersEntry = null;
						if ( modifiersDataEntry instanceof JSONArray )
							modifiersEntry = new ModifierItem.List((JSONArray) modifiersDataEntry);
						if (modifiersEntry==null)
							modifiersEntry = new ModifierItem.List();
						modifiersList.add(modifiersEntry);
						modifiersEntryCount += modifiersEntry.size();
					}
				}
				if (modifiersEntryCount>0)
					this.m_Modifiers = modifiersList;
				else
					this.m_Modifiers = null;

                // combo_items follows the same array-of-arrays rule; it shares the try block, so
                // an exception while reading modifiers leaves combos null as well.
                ArrayList<ComboItem.List> combosList = new ArrayList<ComboItem.List>();
				int comboEntryCount = 0;
				JSONArray combosDataList = data.optJSONArray( "combo_items");
				if (combosDataList!=null) {
					for (int i=0; i<combosDataList.length(); i++ ) {
						Object comboDataEntry = combosDataList.get(i);
						ComboItem.List combosEntry = null;
						if ( comboDataEntry instanceof JSONArray )
							combosEntry = new ComboItem.List((JSONArray) comboDataEntry);
						if (combosEntry==null)
							combosEntry = new ComboItem.List();
						combosList.add(combosEntry);
						comboEntryCount += combosEntry.size();
					}
				}
				if (comboEntryCount>0)
					this.combos = combosList;
				else
					this.combos = null;
			} catch (JSONException e) {
                e.printStackTrace( );
            }
		}

		//-----------------------------
		// Properties
		//-----------------------------

		public String getItemUuid( ) { return( this.m_ItemUuid ); }

		public String getMenuItemUuid( ) { return( this.m_MenuItemUuid ); }

		public String getSpecialType( ) { return( this.m_SpecialType ); }

		public String getName( ) { return( this.m_Name ); }

		public int getQuantity( ) { return( this.m_Quantity ); }

		public float getPrice( ) { return( this.m_Price ); }

		public float getRate( ) { return rate; }

		public String getNotes( ) {
			return (notes);
		}

		public ArrayList<ModifierItem.List> getModifiers( ) { return this.m_Modifiers; }

		public boolean isSpecialType( ) { return( this.m_SpecialType != null ); }

		public boolean isServiceFee( ) { return(( this.m_SpecialType != null ) && ( this.m_SpecialType.compareToIgnoreCase( "delivery_fee" ) == 0 )); }

		/**
		 * Both tax and service_charge count as tax, so getTax can return a service charge and
		 * getTotalQuantity leaves such lines out.
		 */
		public boolean isTax( ) { return(( this.m_SpecialType != null ) && ( ( this.m_SpecialType.compareToIgnoreCase( "tax" ) == 0 ) ||  ( this.m_SpecialType.compareToIgnoreCase( "service_charge" ) == 0))  ); }

		public boolean isDiscount( ) { return(( this.m_SpecialType != null ) && ( this.m_SpecialType.compareToIgnoreCase( "discount" ) == 0 )); }

		public float getModifiersTotalPrice( ) {
			// Adds each modifier's price once across all sub-lists, without multiplying by
			// quantity and without nested sub-modifiers; for example, sub-lists [0.50] and [1.00,
			// 0.25] give 1.75.
			float priceMods = 0.0f;
			if (m_Modifiers != null)
				for (ModifierItem.List sublist : m_Modifiers) {
					for (ModifierItem modItem : sublist) {
						priceMods += modItem.getPrice();
					}
				}
			return priceMods;
		}

		public int getModifiersTotalPriceInCents( ){ return(Math.round( this.getModifiersTotalPrice()  * 100.0f )); }

		public float getCombosTotalPrice( ) {
			// Adds each combo item's price plus the prices of its direct modifiers, one level
			// deep; a combo at 2.00 with one modifier at 0.50 adds 2.50.
			float priceCombomodSum = 0.0f;
			if (combos != null) {
				for (ComboItem.List sublist : combos) {
					for (ComboItem comboItem : sublist) {
						priceCombomodSum += comboItem.getPrice();
						ArrayList<ModifierItem.List> comboModifiersArr = comboItem.getModifiers();
						if (comboModifiersArr != null)
							for (ModifierItem.List comboModifiers : comboModifiersArr) {
								for (ModifierItem comboModItem : comboModifiers) {
									priceCombomodSum += comboModItem.getPrice();
								}
							}
					}
				}
			}

			return priceCombomodSum;
		}

        public int getCombosTotalPriceInCents( ){ return(Math.round( this.getCombosTotalPrice()  * 100.0f )); }

        public String getDescription( ) {
			String result="";
			StringBuilder stringBuilder = new StringBuilder();
			String itemNameDelimiter = ", ";
			if (combos != null) {
				// Names come only from the first combo sub-list and the first modifier sub-list;
				// get(0) has an element because a non-null list always holds at least one
				// sub-list.
				for (ComboItem comboItem : combos.get(0)) {
					stringBuilder.append(comboItem.getName() + itemNameDelimiter);
				}
			}
			if (m_Modifiers != null) {
				for (ModifierItem modifierItem : m_Modifiers.get(0)) {
					stringBuilder.append(modifierItem.getName() + itemNameDelimiter);
				}
			}
			result = stringBuilder.toString();
			// The trailing delimiter is cut at its last occurrence. For example, combos Fries and
			// Soda plus modifier No Ice give Fries, Soda, No Ice; with neither, the result stays
			// empty.
			if (Utils.Str.isNotEmpty(result)) result = result.substring(0, result.lastIndexOf(itemNameDelimiter));
			return result;
		}

		//-----------------------------
		// Methods
		//-----------------------------


		public void setQuantity( final int value )
		{
			this.m_Quantity = value;
		}

		public int getPriceInCents( ){ return(Math.round( this.getPrice()  * 100.0f )); }


		//---------------------------------------------------------------------------------
		// List
		//---------------------------------------------------------------------------------

		static public class List extends ArrayList<Item> {
			//-----------------------------
			// Members
			//-----------------------------

			static private final long serialVersionUID = 1L;

			//-----------------------------
			// Construction
			//-----------------------------

			public List( )
			{
			}

			protected List( final JSONArray list )
			{
				load( list );
			}

			//-----------------------------

			static public Item.List fromJSON( final JSONArray list )
			{
				// A null array gives a null list, which Order.load stores in m_Items.
				Item.List items = ( list != null ) ? new Item.List( list ) : null;

				return( items );
			}

			//-----------------------------
			// Loading
			//-----------------------------

			protected void load( final JSONArray list)
			{
				this.clear( );
                int jcount = (list != null ) ? list.length( ) : 0;

				for( int jindex = 0; jindex < jcount; ++jindex ) {
					// Non-object entries become null through optJSONObject and fromJSON and are
					// skipped.
					Item item = Item.fromJSON(list.optJSONObject(jindex));
					if (item != null)
						this.add(item);
				}
			}

			//-----------------------------
			// Overrides
			//-----------------------------

			@Override
			public String toString( )
			{
				String list = "";

				if( this.size( ) > 0 )
				{
					StringBuilder name = new StringBuilder( );

					for( Item item : this )
					{
						// Writes one line per item as quantity x name, each ending in a newline,
						// so the result ends with a newline; an empty list gives an empty string.
						name.append( String.format( "%d x %s", item.getQuantity( ), item.getName( ) ) ).append( "\n" );
					}

					list = name.toString( );
				}

				return( list );
			}
		}
	}

	//---------------------------------------------------------------------------------
	// State
	//---------------------------------------------------------------------------------

	static public class State
    {
		//-----------------------------
		// Members
		//-----------------------------

		static public final int Unknown = -1;
		/**
		 * The codes are ordered so that 0 to 7 count as open in Order.isOpen, which compares
		 * against Completed; renumbering them changes which orders count as open.
		 */
		static public final int Incomplete = 0;
		static public final int Queued = 1;
		static public final int Submitting = 2;
		static public final int Submitted = 3;
		static public final int Processing = 4;
		static public final int Bumped = 5;
		static public final int Assigned = 6;
		static public final int CompletionPending = 7;
		static public final int Completed = 8;
		static public final int DeliveryFailed = 9;
		static public final int SubmissionFailed = 10;
		static public final int PaymentFailed = 11;
		static public final int OrderCancelled = 12;
		static public final int ProblemReported = 13;
		static public final int DeliveredWithoutAlcohol = 14;
		static public final int ClosedWithoutAlcohol = 15;
		static public final int PickupFailed = 16;
		static public final int REFUNDED = 17;
		static public final int PARTIALLY_REFUNDED = 18;
		static public final int REFUND_FAILED = 19;
		static public final int SETTLEMENT_FAILED = 20;

		//-----------------------------
		// Methods
		//-----------------------------

		static public int fromString( final String value )
		{
			// Returns Unknown (-1) for null and for any string not matched below; matching ignores
			// case.
			int state = Order.State.Unknown;

			if( value != null )
			{
				if( value.compareToIgnoreCase( "incomplete" ) == 0 )
				{
					state = Order.State.Incomplete;
				}
				else if( value.compareToIgnoreCase( "queued" ) == 0 )
				{
					state = Order.State.Queued;
				}
				else if( value.compareToIgnoreCase( "submitting" ) == 0 )
				{
					state = Order.State.Submitting;
				}
				else if( value.compareToIgnoreCase( "submitted" ) == 0 )
				{
					state = Order.State.Submitted;
				}
				else if( value.compareToIgnoreCase( "processing" ) == 0 )
				{
					state = Order.State.Processing;
				}
				else if( value.compareToIgnoreCase( "bumped" ) == 0 )
				{
					state = Order.State.Bumped;
				}
				else if( value.compareToIgnoreCase( "assigned" ) == 0 )
				{
					state = Order.State.Assigned;
				}
				else if( value.compareToIgnoreCase( "completion_pending" ) == 0 )
				{
					state = Order.State.CompletionPending;
				}
				else if( value.compareToIgnoreCase( "completed" ) == 0 )
				{
					state = Order.State.Completed;
				}
				else if( value.compareToIgnoreCase( "delivered_without_alcohol" ) == 0 )
				{
					state = Order.State.DeliveredWithoutAlcohol;
				}
				else if( value.compareToIgnoreCase( "closed_without_alcohol" ) == 0 )
				{
					state = Order.State.ClosedWithoutAlcohol;
				}
				else if( value.compareToIgnoreCase( "delivery_failed" ) == 0 )
				{
					state = Order.State.DeliveryFailed;
				}
				else if( value.compareToIgnoreCase( "submission_failed" ) == 0 )
				{
					state = Order.State.SubmissionFailed;
				}
				else if( value.compareToIgnoreCase( "authorization_failed" ) == 0 )
				{
					// The server string authorization_failed maps to PaymentFailed, and toString
					// writes the same string back, so this pair round-trips.
					state = Order.State.PaymentFailed;
				}
				else if( value.compareToIgnoreCase( "settlement_failed" ) == 0 )
				{
					state = SETTLEMENT_FAILED;
				}
				else if(( value.compareToIgnoreCase( "void_failed" ) == 0 ) ||
						( value.compareToIgnoreCase( "cancelled" ) == 0 ) ||
						( value.compareToIgnoreCase( "closed_by_admin" ) == 0 ))
				{
					state = Order.State.OrderCancelled;
				}
				else if( value.compareToIgnoreCase( "problem_reported" ) == 0 )
				{
					state = Order.State.ProblemReported;
				}
				else if( value.compareToIgnoreCase( "not_collected" ) == 0 )
				{
					state = PickupFailed;
				}
				else if( value.compareToIgnoreCase( "refunded" ) == 0 )
				{
					state = REFUNDED;
				}
				else if( value.compareToIgnoreCase( "partially_refunded" ) == 0 )
				{
					state = PARTIALLY_REFUNDED;
				}
				else if( value.compareToIgnoreCase( "refund_failed" ) == 0 )
				{
					state = REFUND_FAILED;
				}
			}

			return( state );
		}

		static public String toString( final int state )
		{
			// Codes without a case, Unknown among them, give an empty string rather than null,
			// unlike toDisplayString.
			String value = "";

			switch( state )
			{
				case Order.State.Incomplete:
					value = "incomplete";
					break;

				case Order.State.Queued:
					value = "queued";
					break;

				case Order.State.Submitting:
					value = "submitting";
					break;

				case Order.State.Submitted:
					value = "submitted";
					break;

				case Order.State.Processing:
					value = "processing";
					break;

				case Order.State.Bumped:
					value = "bumped";
					break;

				case Order.State.Assigned:
					value = "assigned";
					break;

				case Order.State.CompletionPending:
					value = "completion_pending";
					break;

				case Order.State.Completed:
					value = "completed";
					break;

				case Order.State.DeliveredWithoutAlcohol:
					value = "delivered_without_alcohol";
					break;

				case Order.State.ClosedWithoutAlcohol:
					value = "closed_without_alcohol";
					break;

				case Order.State.DeliveryFailed:
					value = "delivery_failed";
					break;

				case Order.State.SubmissionFailed:
					value = "submission_failed";
					break;

				case Order.State.PaymentFailed:
					value = "authorization_failed";
					break;

				case SETTLEMENT_FAILED:
					value = "settlement_failed";
					break;

				case Order.State.OrderCancelled:
					value = "cancelled";
					break;
				case Order.State.ProblemReported:
					value = "problem_reported";
					break;
				case Order.State.PickupFailed:
					value = "not_collected";
					break;
				case REFUNDED:
					value = "refunded";
					break;
				case PARTIALLY_REFUNDED:
					value = "partially_refunded";
					break;
				case REFUND_FAILED:
					value = "refund_failed";
					break;
			}

			return( value );
		}

		// Vendor types 2, 3 and 5 are delivery kinds, 1 and 4 pickup kinds; product type 2 is packaged
		static public String toDisplayString( final int state, final int vendorType, final int productType)
	{
		// Vendor types other than 1 to 5 give null, and so does any state without a case in the
		// chosen branch, such as ClosedWithoutAlcohol in all three branches or PickupFailed in
		// this first one.
		String value = null;

			if ((vendorType == 2 ) || (vendorType == 3) || (vendorType == 5))
					{
						switch( state )
						{
							case Order.State.Incomplete:
							case Order.State.Queued:
							case Order.State.Submitting:
								value = "Processing";
								break;

							case Order.State.Submitted:
							case Order.State.Processing:
								value = "Submitted";
								break;

							case Order.State.Bumped:
								value = "Being Prepared";
								break;

							case Order.State.Assigned:
								value = "En Route";
								break;

							case Order.State.CompletionPending:
								value = "Order Delivered";
								break;

							case Order.State.Completed:
								value = "Complete";
								break;

							// Only this vendor branch has labels for DeliveryFailed and
							// ProblemReported; the two pickup branches return null for them.
							case Order.State.DeliveryFailed:
								value = "Delivery Failed";
								break;

							case Order.State.SubmissionFailed:
								value = "Submission Failed";
								break;

							case Order.State.PaymentFailed:
								value = "Payment Failed";
								break;

							case Order.State.OrderCancelled:
								value = "Order Canceled";
								break;

							case Order.State.ProblemReported:
								value = "Problem Reported";
								break;

							case DeliveredWithoutAlcohol:
								value = "Delivered without alcohol";
								break;
							case REFUNDED:
								value = "Refunded";
								break;
							case PARTIALLY_REFUNDED:
								value = "Partially Refunded";
								break;
							case REFUND_FAILED:
								value = "Refund Failed";
								break;
							case SETTLEMENT_FAILED:
								value = "Settlement Failed";
								break;
						}
			}
			else if  ((vendorType == 1)||(vendorType == 4)) {
					// Product type 2 changes the pickup labels. For example, Assigned with vendor
					// type 1 reads En Route here but Ready for Pickup in the other branch, and
					// Completed reads Ready for Pickup here but Complete there.
					if(productType == 2) {
						switch (state) {
							case Order.State.Incomplete:
							case Order.State.Queued:
							case Order.State.Submitting:
								value = "Processing";
								break;

							case Order.State.Submitted:
							case Order.State.Processing:
								value = "Submitted";
								break;

							case Order.State.Bumped:
								value = "Being prepared";
								break;

							case Order.State.Assigned:
								value = "En Route";
								break;

							case Order.State.CompletionPending:
								value = "Ready for Pickup";
								break;
							case Order.State.Completed:
								value = "Ready for Pickup";
								break;

							case Order.State.SubmissionFailed:
								value = "Submission Failed";
								break;

							case Order.State.PaymentFailed:
								value = "Payment Failed";
								break;

							case Order.State.OrderCancelled:
								value = "Order Canceled";
								break;

							case DeliveredWithoutAlcohol:
								value = "Delivered without alcohol";
								break;

							case Order.State.PickupFailed:
								value = "Pickup Failed";
								break;
							case REFUNDED:
								value = "Refunded";
								break;
							case PARTIALLY_REFUNDED:
								value = "Partially Refunded";
								break;
							case REFUND_FAILED:
								value = "Refund Failed";
								break;
							case SETTLEMENT_FAILED:
								value = "Settlement Failed";
								break;
						}
					}
				else {
						switch( state )
						{
							case Order.State.Incomplete:
							case Order.State.Queued:
							case Order.State.Submitting:
								value = "Processing";
								break;

							case Order.State.Submitted:
							case Order.State.Processing:
								value = "Submitted";
								break;

							case Order.State.Bumped:
								value = "En Route";
								break;

							case Order.State.Assigned:
								value = "Ready for Pickup";
								break;

							case Order.State.CompletionPending:
								value = "Ready for Pickup";
								break;

							case Order.State.Completed:
								value = "Complete";
								break;

							case Order.State.SubmissionFailed:
								value = "Submission Failed";
								break;

							case Order.State.PaymentFailed:
								value = "Payment Failed";
								break;

							case Order.State.OrderCancelled:
								value = "Order Canceled";
								break;

							case DeliveredWithoutAlcohol:
								value = "Delivered without alcohol";
								break;

							case Order.State.PickupFailed:
								value = "Pickup Failed";
								break;
							case REFUNDED:
								value = "Refunded";
								break;
							case PARTIALLY_REFUNDED:
								value = "Partially Refunded";
								break;
							case REFUND_FAILED:
								value = "Refund Failed";
								break;
							case SETTLEMENT_FAILED:
								value = "Settlement Failed";
								break;
						}
			}
		}

		// null reaches the caller for every unlabelled combination, so callers must handle it.
		return( value );
	}
	}
}
