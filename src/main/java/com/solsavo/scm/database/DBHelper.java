/*
 * Keeps a local SQLite cache of screen label texts, feature on/off flags, customer and account
 * records, usage ranges, and power, net power, water and gas readings per account. One helper
 * instance, obtained through getInstance, creates every table in onCreate and drops and rebuilds
 * them all in onUpgrade. Labels and feature flags arrive as JSON arrays or strings; ranges and
 * readings arrive as dataset lists. For readings, the add methods first delete the account's rows
 * for the same unit code, so each call replaces that slice. The get methods return open cursors
 * filtered by account number and unit code (1 usage, 2 cost, and for water 3 GL cost), and the
 * caller must close them.
 */
package com.solsavo.scm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Labeldataset;
import com.solsavo.scm_leavenworth.dataset.NetUsagesDailydataset;
import com.solsavo.scm_leavenworth.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_leavenworth.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_leavenworth.dataset.UsageDailydataset;
import com.solsavo.scm_leavenworth.dataset.UsageHourlydataset;
import com.solsavo.scm_leavenworth.dataset.UsageMonthlydataset;
import com.solsavo.scm_leavenworth.dataset.UsageSeasonaldataset;
import com.solsavo.scm_leavenworth.dataset.UsagesRangeDataset;
import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extending SQLiteOpenHelper means the framework calls onCreate the first time the database file
 * is opened and calls onUpgrade when the version passed to the constructor is raised. Every read
 * and write below goes through the helper's connection.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * avoid redundant instance creation
	 */
	private static DBHelper mInstance = null;

	/**
	 * holds write able db instance
	 */
	private static SQLiteDatabase SCMDb;

	int To_Insert_Method = 0;

	/**
	 * DATABASE NAME
	 */
	public static final String SCM_DB = "susscmdb";

	/**
	 * Last Updated field name
	 */
	public final String SCM_LAST_UPDATED = "lastUpdated";

	/**
	 * Label Table: DB constants with table and field names
	 */
	public final String SCM_LABEL_TABLE = "labeltable";
	/**
	 * Customer Table
	 */
	public final String SCM_CUSTOMER_TABLE = "customertable";
	/**
	 * Customer Address Table
	 */
	public final String SCM_CUSTOMER_ADDRESS_TABLE = "customeraddresstable";

	/**
	 * Feature Hide Show Status Table
	 */
	public final String SCM_HIDESHOW_STATUS_TABLE = "hideshowstatustable";
	/**
	 * Usage Range Table
	 */
	public final String SCM_USAGE_RANGE_TABLE = "usagerangetable";
	/**
	 * Power Usage Minute Table
	 */
	public final String SCM_USAGE_POWER_MINUTE_TABLE = "powerminutetable";
	/**
	 * Power Usage Hourly Table
	 */
	public final String SCM_USAGE_POWER_HOURLY_TABLE = "powerhourlytable";
	/**
	 * Power Usage Daily Table
	 */
	public final String SCM_USAGE_POWER_DAILY_TABLE = "powerdailytable";
	/**
	 * Power Usage Monthly Table
	 */
	public final String SCM_USAGE_POWER_MONTHLY_TABLE = "powermonthlytable";
	/**
	 * Power Usage Seasonal Table
	 */
	public final String SCM_USAGE_POWER_SEASONAL_TABLE = "powerseasonaltable";
	/**
	 * Net Power Usage Hourly Table
	 */
	public final String SCM_USAGE_NETPOWER_HOURLY_TABLE = "netpowerhourlytable";
	/**
	 * Net Power Usage Daily Table
	 */
	public final String SCM_USAGE_NETPOWER_DAILY_TABLE = "netpowerdailytable";
	/**
	 * Net Power Usage Monthly Table
	 */
	public final String SCM_USAGE_NETPOWER_MONTHLY_TABLE = "netpowermonthlytable";
	/**
	 * Net Power Usage Seasonal Table
	 */
	public final String SCM_USAGE_NETPOWER_SEASONAL_TABLE = "netpowerseasonaltable";
	/**
	 * Water Usage Hourly Table
	 */
	public final String SCM_USAGE_WATER_HOURLY_TABLE = "waterhourlytable";
	/**
	 * Water Usage Daily Table
	 */
	public final String SCM_USAGE_WATER_DAILY_TABLE = "waterdailytable";
	/**
	 * Water Usage Monthly Table
	 */
	public final String SCM_USAGE_WATER_MONTHLY_TABLE = "watermonthlytable";
	/**
	 * Water Usage Seasonal Table
	 */
	public final String SCM_USAGE_WATER_SEASONAL_TABLE = "waterseasonaltable";
	/**
	 * Gas Usage Hourly Table
	 */
	public final String SCM_USAGE_GAS_HOURLY_TABLE = "gashourlytable";
	/**
	 * Gas Usage Daily Table
	 */
	public final String SCM_USAGE_GAS_DAILY_TABLE = "gasdailytable";
	/**
	 * Gas Usage Monthly Table
	 */
	public final String SCM_USAGE_GAS_MONTHLY_TABLE = "gasmonthlytable";
	/**
	 * Gas Usage Seasonal Table
	 */
	public final String SCM_USAGE_GAS_SEASONAL_TABLE = "gasseasonaltable";
	/**
	 * Generation Last Table
	 */
	public final String SCM_USAGE_GENERATION_LAST_TABLE = "generationlasttable";
	/**
	 * Generation Next Table
	 */
	public final String SCM_USAGE_GENERATION_NEXT_TABLE = "generationnexttable";

	/**
	 * Label Table
	 */
	public final String SCM_LABEL_CONTROLGUID = "ControlGuId";
	public final String SCM_LABEL_CONTROLID = "ControlId";
	public final String SCM_LABEL_CONTROLPLACEHOLDER = "ControlPlaceHolder";
	public final String SCM_LABEL_CONTROLTEXT = "ControlText";
	public final String SCM_LABEL_CONTROLTITLE = "ControlTitle";
	public final String SCM_LABEL_LANGUAGECODE = "LanguageCode";
	public final String SCM_LABEL_MODULEGUID = "ModuleGuId";
	public final String SCM_LABEL_ERRORMESSAGE = "ErrorMessage";
	public final String SCM_LABEL_LASTUPDATED = "LastUpdated";

	/**
	 * Customer Table
	 */
	public final String SCM_CUSTOMER_ID = "custid";
	public final String SCM_CUSTOMER_NAME = "custname";

	/**
	 * Customer Address table
	 */
	public final String SCM_CUSTOMERADDRESS_CUSTOMERID = "customerid";
	public final String SCM_CUSTOMERADDRESS_ID = "addressid";
	public final String SCM_CUSTOMERADDRESS_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_CUSTOMERADDRESS_ADDRESS = "address";

	/**
	 * Usage Range table
	 */
	public final String SCM_RANGE_ACCOUNTNUMBER = "range_accountnumber";
	/**
	 * Account number and meter type together are the filter that getrangeData and updaterangeTable
	 * use to pick rows of the range table.
	 */
	public final String SCM_RANGE_METERTYPE = "metertype";
	public final String SCM_RANGE_RANGETYPE = "rangetype";
	public final String SCM_RANGE_UNITTYPE = "unittype";
	public final String SCM_RANGE_USAGE_LOW = "usagelow";
	/**
	 * addrangeTable stores getLowRange in usagelow and getHighRange in usageaverage, so
	 * usageaverage holds the high end of a range.
	 */
	public final String SCM_RANGE_USAGE_AVERAGE = "usageaverage";

	/**
	 * Power Usage Minute Table
	 */
	public final String SCM_POWERMINUTE_DATE = "date";
	public final String SCM_POWERMINUTE_HOUR = "hour";
	public final String SCM_POWERMINUTE_ACCOUNTNUMBER = "accountnumber";
	/**
	 * In this and every reading table, unit holds the mode code the caller passes (1 usage, 2
	 * cost, 3 GL cost for water), not a unit of measure. Every reader filters on it.
	 */
	public final String SCM_POWERMINUTE_UNIT = "unit";
	/**
	 * Power Usage Hourly Table
	 */
	public final String SCM_POWERHOURLY_DATE = "date";
	public final String SCM_POWERHOURLY_HOUR = "hour";
	public final String SCM_POWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERHOURLY_UNIT = "unit";
	/**
	 * A power hourly row fills only one of usagevalue and usagecost. addpowerhourlyTable writes
	 * the reading into the column that matches the row's unit code and leaves the other column
	 * null.
	 */
	public final String SCM_POWERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERHOURLY_USAGECOST = "usagecost";
	public final String SCM_POWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERHOURLY_GENERATIONCOST = "generationcost";
	/**
	 * Power Usage Daily Table
	 */

	public final String SCM_POWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_POWERDAILY_UNIT = "unit";
	public final String SCM_POWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERDAILY_USAGECOST = "usagecost";
	public final String SCM_POWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERDAILY_GENERATIONCOST = "generationcost";
	/**
	 * Power Usage Monthly Table
	 */
	public final String SCM_POWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERMONTHLY_YEAR = "year";
	public final String SCM_POWERMONTHLY_MONTH = "month";
	public final String SCM_POWERMONTHLY_UNIT = "unit";
	public final String SCM_POWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_POWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERMONTHLY_GENERATIONCOST = "generationcost";

	/**
	 * Power Usage Seasonal Table
	 */
	public final String SCM_POWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERSEASONAL_SEASON = "season";
	public final String SCM_POWERSEASONAL_UNIT = "unit";
	public final String SCM_POWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_POWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_POWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERSEASONAL_GENERATIONCOST = "generationcost";

	/**
	 * Net Power Usage Hourly Table
	 */
	public final String SCM_NETPOWERHOURLY_DATE = "date";
	public final String SCM_NETPOWERHOURLY_HOUR = "hour";
	public final String SCM_NETPOWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERHOURLY_UNIT = "unit";
	public final String SCM_NETPOWERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERHOURLY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERHOURLY_GENERATIONCOST = "generationcost";

	/**
	 * Net Power Usage Daily Table
	 */

	public final String SCM_NETPOWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_NETPOWERDAILY_UNIT = "unit";
	public final String SCM_NETPOWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERDAILY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERDAILY_GENERATIONCOST = "generationcost";
	/**
	 * Net Power Usage Seasonal Table
	 */

	public final String SCM_NETPOWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERSEASONAL_SEASON = "season";
	public final String SCM_NETPOWERSEASONAL_UNIT = "unit";
	public final String SCM_NETPOWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_NETPOWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERSEASONAL_GENERATIONCOST = "generationcost";

	/**
	 * Net Power Usage Monthly Table
	 */
	public final String SCM_NETPOWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERMONTHLY_YEAR = "year";
	public final String SCM_NETPOWERMONTHLY_MONTH = "month";
	public final String SCM_NETPOWERMONTHLY_UNIT = "unit";
	public final String SCM_NETPOWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERMONTHLY_GENERATIONCOST = "generationcost";

	/**
	 * Water Usage Hourly Table
	 */
	public final String SCM_WATERHOURLY_DATE = "date";
	public final String SCM_WATERHOURLY_HOUR = "hour";
	public final String SCM_WATERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERHOURLY_UNIT = "unit";
	public final String SCM_WATERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERHOURLY_USAGECOST = "usagecost";
	/**
	 * usageglcost is filled only in water rows whose unit code is 3. Rows with codes 1 and 2 leave
	 * it null.
	 */
	public final String SCM_WATERHOURLY_USAGEGLCOST = "usageglcost";
	/**
	 * Water Usage Daily Table
	 */

	public final String SCM_WATERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_WATERDAILY_UNIT = "unit";
	public final String SCM_WATERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERDAILY_USAGECOST = "usagecost";
	public final String SCM_WATERDAILY_USAGEGLCOST = "usageglcost";

	/**
	 * Water Usage Monthly Table
	 */
	public final String SCM_WATERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERMONTHLY_YEAR = "year";
	public final String SCM_WATERMONTHLY_MONTH = "month";
	public final String SCM_WATERMONTHLY_UNIT = "unit";
	public final String SCM_WATERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_WATERMONTHLY_USAGEGLCOST = "usageglcost";

	/**
	 * Water Usage Seasonal Table
	 */
	public final String SCM_WATERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERSEASONAL_SEASON = "season";
	public final String SCM_WATERSEASONAL_UNIT = "unit";
	public final String SCM_WATERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_WATERSEASONAL_USAGECOST = "usagecost";
	/**
	 * In the seasonal water table the GL cost column is named generationglcost, while the hourly,
	 * daily and monthly water tables call it usageglcost. getwaterusage_SeasonalData reads it
	 * through this constant.
	 */
	public final String SCM_WATERSEASONAL_USAGEGLCOST = "generationglcost";
	public final String SCM_WATERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_WATERSEASONAL_GENERATIONCOST = "generationcost";

	/**
	 * gas Usage Hourly Table
	 */
	public final String SCM_GASHOURLY_DATE = "date";
	public final String SCM_GASHOURLY_HOUR = "hour";
	public final String SCM_GASHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASHOURLY_UNIT = "unit";
	public final String SCM_GASHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASHOURLY_USAGECOST = "usagecost";
	/**
	 * gas Usage Daily Table
	 */

	public final String SCM_GASDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_GASDAILY_UNIT = "unit";
	public final String SCM_GASDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_GASDAILY_USAGECOST = "usagecost";

	/**
	 * gas Usage Monthly Table
	 */
	public final String SCM_GASMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASMONTHLY_YEAR = "year";
	public final String SCM_GASMONTHLY_MONTH = "month";
	public final String SCM_GASMONTHLY_UNIT = "unit";
	public final String SCM_GASMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASMONTHLY_USAGECOST = "usagecost";

	/**
	 * gas Usage Seasonal Table
	 */
	public final String SCM_GASSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASSEASONAL_SEASON = "season";
	public final String SCM_GASSEASONAL_UNIT = "unit";
	public final String SCM_GASSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_GASSEASONAL_USAGECOST = "usagecost";
	public final String SCM_GASSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_GASSEASONAL_GENERATIONCOST = "generationcost";

	/**
	 * Feature Hide Show Status Fieldnames
	 */

	public final String SCM_HIDE_SHOW_FEATURE_ID = "featureid";
	public final String SCM_HIDE_SHOW_FEATURE_NAME = "featurename";
	/**
	 * status keeps whatever text the server sent. getFeatureShowStatus only tests it against True
	 * and False, ignoring case.
	 */
	public final String SCM_HIDE_SHOW_STATUS = "status";
	public final String SCM_HIDE_SHOW_LAST_UPDATED = "lastupdated";

	/**
	 * Context used to look up string resources
	 */
	private final Context context;

	/**
	 * Version 1 is compared with the version stored in the database file. Raising it makes
	 * SQLiteOpenHelper call onUpgrade on the next open, which discards all cached data. The null
	 * argument selects the default cursor factory.
	 */
	private DBHelper(Context context) {
		super(context, SCM_DB, null, 1);
		this.context = context;
	}

	/**
	 * Singleton accessor so that only one instance is kept
	 * 
	 * @param context
	 * @return
	 */
	public static DBHelper getInstance(Context context) {
		// Only the first call creates the helper, so the first caller's context is the one kept.
		// Later calls return that same instance and ignore their argument.
		if (mInstance == null) {

			mInstance = new DBHelper(context);

		}
		return mInstance;
	}

	/**
	 * @return SQLiteDatabase // This returns write-able DB
	 * */
	public SQLiteDatabase getMyWritableDatabase() {

		// The static connection is reused and a new one is opened only when none is held or the
		// held one was closed, for example by close() below.
		if ((SCMDb == null) || (!SCMDb.isOpen())) {
			SCMDb = this.getWritableDatabase();
		}

		return SCMDb;
	}

	@Override
	public void close() {
		// The helper's own connection is closed first, then the static reference is closed and
		// cleared. Clearing it makes the next getMyWritableDatabase call open a fresh connection
		// instead of handing back a closed one.
		super.close();
		if (SCMDb != null) {
			SCMDb.close();
			SCMDb = null;

		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The label table declares no primary key or unique column. Inserts with CONFLICT_IGNORE
		// therefore never skip a label, and the same label can be stored more than once.
		db.execSQL("CREATE TABLE " + SCM_LABEL_TABLE + "(" + SCM_LABEL_CONTROLGUID + " " + "VARCHAR, " + SCM_LABEL_CONTROLID + " " + "VARCHAR, " + SCM_LABEL_CONTROLPLACEHOLDER + " TEXT, " + SCM_LABEL_CONTROLTEXT + " TEXT, " + SCM_LABEL_ERRORMESSAGE + " TEXT, " + SCM_LABEL_CONTROLTITLE + " TEXT, " + SCM_LABEL_LANGUAGECODE
				+ " TEXT, " + SCM_LABEL_MODULEGUID + " TEXT, " + SCM_LABEL_LASTUPDATED + " VARCHAR)");
		// custid is the INTEGER PRIMARY KEY. A second insert with an existing id is dropped by
		// CONFLICT_IGNORE in addcustomerTable, so the stored name is not replaced.
		db.execSQL("CREATE TABLE " + SCM_CUSTOMER_TABLE + "(" + SCM_CUSTOMER_ID + " INTEGER PRIMARY KEY," + SCM_CUSTOMER_NAME + " TEXT)");
		// accountnumber is the key that the range and every reading table reference. A repeated
		// account number is ignored on insert, which keeps the first address stored for it.
		db.execSQL("CREATE TABLE " + SCM_CUSTOMER_ADDRESS_TABLE + "(" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + " INTEGER PRIMARY KEY," + SCM_CUSTOMERADDRESS_ADDRESS + " TEXT, " + SCM_CUSTOMERADDRESS_ID + " INTEGER, " + SCM_CUSTOMERADDRESS_CUSTOMERID + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_CUSTOMERADDRESS_CUSTOMERID + ") REFERENCES " + SCM_CUSTOMER_TABLE + " (" + SCM_CUSTOMER_ID + "))");
		// The range table has no key, so nothing stops two identical range rows for the same
		// account and meter type.
		db.execSQL("CREATE TABLE " + SCM_USAGE_RANGE_TABLE + "(" + SCM_RANGE_METERTYPE + " TEXT," + SCM_RANGE_RANGETYPE + " TEXT, " + SCM_RANGE_UNITTYPE + " TEXT, " + SCM_RANGE_USAGE_LOW + " TEXT, " + SCM_RANGE_USAGE_AVERAGE + " TEXT, " + SCM_RANGE_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_RANGE_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		// Reading tables store unit as INTEGER and the readings as TEXT, so values come back from
		// cursors as strings. SQLite checks the declared foreign key to the address table only
		// when foreign key enforcement is on for the connection.
		db.execSQL("CREATE TABLE " + SCM_USAGE_POWER_MINUTE_TABLE + "(" + SCM_POWERMINUTE_HOUR + " TEXT," + SCM_POWERMINUTE_DATE + " TEXT, " + SCM_POWERMINUTE_UNIT + " INTEGER, " + SCM_POWERMINUTE_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERMINUTE_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE
				+ " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		// Hourly tables keep date and hour in separate TEXT columns, and readers return them as
		// separate cursor columns.
		db.execSQL("CREATE TABLE " + SCM_USAGE_POWER_HOURLY_TABLE + "(" + SCM_POWERHOURLY_HOUR + " TEXT," + SCM_POWERHOURLY_DATE + " TEXT, " + SCM_POWERHOURLY_UNIT + " INTEGER, " + SCM_POWERHOURLY_USAGEVALUE + " TEXT, " + SCM_POWERHOURLY_USAGECOST + " TEXT, " + SCM_POWERHOURLY_GENERATIONVALUE + " TEXT, " + SCM_POWERHOURLY_GENERATIONCOST + " TEXT, "
				+ SCM_POWERHOURLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERHOURLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_POWER_DAILY_TABLE + "(" + SCM_POWERDAILY_DATEOFREADING + " TEXT, " + SCM_POWERDAILY_UNIT + " INTEGER, " + SCM_POWERDAILY_USAGEVALUE + " TEXT, " + SCM_POWERDAILY_USAGECOST + " TEXT, " + SCM_POWERDAILY_GENERATIONVALUE + " TEXT, "
				+ SCM_POWERDAILY_GENERATIONCOST + " TEXT, " + SCM_POWERDAILY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERDAILY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		// Monthly tables keep year and month as separate TEXT columns. The insert methods fill
		// them from the dataset's getYear and getMonth.
		db.execSQL("CREATE TABLE " + SCM_USAGE_POWER_MONTHLY_TABLE + "(" + SCM_POWERMONTHLY_YEAR + " TEXT, " + SCM_POWERMONTHLY_MONTH + " TEXT, " + SCM_POWERMONTHLY_UNIT + " INTEGER, " + SCM_POWERMONTHLY_USAGEVALUE + " TEXT, " + SCM_POWERMONTHLY_USAGECOST + " TEXT, "
				+ SCM_POWERMONTHLY_GENERATIONVALUE + " TEXT, " + SCM_POWERMONTHLY_GENERATIONCOST + " TEXT, " + SCM_POWERMONTHLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERMONTHLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		// Seasonal tables identify a period only by the season text, so two seasons with the same
		// name for one account and unit look alike.
		db.execSQL("CREATE TABLE " + SCM_USAGE_POWER_SEASONAL_TABLE + "(" + SCM_POWERSEASONAL_SEASON + " TEXT, " + SCM_POWERSEASONAL_UNIT + " INTEGER, " + SCM_POWERSEASONAL_USAGEVALUE + " TEXT, " + SCM_POWERSEASONAL_USAGECOST + " TEXT, " + SCM_POWERSEASONAL_GENERATIONVALUE + " TEXT, "
				+ SCM_POWERSEASONAL_GENERATIONCOST + " TEXT, " + SCM_POWERSEASONAL_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERSEASONAL_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_NETPOWER_HOURLY_TABLE + "(" + SCM_NETPOWERHOURLY_HOUR + " TEXT," + SCM_NETPOWERHOURLY_DATE + " TEXT, " + SCM_NETPOWERHOURLY_UNIT + " INTEGER, " + SCM_NETPOWERHOURLY_USAGEVALUE + " TEXT, " + SCM_NETPOWERHOURLY_USAGECOST + " TEXT, "
				+ SCM_NETPOWERHOURLY_GENERATIONVALUE + " TEXT, " + SCM_NETPOWERHOURLY_GENERATIONCOST + " TEXT, " + SCM_NETPOWERHOURLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_NETPOWERHOURLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_NETPOWER_DAILY_TABLE + "(" + SCM_NETPOWERDAILY_DATEOFREADING + " TEXT, " + SCM_NETPOWERDAILY_UNIT + " INTEGER, " + SCM_NETPOWERDAILY_USAGEVALUE + " TEXT, " + SCM_NETPOWERDAILY_USAGECOST + " TEXT, " + SCM_NETPOWERDAILY_GENERATIONVALUE + " TEXT, "
				+ SCM_NETPOWERDAILY_GENERATIONCOST + " TEXT, " + SCM_NETPOWERDAILY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_NETPOWERDAILY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_NETPOWER_MONTHLY_TABLE + "(" + SCM_NETPOWERMONTHLY_YEAR + " TEXT, " + SCM_NETPOWERMONTHLY_MONTH + " TEXT, " + SCM_NETPOWERMONTHLY_UNIT + " INTEGER, " + SCM_NETPOWERMONTHLY_USAGEVALUE + " TEXT, " + SCM_NETPOWERMONTHLY_USAGECOST + " TEXT, "
				+ SCM_NETPOWERMONTHLY_GENERATIONVALUE + " TEXT, " + SCM_NETPOWERMONTHLY_GENERATIONCOST + " TEXT, " + SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + ") REFERENCES "
				+ SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_NETPOWER_SEASONAL_TABLE + "(" + SCM_NETPOWERSEASONAL_SEASON + " TEXT, " + SCM_NETPOWERSEASONAL_UNIT + " INTEGER, " + SCM_NETPOWERSEASONAL_USAGEVALUE + " TEXT, " + SCM_NETPOWERSEASONAL_USAGECOST + " TEXT, " + SCM_NETPOWERSEASONAL_GENERATIONVALUE
				+ " TEXT, " + SCM_NETPOWERSEASONAL_GENERATIONCOST + " TEXT, " + SCM_NETPOWERSEASONAL_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_NETPOWERSEASONAL_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_WATER_HOURLY_TABLE + "(" + SCM_WATERHOURLY_HOUR + " TEXT," + SCM_WATERHOURLY_DATE + " TEXT, " + SCM_WATERHOURLY_UNIT + " INTEGER, " + SCM_WATERHOURLY_USAGEVALUE + " TEXT, " + SCM_WATERHOURLY_USAGECOST + " TEXT, " + SCM_WATERHOURLY_USAGEGLCOST
				+ " TEXT, " + SCM_WATERHOURLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_WATERHOURLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_WATER_DAILY_TABLE + "(" + SCM_WATERDAILY_DATEOFREADING + " TEXT, " + SCM_WATERDAILY_UNIT + " INTEGER, " + SCM_WATERDAILY_USAGEVALUE + " TEXT, " + SCM_WATERDAILY_USAGECOST + " TEXT, " + SCM_WATERDAILY_USAGEGLCOST + " TEXT, "
				+ SCM_WATERDAILY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_WATERDAILY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_WATER_MONTHLY_TABLE + "(" + SCM_WATERMONTHLY_YEAR + " TEXT, " + SCM_WATERMONTHLY_MONTH + " TEXT, " + SCM_WATERMONTHLY_UNIT + " INTEGER, " + SCM_WATERMONTHLY_USAGEVALUE + " TEXT, " + SCM_WATERMONTHLY_USAGECOST + " TEXT, " + SCM_WATERMONTHLY_USAGEGLCOST
				+ " TEXT, " + SCM_WATERMONTHLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_WATERMONTHLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_WATER_SEASONAL_TABLE + "(" + SCM_WATERSEASONAL_SEASON + " TEXT, " + SCM_WATERSEASONAL_UNIT + " INTEGER, " + SCM_WATERSEASONAL_USAGEVALUE + " TEXT, " + SCM_WATERSEASONAL_USAGECOST + " TEXT, " + SCM_WATERSEASONAL_USAGEGLCOST + " TEXT, "
				+ SCM_WATERSEASONAL_GENERATIONVALUE + " TEXT, " + SCM_WATERSEASONAL_GENERATIONCOST + " TEXT, " + SCM_WATERSEASONAL_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_WATERSEASONAL_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_GAS_HOURLY_TABLE + "(" + SCM_GASHOURLY_HOUR + " TEXT," + SCM_GASHOURLY_DATE + " TEXT, " + SCM_GASHOURLY_UNIT + " INTEGER, " + SCM_GASHOURLY_USAGEVALUE + " TEXT, " + SCM_GASHOURLY_USAGECOST + " TEXT, " + SCM_GASHOURLY_ACCOUNTNUMBER
				+ " INTEGER, " + " FOREIGN KEY (" + SCM_GASHOURLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_GAS_DAILY_TABLE + "(" + SCM_GASDAILY_DATEOFREADING + " TEXT, " + SCM_GASDAILY_UNIT + " INTEGER, " + SCM_GASDAILY_USAGEVALUE + " TEXT, " + SCM_GASDAILY_USAGECOST + " TEXT, " + SCM_GASDAILY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_GASDAILY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_GAS_MONTHLY_TABLE + "(" + SCM_GASMONTHLY_YEAR + " TEXT, " + SCM_GASMONTHLY_MONTH + " TEXT, " + SCM_GASMONTHLY_UNIT + " INTEGER, " + SCM_GASMONTHLY_USAGEVALUE + " TEXT, " + SCM_GASMONTHLY_USAGECOST + " TEXT, " + SCM_GASMONTHLY_ACCOUNTNUMBER
				+ " INTEGER, " + " FOREIGN KEY (" + SCM_GASMONTHLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		db.execSQL("CREATE TABLE " + SCM_USAGE_GAS_SEASONAL_TABLE + "(" + SCM_GASSEASONAL_SEASON + " TEXT, " + SCM_GASSEASONAL_UNIT + " INTEGER, " + SCM_GASSEASONAL_USAGEVALUE + " TEXT, " + SCM_GASSEASONAL_USAGECOST + " TEXT, " + SCM_GASSEASONAL_GENERATIONVALUE
				+ " TEXT, " + SCM_GASSEASONAL_GENERATIONCOST + " TEXT, " + SCM_GASSEASONAL_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_GASSEASONAL_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))");
		// The feature flag table has no key either. featureid is only an INTEGER column, which
		// shapes how AddShowStatusTable and updateStatusTable behave with repeated ids.
		db.execSQL("CREATE TABLE " + SCM_HIDESHOW_STATUS_TABLE + "(" + SCM_HIDE_SHOW_FEATURE_ID + " INTEGER, " + SCM_HIDE_SHOW_FEATURE_NAME + " VARCHAR, " + SCM_HIDE_SHOW_STATUS + " TEXT, " + SCM_HIDE_SHOW_LAST_UPDATED + " VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each table that onCreate makes is dropped here and then recreated, so a version bump
		// discards cached labels, flags, accounts and readings instead of migrating them. IF
		// EXISTS keeps a drop from failing on a table that is absent.
		db.execSQL("DROP TABLE IF EXISTS " + SCM_LABEL_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_HIDESHOW_STATUS_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_ADDRESS_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_RANGE_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MINUTE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_HOURLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_DAILY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MONTHLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_SEASONAL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_HOURLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_DAILY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_MONTHLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_SEASONAL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_HOURLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_DAILY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_MONTHLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_SEASONAL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_HOURLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_DAILY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_MONTHLY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_SEASONAL_TABLE);

		// Recreating through onCreate keeps a single schema definition for both fresh installs and
		// upgrades.
		onCreate(db);

	}

	/**
	 * Delete all rows of the given table
	 */
	public void deleteTable(String table) {
		// Passing null for both the where clause and its arguments removes every row but keeps the
		// table and its columns. The name must be one of the table constants, because it goes
		// straight into the statement.
		getWritableDatabase().delete(table, null, null);
	}

	/**
	 * Add or Update the label Table
	 * 
	 * @param jArray
	 * @return
	 */
	public int AddOrUpdateLabelTable(JSONArray jArray) {

		// Writes every object of the array as a new label row, all inside one transaction. Because
		// the table has no key, calling this twice with the same array stores each label twice.
		SQLiteDatabase db = getWritableDatabase();
		// The transaction makes the whole array one commit. Either all rows of this call are
		// stored, or, if any step throws, none are.
		db.beginTransaction();
		try {

			// An empty array skips the loop. The empty transaction is still marked successful and
			// ended.
			int length = jArray.length();

			if (length > 0) {
				for (int i = 0; i < length; i++) {
					ContentValues values = new ContentValues();
					// optJSONObject gives null for an entry that is not an object. The next
					// optString call then throws, the catch skips setTransactionSuccessful, and
					// endTransaction rolls back every row of this call.
					JSONObject jsonobject = jArray.optJSONObject(i);

					// optString returns an empty string for a missing key, so absent fields are
					// stored as empty text rather than null.
					String controlguid = jsonobject.optString("ControlGuId");
					String controlid = jsonobject.optString("ControlId");
					String controlPlaceHolder = jsonobject.optString("ControlPlaceHolder");
					String controlText = jsonobject.optString("ControlText");
					String errorMsg = jsonobject.optString("ErrorMessage");
					String controlTitle = jsonobject.optString("ControlTitle");
					String languagecode = jsonobject.optString("LanguageCode");
					String moduleguid = jsonobject.optString("ModuleGuId");
					String lastupdated = jsonobject.optString("LastUpdated");

					values.put(SCM_LABEL_CONTROLGUID, controlguid);
					values.put(SCM_LABEL_CONTROLID, controlid);
					values.put(SCM_LABEL_CONTROLPLACEHOLDER, controlPlaceHolder);
					values.put(SCM_LABEL_CONTROLTEXT, controlText);
					values.put(SCM_LABEL_ERRORMESSAGE, errorMsg);
					values.put(SCM_LABEL_CONTROLTITLE, controlTitle);
					values.put(SCM_LABEL_LANGUAGECODE, languagecode);
					values.put(SCM_LABEL_MODULEGUID, moduleguid);
					values.put(SCM_LABEL_LASTUPDATED, lastupdated);
					db.insertWithOnConflict(SCM_LABEL_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}
			}
			// This line is reached only when every row was inserted without an exception. Without
			// it, endTransaction would roll the batch back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// The result is 0 whether the rows were stored or rolled back, so callers cannot learn the
		// outcome from it.
		return 0;
	}

	/**
	 * Added Feature hide show status initially
	 * 
	 * @param hideshowjson
	 */

	public int AddShowStatusTable(String hideshowjson) {

		// Stores the flags from a JSON array string as new rows of the feature flag table, inside
		// one transaction.
		SQLiteDatabase db = getWritableDatabase();

		// A null argument throws here before any database work. An empty string returns 0 without
		// opening a transaction.
		if (!hideshowjson.equalsIgnoreCase("")) {
			db.beginTransaction();
			JSONArray array;
			try {
				// Malformed JSON throws a JSONException, which is printed by the catch below.
				array = new JSONArray(hideshowjson);
				if (array.length() > 0) {

					for (int i = 0; i < array.length(); i++) {
						ContentValues values = new ContentValues();
						JSONObject jsonobject = array.optJSONObject(i);
						String fid = jsonobject.optString("FeatureId");
						String fname = jsonobject.optString("FeatureName");
						String status = jsonobject.optString("Status");
						String lastupdatedDate = jsonobject.optString("LastUpdated");

						values.put(SCM_HIDE_SHOW_FEATURE_ID, fid);
						values.put(SCM_HIDE_SHOW_FEATURE_NAME, fname);
						values.put(SCM_HIDE_SHOW_STATUS, status);
						values.put(SCM_HIDE_SHOW_LAST_UPDATED, lastupdatedDate);

						System.out.println("feature status added at" + i);
						// The table has no unique column, so CONFLICT_IGNORE has nothing to
						// conflict on. Each call appends rows, even for a feature id already
						// stored.
						db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
					}
					Log.d("DB-HideShow: ", "feature status added in db");

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The commit happens in finally. If an entry throws midway, the rows inserted
				// before it stay committed and the rest are not written.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		// The result is 0 on every path.
		return 0;
	}

	/**
	 * Update Status of Hide show feature in Hideshowstatustable
	 * 
	 * @param hideshowjson
	 */
	public void updateStatusTable(String hideshowjson) {
		// Applies a JSON array of flags without a transaction, so each insert and update commits
		// on its own.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			// Unlike AddShowStatusTable, a null argument throws inside this outer try and is only
			// printed.
			if (!hideshowjson.equalsIgnoreCase("")) {
				JSONArray array;
				try {
					array = new JSONArray(hideshowjson);
					if (array.length() > 0) {

						for (int i = 0; i < array.length(); i++) {
							ContentValues values = new ContentValues();
							JSONObject jsonobject = array.optJSONObject(i);

							String fid = jsonobject.optString("FeatureId");
							String fname = jsonobject.optString("FeatureName");
							String status = jsonobject.optString("Status");
							String lastupdatedDate = jsonobject.optString("LastUpdated");

							values.put(SCM_HIDE_SHOW_FEATURE_ID, fid);
							values.put(SCM_HIDE_SHOW_FEATURE_NAME, fname);
							values.put(SCM_HIDE_SHOW_STATUS, status);
							values.put(SCM_HIDE_SHOW_LAST_UPDATED, lastupdatedDate);

							String where = SCM_HIDE_SHOW_FEATURE_ID + " = ?";

							// The insert always appends a row because the table has no key. The
							// update then rewrites every row with this FeatureId to the new
							// values, so all copies for one id agree. Example: id 7 stored once as
							// True, then sent as False, leaves two rows for id 7, both False.
							db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
							db.updateWithOnConflict(SCM_HIDESHOW_STATUS_TABLE, values, where, new String[] { "" + array.optJSONObject(i).optString("FeatureId") }, SQLiteDatabase.CONFLICT_IGNORE);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This log line runs on every path, whether or not anything was written.
			Log.d("DB", "label not updated finally");
		}

	}

	/**
	 * Get Feature status form feature hideshow status table
	 * 
	 * @param fName
	 * @return
	 */
	public boolean getFeatureShowStatus(String fName) {
		// Looks up the flag by feature name and reads the status of the first matching row only.
		SQLiteDatabase db = this.getReadableDatabase();
		// The default is enabled. With no row for the name, or a status other than True or False,
		// the method returns true.
		boolean isEnable = true;
		Cursor c = null;
		try {
			c = db.query(SCM_HIDESHOW_STATUS_TABLE, new String[] { SCM_HIDE_SHOW_STATUS }, SCM_HIDE_SHOW_FEATURE_NAME + "=?", new String[] { fName }, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				// A NULL status makes the equalsIgnoreCase call throw. The catch prints it and the
				// default of true is returned.
				String status = c.getString(0);
				if (status.equalsIgnoreCase("False"))
					isEnable = false;
				else if (status.equalsIgnoreCase("True"))
					isEnable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return isEnable;
	}

	/**
	 * Added Label data to local DB
	 * 
	 * @param labeldataset
	 * @return
	 */

	public int AddLabelTable(Labeldataset labeldataset) {

		// Inserts one label built from the dataset's getters. Like the JSON path, it appends a row
		// without checking for an existing guid.
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put(SCM_LABEL_CONTROLGUID, labeldataset.getControlGuId());
			values.put(SCM_LABEL_CONTROLID, labeldataset.getControlId());
			values.put(SCM_LABEL_CONTROLPLACEHOLDER, labeldataset.getControlPlaceHolder());
			values.put(SCM_LABEL_CONTROLTEXT, labeldataset.getControlText());
			values.put(SCM_LABEL_ERRORMESSAGE, labeldataset.getErrorMessage());
			values.put(SCM_LABEL_CONTROLTITLE, labeldataset.getControlTitle());
			values.put(SCM_LABEL_LANGUAGECODE, labeldataset.getLanguageCode());
			values.put(SCM_LABEL_MODULEGUID, labeldataset.getModuleGuId());
			values.put(SCM_LABEL_LASTUPDATED, labeldataset.getLastUpdated());

			// The connection is fetched again if it was closed after the first call above, for
			// example by close() on another path.
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}
			db.insertWithOnConflict(SCM_LABEL_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "label inserted finally");
		}
		return 0;
	}

	/**
	 * Update Label Table
	 * 
	 * @param labeldataset
	 */

	public void updateLabelTable(Labeldataset labeldataset) {
		// Rewrites every label row whose ControlGuId equals the dataset's guid with the dataset's
		// fields. It returns no result and never inserts a missing label.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(SCM_LABEL_CONTROLGUID, labeldataset.getControlGuId());
			values.put(SCM_LABEL_CONTROLID, labeldataset.getControlId());
			values.put(SCM_LABEL_CONTROLPLACEHOLDER, labeldataset.getControlPlaceHolder());
			values.put(SCM_LABEL_CONTROLTEXT, labeldataset.getControlText());
			values.put(SCM_LABEL_ERRORMESSAGE, labeldataset.getErrorMessage());
			values.put(SCM_LABEL_CONTROLTITLE, labeldataset.getControlTitle());
			values.put(SCM_LABEL_LANGUAGECODE, labeldataset.getLanguageCode());
			values.put(SCM_LABEL_MODULEGUID, labeldataset.getModuleGuId());
			values.put(SCM_LABEL_LASTUPDATED, labeldataset.getLastUpdated());

			String where = SCM_LABEL_CONTROLGUID + " = ?";
			// Concatenating with "" turns a null guid into the text "null". The count of rows
			// changed is only printed, never returned.
			int updated_count = db.updateWithOnConflict(SCM_LABEL_TABLE, values, where, new String[] { "" + labeldataset.getControlGuId() }, SQLiteDatabase.CONFLICT_IGNORE);

			System.out.println("update label count => " + updated_count);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "label updated finally");
		}

	}

	/**
	 * Check is Label table exists or updated
	 * 
	 * @param controlguid
	 * @param lastupdateddate
	 * @return
	 */
	public int CheckIsLabelExistsorUpdated(String controlguid, String lastupdateddate) {
		// Returns 0 when no label with the guid is stored, 1 when the server's timestamp is newer
		// or the stored one is empty, and 2 when the stored copy is as new or newer.
		Cursor cursor = null;
		int isExistsorUpdated = 0; // not exists
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String columns[] = { SCM_LABEL_CONTROLGUID, SCM_LABEL_LASTUPDATED };
			String selection = SCM_LABEL_CONTROLGUID + "= ?";

			try {

				// Grouping by ControlGuId folds duplicate rows into one result row. With
				// duplicates, SQLite returns LastUpdated from one of them.
				cursor = db.query(SCM_LABEL_TABLE, columns, selection, new String[] { controlguid }, SCM_LABEL_CONTROLGUID, null, null);

				if (cursor != null && cursor.getCount() > 0) {

					if (cursor.moveToFirst()) {
						// Index 1 is LastUpdated in the projection. A NULL stored value makes the
						// equalsIgnoreCase call throw, and the outer catch leaves the result at 0.
						String usage_updateddate = cursor.getString(1);
						if (!usage_updateddate.equalsIgnoreCase("")) {

							// The pattern reads a 12-hour clock with an AM/PM marker. Locale.US
							// makes the marker parse as AM or PM whatever the device language is.
							SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
							Date Localupdatedate;
							try {
								Localupdatedate = formatter.parse(usage_updateddate);
								Date Serverupdateddate = formatter.parse(lastupdateddate);
								System.out.println("Localupdatedate: " + Localupdatedate);
								System.out.println("Serverupdateddate: " + Serverupdateddate);
								// compareTo is positive only when the server time is strictly
								// later. Example: on the same date, stored 10:00:00 AM against
								// server 11:30:00 AM gives 1, while equal timestamps give 0 and so
								// 2.
								if (Serverupdateddate.compareTo(Localupdatedate) > 0) {
									isExistsorUpdated = 1; // to be updated
								} else {
									isExistsorUpdated = 2; // no need to update
								}
							} catch (ParseException e) {
								// If either string fails to parse, the result stays 0, the same as
								// for a missing label, even though the row exists.
								e.printStackTrace();
							}
						} else {
							// A row whose stored date is an empty string always counts as needing
							// an update.
							isExistsorUpdated = 1; // exists without a date, to be updated
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isExistsorUpdated;
	}

	/**
	 * Get Label text
	 * 
	 * @param controlid
	 * @param languagecode
	 * @return
	 */
	public String getLabelText(String controlid, String languagecode) {
		// Returns the ControlText for an id and language. Four common ids are served from static
		// fields on Constant once they have been looked up.
		SQLiteDatabase db = this.getReadableDatabase();

		// The id is compared case-insensitively with resource strings. After the first lookup, the
		// cached text is returned for any languagecode. getTagValue returns an empty string, not
		// null, so a missing label is cached as empty and not queried again while the field stays
		// set.
		if (controlid.equalsIgnoreCase(context.getString(R.string.Common_Mandatory))) {
			if (Constant.MANDATORY == null)
				Constant.MANDATORY = getTagValue(controlid, languagecode, null, db);
			return Constant.MANDATORY;
		} else if (controlid.equalsIgnoreCase(context.getString(R.string.Common_Optional))) {

			if (Constant.OPTIONAL == null)
				Constant.OPTIONAL = getTagValue(controlid, languagecode, null, db);
			return Constant.OPTIONAL;
		} else if (controlid.equalsIgnoreCase(context.getString(R.string.Common_Please_Wait))) {
			if (Constant.PLEASE_WAIT == null)
				Constant.PLEASE_WAIT = getTagValue(controlid, languagecode, null, db);
			return Constant.PLEASE_WAIT;
		} else if (controlid.equalsIgnoreCase(context.getString(R.string.Common_Message))) {
			if (Constant.MESSAGE == null)
				Constant.MESSAGE = getTagValue(controlid, languagecode, null, db);
			return Constant.MESSAGE;
		}

		else
			return getTagValue(controlid, languagecode, null, db);

	}

	/**
	 * Actual get tag value From sqlite label table
	 * 
	 * @param controlid
	 * @param languagecode
	 * @param cursor
	 * @param db
	 * @return tag value
	 */
	public String getTagValue(String controlid, String languagecode, Cursor cursor, SQLiteDatabase db) {
		// The cursor argument is overwritten by the query and closed here, so getLabelText passes
		// null for it.
		String tagvalue = "";
		try {
			// The filter needs both ControlId and LanguageCode to match. In this projection index
			// 2 is ControlText.
			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID, SCM_LABEL_CONTROLID, SCM_LABEL_CONTROLTEXT, SCM_LABEL_LANGUAGECODE }, SCM_LABEL_CONTROLID + "=? and " + SCM_LABEL_LANGUAGECODE + "=?", new String[] { controlid, languagecode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Only the first matching row is read. With no match, or on an exception, the
				// method returns an empty string.
				tagvalue = cursor.getString(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return tagvalue;
	}

	/**
	 * Runs the same lookup as getTagValue, but index 2 of this projection is ErrorMessage. It
	 * returns an empty string when nothing matches.
	 */
	public String getErrorMessageText(String controlid, String languagecode) {

		Cursor cursor = null;
		String tagvalue = "";

		SQLiteDatabase db = this.getReadableDatabase();

		try {
			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID, SCM_LABEL_CONTROLID, SCM_LABEL_ERRORMESSAGE, SCM_LABEL_LANGUAGECODE }, SCM_LABEL_CONTROLID + "=? and " + SCM_LABEL_LANGUAGECODE + "=?", new String[] { controlid, languagecode }, null, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				tagvalue = cursor.getString(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return tagvalue;

	}

	/**
	 * Stores a customer id and name. An id already present is left unchanged because the key
	 * conflict is ignored.
	 */
	public int addcustomerTable(String custid, String custname) {

		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			// The id is passed as a string into an INTEGER column. SQLite's column affinity stores
			// numeric text as an integer, so later lookups by number match it.
			values.put(SCM_CUSTOMER_ID, custid);
			values.put(SCM_CUSTOMER_NAME, custname);
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}

			db.insertWithOnConflict(SCM_CUSTOMER_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}

		return 0;
	}

	/**
	 * Parameters map, in order, to customerid, addressid, accountnumber and address. The account
	 * number is the key, so the first address stored for an account number is kept.
	 */
	public int addcustomerAddressTable(String customeraddresstableId, String customeraddresstableAddresId, String customeraddresstableAccountnumber, String customeraddresstableAddress) {

		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put(SCM_CUSTOMERADDRESS_CUSTOMERID, customeraddresstableId);
			values.put(SCM_CUSTOMERADDRESS_ID, customeraddresstableAddresId);
			values.put(SCM_CUSTOMERADDRESS_ACCOUNTNUMBER, customeraddresstableAccountnumber);
			values.put(SCM_CUSTOMERADDRESS_ADDRESS, customeraddresstableAddress);
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}
			db.insertWithOnConflict(SCM_CUSTOMER_ADDRESS_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}
		return 0;
	}

	/**
	 * Appends one range row per dataset item for the account and meter type. It does not delete
	 * earlier rows, so repeated calls add more.
	 */
	public int addrangeTable(String metertype, ArrayList<UsagesRangeDataset> rangedataset, String range_accountnumber) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			// One ContentValues is reused, but every pass overwrites all six keys, so nothing
			// carries over from the previous item.
			ContentValues values = new ContentValues();
			for (int a = 0; a < rangedataset.size(); a++) {

				values.put(SCM_RANGE_ACCOUNTNUMBER, range_accountnumber);
				values.put(SCM_RANGE_METERTYPE, metertype);
				values.put(SCM_RANGE_RANGETYPE, rangedataset.get(a).getRangeMode());
				values.put(SCM_RANGE_UNITTYPE, rangedataset.get(a).getType());
				values.put(SCM_RANGE_USAGE_LOW, rangedataset.get(a).getLowRange());
				values.put(SCM_RANGE_USAGE_AVERAGE, rangedataset.get(a).getHighRange());

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}
				db.insertWithOnConflict(SCM_USAGE_RANGE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage range insert finally");
		}
		return 0;
	}

	public void updaterangeTable(String metertype, ArrayList<UsagesRangeDataset> rangedataset, String range_accountnumber) {
		// Updates range rows selected by account number and meter type only. No new rows are
		// inserted when none match.
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();

			for (int a = 0; a < rangedataset.size(); a++) {

				values.put(SCM_RANGE_ACCOUNTNUMBER, range_accountnumber);
				values.put(SCM_RANGE_METERTYPE, metertype);
				values.put(SCM_RANGE_RANGETYPE, rangedataset.get(a).getRangeMode());
				values.put(SCM_RANGE_UNITTYPE, rangedataset.get(a).getType());
				values.put(SCM_RANGE_USAGE_LOW, rangedataset.get(a).getLowRange());
				values.put(SCM_RANGE_USAGE_AVERAGE, rangedataset.get(a).getHighRange());

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				// An exception here ends the loop. The empty catch below drops it without
				// printing, and updates already made stay in place.
				db.update(SCM_USAGE_RANGE_TABLE, values, SCM_RANGE_ACCOUNTNUMBER + " = ?" + " and " + SCM_RANGE_METERTYPE + " = ?", new String[] { range_accountnumber, metertype });
			}

		} catch (Exception e) {
		} finally {
			Log.d("DB", "usage range insert finally");
		}
	}

	// unit: 1 = usage, 2 = cost
	public int addpowerhourlyTable(String accountnumber, List<UsageHourlydataset> list, int unit) {

		// Replaces the account's power hourly rows for one unit code with the list. Example:
		// account "123", 24 items, unit 2 deletes rows with account 123 and unit 2, then inserts
		// 24 rows with unit 2, usagecost set from getUnit and usagevalue null. Unit 1 rows for
		// that account are not touched.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		// An empty list skips both the delete and the inserts, so the rows already stored for that
		// account and unit stay as they were.
		if (!list.isEmpty()) {
			try {
				// The delete is scoped to account and unit, so a cost refresh leaves usage rows
				// alone and a usage refresh leaves cost rows alone.
				db.delete(SCM_USAGE_POWER_HOURLY_TABLE, SCM_POWERHOURLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_POWERHOURLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				// The unit stays fixed for the whole call, so each pass sets the same keys and
				// fully replaces the previous item's values.
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_POWERHOURLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_POWERHOURLY_DATE, list.get(a).getDateOfReading());
					values.put(SCM_POWERHOURLY_HOUR, list.get(a).getHourly());
					values.put(SCM_POWERHOURLY_UNIT, unit);
					// A unit code other than 1 or 2 still deletes and inserts rows, but the rows
					// carry only account, date, hour and unit, with no reading.
					if (unit == 1) {
						values.put(SCM_POWERHOURLY_USAGEVALUE, list.get(a).getUnit());
					} else if (unit == 2) {
						values.put(SCM_POWERHOURLY_USAGECOST, list.get(a).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					// The inserts run without a transaction and each commits alone. An exception
					// midway leaves the delete and the earlier inserts in effect.
					db.insertWithOnConflict(SCM_USAGE_POWER_HOURLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power hourly insert finally");
			}

		}
		return 0;
	}

	/**
	 * Works like addpowerhourlyTable, but rows are keyed by reading date only. getTotalValue goes
	 * into usagevalue for unit 1 or usagecost for unit 2.
	 */
	public int addpowerdailyTable(String accountnumber, List<UsageDailydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				// The account's existing daily rows for this unit code are cleared before the list
				// is written back.
				db.delete(SCM_USAGE_POWER_DAILY_TABLE, SCM_POWERDAILY_ACCOUNTNUMBER + "= ?" + " and " + SCM_POWERDAILY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_POWERDAILY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_POWERDAILY_DATEOFREADING, list.get(a).getDateOfReading());
					values.put(SCM_POWERDAILY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_POWERDAILY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_POWERDAILY_USAGECOST, list.get(a).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_POWER_DAILY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power daily insert finally");
			}

		}
		return 0;
	}

	/**
	 * Works like the power daily method, with year and month columns in place of a date. The
	 * monthly total goes to the column chosen by the unit code.
	 */
	public int addpowermonthlyTable(String accountnumber, List<UsageMonthlydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_POWER_MONTHLY_TABLE, SCM_POWERMONTHLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_POWERMONTHLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_POWERMONTHLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_POWERMONTHLY_MONTH, list.get(a).getMonth());
					values.put(SCM_POWERMONTHLY_YEAR, list.get(a).getYear());
					values.put(SCM_POWERMONTHLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_POWERMONTHLY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_POWERMONTHLY_USAGECOST, list.get(a).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_POWER_MONTHLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power monthly insert finally");
			}

		}
		return 0;
	}

	/**
	 * Writes one row per season name, again replacing only the rows of this account and unit code.
	 */
	public int addpowerseasonalTable(String accountnumber, List<UsageSeasonaldataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_POWER_SEASONAL_TABLE, SCM_POWERSEASONAL_ACCOUNTNUMBER + "= ?" + " and " + SCM_POWERSEASONAL_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_POWERSEASONAL_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_POWERSEASONAL_SEASON, list.get(a).getSeasonName());
					values.put(SCM_POWERSEASONAL_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_POWERSEASONAL_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_POWERSEASONAL_USAGECOST, list.get(a).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_POWER_SEASONAL_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power seasonal insert finally");
			}

		}
		return 0;
	}

	/**
	 * Each net power row carries two readings, usage and generation, from the same dataset item.
	 * Unit 1 writes both into the value columns and unit 2 into the cost columns.
	 */
	public int addnetpowerhourlyTable(String accountnumber, List<NetUsagesHourlydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_NETPOWER_HOURLY_TABLE, SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_NETPOWERHOURLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_NETPOWERHOURLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_NETPOWERHOURLY_DATE, list.get(a).getDateOfReading());
					values.put(SCM_NETPOWERHOURLY_HOUR, list.get(a).getHourly());
					values.put(SCM_NETPOWERHOURLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_NETPOWERHOURLY_USAGEVALUE, list.get(a).getUsage());
						// Generation is set next to usage on every pass, so each stored row has
						// both columns of the chosen kind filled.
						values.put(SCM_NETPOWERHOURLY_GENERATIONVALUE, list.get(a).getGeneration());
					} else if (unit == 2) {
						values.put(SCM_NETPOWERHOURLY_USAGECOST, list.get(a).getUsage());
						values.put(SCM_NETPOWERHOURLY_GENERATIONCOST, list.get(a).getGeneration());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_NETPOWER_HOURLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power hourly insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the daily form of the net power write. Rows are keyed by reading date and unit code,
	 * with usage and generation stored side by side.
	 */
	public int addnetpowerdailyTable(String accountnumber, List<NetUsagesDailydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_NETPOWER_DAILY_TABLE, SCM_NETPOWERDAILY_ACCOUNTNUMBER + "= ?" + " and " + SCM_NETPOWERDAILY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_NETPOWERDAILY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_NETPOWERDAILY_DATEOFREADING, list.get(a).getDateOfReading());
					values.put(SCM_NETPOWERDAILY_UNIT, unit);

					if (unit == 1) {
						values.put(SCM_NETPOWERDAILY_USAGEVALUE, list.get(a).getUsage());
						values.put(SCM_NETPOWERDAILY_GENERATIONVALUE, list.get(a).getGeneration());
					} else if (unit == 2) {
						values.put(SCM_NETPOWERDAILY_USAGECOST, list.get(a).getUsage());
						values.put(SCM_NETPOWERDAILY_GENERATIONCOST, list.get(a).getGeneration());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_NETPOWER_DAILY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power daily insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the monthly form of the net power write, with year and month columns. The rest of
	 * the flow matches addnetpowerhourlyTable.
	 */
	public int addnetpowermonthlyTable(String accountnumber, List<NetUsagesMonthlydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_NETPOWER_MONTHLY_TABLE, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_NETPOWERMONTHLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_NETPOWERMONTHLY_MONTH, list.get(a).getMonth());
					values.put(SCM_NETPOWERMONTHLY_YEAR, list.get(a).getYear());
					values.put(SCM_NETPOWERMONTHLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_NETPOWERMONTHLY_USAGEVALUE, list.get(a).getUsage());
						values.put(SCM_NETPOWERMONTHLY_GENERATIONVALUE, list.get(a).getGeneration());
					} else if (unit == 2) {
						values.put(SCM_NETPOWERMONTHLY_USAGECOST, list.get(a).getUsage());
						values.put(SCM_NETPOWERMONTHLY_GENERATIONCOST, list.get(a).getGeneration());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_MONTHLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power monthly insert finally");
			}

		}
		return 0;
	}

	// unit: 1 = usage, 2 = cost, 3 = GL cost
	public int addwaterhourlyTable(String accountnumber, List<UsageHourlydataset> list, int unit) {

		// Water has a third unit code. Code 3 stores the hourly reading in usageglcost, and codes
		// 1 and 2 behave as in addpowerhourlyTable.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_HOURLY_TABLE, SCM_WATERHOURLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_WATERHOURLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_WATERHOURLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_WATERHOURLY_DATE, list.get(a).getDateOfReading());
					values.put(SCM_WATERHOURLY_HOUR, list.get(a).getHourly());
					values.put(SCM_WATERHOURLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_WATERHOURLY_USAGEVALUE, list.get(a).getUnit());
					} else if (unit == 2) {
						values.put(SCM_WATERHOURLY_USAGECOST, list.get(a).getUnit());
					} else if (unit == 3) {
						values.put(SCM_WATERHOURLY_USAGEGLCOST, list.get(a).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_WATER_HOURLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water hourly insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the daily form of the water write. The three unit codes pick usagevalue, usagecost
	 * or usageglcost for the day's total.
	 */
	public int addwaterdailyTable(String accountnumber, List<UsageDailydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_DAILY_TABLE, SCM_WATERDAILY_ACCOUNTNUMBER + "= ?" + " and " + SCM_WATERDAILY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_WATERDAILY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_WATERDAILY_DATEOFREADING, list.get(a).getDateOfReading());
					values.put(SCM_WATERDAILY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_WATERDAILY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_WATERDAILY_USAGECOST, list.get(a).getTotalValue());
					} else if (unit == 3) {
						values.put(SCM_WATERDAILY_USAGEGLCOST, list.get(a).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_WATER_DAILY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water daily insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the monthly form of the water write. Rows for the account and unit are cleared, then
	 * one row per month is written into the column chosen by the code.
	 */
	public int addwatermonthlyTable(String accountnumber, List<UsageMonthlydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_MONTHLY_TABLE, SCM_WATERMONTHLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_WATERMONTHLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_WATERMONTHLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_WATERMONTHLY_MONTH, list.get(a).getMonth());
					values.put(SCM_WATERMONTHLY_YEAR, list.get(a).getYear());
					values.put(SCM_WATERMONTHLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_WATERMONTHLY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_WATERMONTHLY_USAGECOST, list.get(a).getTotalValue());
					} else if (unit == 3) {
						values.put(SCM_WATERMONTHLY_USAGEGLCOST, list.get(a).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_WATER_MONTHLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water monthly insert finally");
			}

		}
		return 0;
	}

	/**
	 * Gas datasets expose their date through getUsageDate rather than getDateOfReading. Apart from
	 * that, this follows addpowerhourlyTable, with unit codes 1 and 2 only.
	 */
	public int addgashourlyTable(String accountnumber, List<Usages_Gas_Hourly_dataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_HOURLY_TABLE, SCM_GASHOURLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_GASHOURLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_GASHOURLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_GASHOURLY_DATE, list.get(a).getUsageDate());
					values.put(SCM_GASHOURLY_HOUR, list.get(a).getHourly());
					values.put(SCM_GASHOURLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_GASHOURLY_USAGEVALUE, list.get(a).getUnit());
					} else if (unit == 2) {
						values.put(SCM_GASHOURLY_USAGECOST, list.get(a).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_GAS_HOURLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas hourly insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the daily form of the gas write. getUsageDate fills dateofreading and getTotalValue
	 * fills the column chosen by the unit code.
	 */
	public int addgasdailyTable(String accountnumber, List<Usages_Gas_Dailydataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_DAILY_TABLE, SCM_GASDAILY_ACCOUNTNUMBER + "= ?" + " and " + SCM_GASDAILY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_GASDAILY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_GASDAILY_DATEOFREADING, list.get(a).getUsageDate());
					values.put(SCM_GASDAILY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_GASDAILY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_GASDAILY_USAGECOST, list.get(a).getTotalValue());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_GAS_DAILY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas daily insert finally");
			}

		}
		return 0;
	}

	/**
	 * This is the monthly form of the gas write, keyed by year and month. Rows outside this
	 * account and unit code are untouched.
	 */
	public int addgasmonthlyTable(String accountnumber, List<Usages_Gas_Monthly_dataset> list, int unit) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = null;
		if (!list.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_MONTHLY_TABLE, SCM_GASMONTHLY_ACCOUNTNUMBER + "= ?" + " and " + SCM_GASMONTHLY_UNIT + "= ?", new String[] { accountnumber, String.valueOf(unit) });
				values = new ContentValues();
				for (int a = 0; a < list.size(); a++) {

					values.put(SCM_GASMONTHLY_ACCOUNTNUMBER, accountnumber);
					values.put(SCM_GASMONTHLY_MONTH, list.get(a).getMonth());
					values.put(SCM_GASMONTHLY_YEAR, list.get(a).getYear());
					values.put(SCM_GASMONTHLY_UNIT, unit);
					if (unit == 1) {
						values.put(SCM_GASMONTHLY_USAGEVALUE, list.get(a).getTotalValue());
					} else if (unit == 2) {
						values.put(SCM_GASMONTHLY_USAGECOST, list.get(a).getTotalValue());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}
					db.insertWithOnConflict(SCM_USAGE_GAS_MONTHLY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas monthly insert finally");
			}

		}
		return 0;
	}

	/**
	 * Returns an open cursor the caller must close. Column order is account, meter type, range
	 * type, unit type, low, then the high value stored as usageaverage.
	 */
	public Cursor getrangeData(String metertype, String accountnumber) {

		Cursor cd = null;
		SQLiteDatabase db = this.getReadableDatabase();
		cd = db.query(SCM_USAGE_RANGE_TABLE, new String[] { SCM_RANGE_ACCOUNTNUMBER, SCM_RANGE_METERTYPE, SCM_RANGE_RANGETYPE, SCM_RANGE_UNITTYPE, SCM_RANGE_USAGE_LOW, SCM_RANGE_USAGE_AVERAGE }, SCM_RANGE_ACCOUNTNUMBER + "=? and " + SCM_RANGE_METERTYPE + "=?", new String[] { accountnumber, metertype }, null, null, null);
		return cd;
	}

	/**
	 * Both branches run the same query on the minute table. Any unit code other than 1 or 2
	 * returns null, so callers must check for null before using the cursor.
	 */
	public Cursor getpowerusage_minuteData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] { SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR, SCM_POWERMINUTE_DATE, SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER + "=? and " + SCM_POWERMINUTE_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] { SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR, SCM_POWERMINUTE_DATE, SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER + "=? and " + SCM_POWERMINUTE_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * Returns an open cursor with columns account, hour, date, reading and unit. The reading at
	 * index 3 is usagevalue for unit 1 and usagecost for unit 2, and other codes return null.
	 */
	public Cursor getpowerusage_hourlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			// The unit column is INTEGER while the argument is passed as text. SQLite applies the
			// column's numeric affinity to the bound text, so "1" matches a stored 1, and the same
			// holds for the account number.
			cd = db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] { SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR, SCM_POWERHOURLY_DATE, SCM_POWERHOURLY_USAGEVALUE, SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_POWERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] { SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR, SCM_POWERHOURLY_DATE, SCM_POWERHOURLY_USAGECOST, SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_POWERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The daily cursor holds account, reading date, the reading at index 2 and unit. The reading
	 * is usage or cost as chosen by the code, and other codes return null.
	 */
	public Cursor getpowerusage_dailyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] { SCM_POWERDAILY_ACCOUNTNUMBER, SCM_POWERDAILY_DATEOFREADING, SCM_POWERDAILY_USAGEVALUE, SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_POWERDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] { SCM_POWERDAILY_ACCOUNTNUMBER, SCM_POWERDAILY_DATEOFREADING, SCM_POWERDAILY_USAGECOST, SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_POWERDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The monthly cursor holds account, year, month, the reading at index 3 and unit. Codes other
	 * than 1 or 2 return null.
	 */
	public Cursor getpowerusage_monthlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] { SCM_POWERMONTHLY_ACCOUNTNUMBER, SCM_POWERMONTHLY_YEAR, SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGEVALUE, SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_POWERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] { SCM_POWERMONTHLY_ACCOUNTNUMBER, SCM_POWERMONTHLY_YEAR, SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGECOST, SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_POWERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}
		return c;
	}

	/**
	 * The seasonal cursor holds account, season, the reading at index 2 and unit. Codes other than
	 * 1 or 2 return null.
	 */
	public Cursor getpowerusage_SeasonalData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] { SCM_POWERSEASONAL_ACCOUNTNUMBER, SCM_POWERSEASONAL_SEASON, SCM_POWERSEASONAL_USAGEVALUE, SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_POWERSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] { SCM_POWERSEASONAL_ACCOUNTNUMBER, SCM_POWERSEASONAL_SEASON, SCM_POWERSEASONAL_USAGECOST, SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_POWERSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}
		return c;
	}

	/**
	 * The net power hourly cursor holds account, hour, date, usage at index 3, generation at index
	 * 4 and unit. Value or cost columns are chosen by the code.
	 */
	public Cursor getnetpowerusage_hourlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] { SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR, SCM_NETPOWERHOURLY_DATE, SCM_NETPOWERHOURLY_USAGEVALUE, SCM_NETPOWERHOURLY_GENERATIONVALUE, SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] { SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR, SCM_NETPOWERHOURLY_DATE, SCM_NETPOWERHOURLY_USAGECOST, SCM_NETPOWERHOURLY_GENERATIONCOST, SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The net power daily cursor holds account, reading date, the usage value or cost at index 2
	 * and unit. Codes other than 1 or 2 return null.
	 */
	public Cursor getnetpowerusage_dailyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] { SCM_NETPOWERDAILY_ACCOUNTNUMBER, SCM_NETPOWERDAILY_DATEOFREADING, SCM_NETPOWERDAILY_USAGEVALUE, SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] { SCM_NETPOWERDAILY_ACCOUNTNUMBER, SCM_NETPOWERDAILY_DATEOFREADING, SCM_NETPOWERDAILY_USAGECOST, SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The net power monthly cursor holds account, year, month, usage at index 3, generation at
	 * index 4 and unit, as chosen by the code.
	 */
	public Cursor getnetpowerusage_monthlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] { SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR, SCM_NETPOWERMONTHLY_MONTH, SCM_NETPOWERMONTHLY_USAGEVALUE, SCM_NETPOWERMONTHLY_GENERATIONVALUE, SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] { SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR, SCM_NETPOWERMONTHLY_MONTH, SCM_NETPOWERMONTHLY_USAGECOST, SCM_NETPOWERMONTHLY_GENERATIONCOST, SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * Water readers accept code 3 as well. It returns usageglcost at index 3 of the hourly cursor,
	 * and any other code returns null.
	 */
	public Cursor getwaterusage_hourlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEVALUE, SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGECOST, SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 3) {
			cd = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEGLCOST, SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	public Cursor getwaterusage_dailyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			// The filter uses the hourly unit constant, whose value "unit" is also the daily water
			// table's column name. The reading sits at index 2.
			cd = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGEVALUE, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGECOST, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 3) {
			cd = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGEGLCOST, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The monthly water cursor holds account, year, month, the reading for codes 1 to 3 at index 3
	 * and unit. Other codes return null.
	 */
	public Cursor getwaterusage_monthlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEVALUE, SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGECOST, SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 3) {
			cd = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEGLCOST, SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The seasonal water cursor holds account, season, the reading at index 2 and unit. Code 3
	 * reads the generationglcost column through the GL cost constant.
	 */
	public Cursor getwaterusage_SeasonalData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER, SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGEVALUE, SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER, SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGECOST, SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 3) {
			cd = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER, SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGEGLCOST, SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The gas hourly cursor holds account, hour, date, the reading at index 3 and unit. Only codes
	 * 1 and 2 are handled, and others return null.
	 */
	public Cursor getgasusage_hourlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] { SCM_GASHOURLY_ACCOUNTNUMBER, SCM_GASHOURLY_HOUR, SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGEVALUE, SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER + "=? and " + SCM_GASHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] { SCM_GASHOURLY_ACCOUNTNUMBER, SCM_GASHOURLY_HOUR, SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGECOST, SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER + "=? and " + SCM_GASHOURLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The gas daily cursor holds account, reading date, the reading at index 2 and unit. Other
	 * codes return null.
	 */
	public Cursor getgasusage_dailyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER, SCM_GASDAILY_DATEOFREADING, SCM_GASDAILY_USAGEVALUE, SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER + "=? and " + SCM_GASDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER, SCM_GASDAILY_DATEOFREADING, SCM_GASDAILY_USAGECOST, SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER + "=? and " + SCM_GASDAILY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The gas monthly cursor holds account, year, month, the reading at index 3 and unit. Other
	 * codes return null.
	 */
	public Cursor getgasusage_monthlyData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] { SCM_GASMONTHLY_ACCOUNTNUMBER, SCM_GASMONTHLY_YEAR, SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGEVALUE, SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_GASMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] { SCM_GASMONTHLY_ACCOUNTNUMBER, SCM_GASMONTHLY_YEAR, SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGECOST, SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_GASMONTHLY_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

	/**
	 * The gas seasonal cursor holds account, season, a reading column at index 2 and unit,
	 * filtered by the given code. Codes other than 1 or 2 return null, and the caller must close
	 * the cursor.
	 */
	public Cursor getgasusage_SeasonalData(String accountnumber, int unit) {
		Cursor cd = null;
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			cd = db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] { SCM_GASSEASONAL_ACCOUNTNUMBER, SCM_GASSEASONAL_SEASON, SCM_GASSEASONAL_USAGEVALUE, SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_GASSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		} else if (unit == 2) {
			cd = db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] { SCM_GASSEASONAL_ACCOUNTNUMBER, SCM_GASSEASONAL_SEASON, SCM_GASSEASONAL_USAGEVALUE, SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_GASSEASONAL_UNIT + "=?", new String[] { accountnumber, String.valueOf(unit) }, null, null, null);
			c = cd;
		}

		return c;
	}

}
