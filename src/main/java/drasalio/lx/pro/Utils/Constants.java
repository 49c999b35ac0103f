/*
 * Holds process-wide static values: fixed string keys, status and colour labels, and mutable flags
 * and lists that any class can read or reassign. The mutable fields are not synchronized, so each
 * holds whatever the last writer set. The lists start empty when the class loads. WebApi reads
 * FcmId when it builds its login-type requests, so FcmId must be assigned before those calls.
 */
package drasalio.lx.pro.Utils;

import java.util.ArrayList;

public class Constants {

	/**
	 * Starts null. WebApi appends it as the udid query value, so if it is never set, the literal
	 * text null is sent.
	 */
	public static String FcmId;

	/**
	 * A primitive field, so it defaults to false and can never be null, unlike the boxed flags
	 * below.
	 */
	public static boolean IsForgotPassword;

	/**
	 * In most of these key constants the value is the name without the PREF_ prefix, e.g.
	 * PREF_MobileNo is "MobileNo". PREF_SelUnitType maps to "UnitType", though, so search by value
	 * rather than by name when tracing a key.
	 */
	public static final String PREF_MobileNo = "MobileNo";
	public static final String PREF_AboutUsUrl = "AboutUsUrl";
	public static final String PREF_SupportUrl = "SupportUrl";
	/**
	 * These status labels are not final, so any code can reassign them, and every later comparison
	 * against them sees the new text.
	 */
	public static String Running="RUNNING";
	public static String Idle="IDLE";
	public static String Offline="OFFLINE";
	public static String Stop="STOPPED";
	/**
	 * These flags are boxed Boolean objects set to false, so unboxing one after it has been set to
	 * null would throw NullPointerException.
	 */
	public static Boolean IsRunningCheck=false;
	public static Boolean IsIdleCheck=false;
	public static Boolean IsStopCheck=false;
	public static Boolean IsOfflineCheck=false;
	public static Boolean IsBothCheck=false;

	public static Boolean IsReadCheck=false;
	public static Boolean IsUnreadCheck=false;

	public static final String PREF_AllVehicleIds = "AllVehicleIds";

	public static final String PREF_DefaultServiceInterval = "DefaultServiceInterval";

	public static final String PREF_VehicleListApiServiceInterval = "VehicleListApiServiceInterval";
	public static final String PREF_LocationsApiServiceInterval = "LocationsApiServiceInterval";
	public static final String PREF_SummaryApiServiceInterval = "SummaryApiServiceInterval";

	public static final String PREF_BackgroundPageInterval = "BackgroundPageInterval";

	public static final String PREF_BackgroundServiceInterval = "BackgroundServiceInterval";
	public static final String PREF_BackgroundServicePageSize = "BackgroundServicePageSize";

	public static final String PREF_LastLocationsSyncDate = "LastLocationsSyncDate";

	public static final String PREF_LastSummarySyncDate = "LastSummarySyncDate";

	public static final String PREF_SummaryDateRangeDays = "SummaryDateRangeDays";

	public static final String PREF_SummaryDataMaxDays = "SummaryDataMaxDays";

	public static final String PREF_SummaryMaxUserCount = "SummaryMaxUserCount";

	public static final String PREF_LocationsDateRangeDays = "LocationsDateRangeDays";

	public static final String PREF_LocationsDataMaxDays = "LocationsDataMaxDays";

	public static final String PREF_LocationsMaxUserCount = "LocationsMaxUserCount";

	public static final String PREF_MessagesDateRangeDays = "MessagesDateRangeDays";

	public static final String PREF_MessagesDataMaxDays = "MessagesDataMaxDays";

	public static final String PREF_MessagesMaxUserCount = "MessagesMaxUserCount";

	public static final String PREF_DistanceUnit = "DistanceUnit";

	public static final String PREF_TimeUnit = "TimeUnit";

	public static final String PREF_SpeedUnit = "SpeedUnit";

	public static final String PREF_Logo = "Logo";

	public static final String PREF_CustomerName = "CustomerName";

	public static final String PREF_DashboardShowThisWeekButton = "DashboardShowThisWeekButton";

	public static final String PREF_DashboardShowThisMonthButton = "DashboardShowThisMonthButton";

	public static final String PREF_FeedbackPageUrl = "FeedbackPageUrl";

	/**
	 * Unlike the other PREF_ keys, PREF_MapIcon and PREF_SelUnitType are not final, so reassigning
	 * one changes the key that every later reader uses.
	 */
	public static String PREF_MapIcon = "MapIcon";

	public static String PREF_SelUnitType="UnitType";

	public static final String PREF_SupportPhoneNumber="SupportPhoneNumber";

	//For Tag View
	public static final String TagViewId = "TagViewId";
	public static final String TagViewName = "TagViewName";

	public static final String PREF_LastSyncDate = "LastSyncDate";

	public static String VEHICLE_ID="vehicleID";

	public static String VEHICLE_NAME="vehicleName";

	public static String ADDRESS="address";

	public static String SINGLE="SINGLE";

	//Alert color
	public static String RED="RED";
	public static String YELLOW="YELLOW";
	public static String GREEN="GREEN";
	public static String GREY="GREY";

	/**
	 * These shared lists are created once at class load and never replaced here. Callers mutate
	 * them in place, and ArrayList gives no synchronization between threads.
	 */
	public static ArrayList<String> lstgroupname=new ArrayList<String>();

	public static ArrayList<String> lstalertmessagetype=new ArrayList<String>();

	/**
	 * Holds Long values, so lookups with contains or remove(Object) must pass a Long, not an int.
	 */
	public static ArrayList<Long> lstSelectedAlerts=new ArrayList<Long>();

	public static boolean IsChangePin=false;

	//Long Press Alert
	public static boolean IsLongAlertPressed=false;

	public static String OverSpeeding="Overspeeding";
}
