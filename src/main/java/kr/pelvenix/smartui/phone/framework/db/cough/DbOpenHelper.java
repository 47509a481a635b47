/*
 * Defines the app's local SQLite schema through Android's SQLiteOpenHelper. onCreate builds six
 * tables, two unique indexes and seed rows, and onUpgrade drops everything and rebuilds it.
 * SQLiteOpenHelper decides which one runs: onCreate when the database file is new, and onUpgrade
 * when the version stored in the file is below the one passed to the constructor.
 */
package kr.pelvenix.smartui.phone.framework.db.cough;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

	//--------------------------------------------------------------------------------
	// Initialization
	//--------------------------------------------------------------------------------

	//　Constructor
	public DbOpenHelper(Context context) {

		// The database file goes in the app's private database directory. Null selects the default
		// cursor factory. Version 1 is compared with the version stored in the file, so raising it
		// runs onUpgrade on existing installs.
		super(context, "kr.pelvenix.smartui.phone.db", null, 1);
	}

	/**
	 * SQLiteOpenHelper calls this inside a transaction, so if any statement throws, no table or
	 * seed row remains. SQLite maps nchar, nvarchar, tinyint and bool onto its type affinities and
	 * does not enforce the declared lengths.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// TbCommonCodeCateg Table
		db.execSQL(	"CREATE TABLE TbCommonCodeCateg("+
				"Code   		nchar(2)   	  	NOT NULL,"+
				"Name      		nvarchar(40)   	NOT NULL,"+
				"CONSTRAINT PkCommonCodeCateg PRIMARY KEY (Code));"
				);	

		// TbCommonCode Table
		db.execSQL("CREATE TABLE TbCommonCode("+
				"CategCd   	nchar(2)      		NOT NULL,"+
				"Code      	nchar(2)    		NOT NULL,"+
				"Name    	nvarchar(40)        NOT NULL,"+
				"CONSTRAINT PkCommonCodeCateg PRIMARY KEY (CategCd, Code));"
				);	

		// TbHospital Table
		db.execSQL("CREATE TABLE TbHospital("+
				"Code   	nvarchar(8)     	NOT NULL,"+
				"Name      	nvarchar(40)    	NOT NULL,"+
				"Remark    	nvarchar(100)      	NULL,"+
				"UseYn     	nchar(1)          	NOT NULL,"+
				"CONSTRAINT PkHospital PRIMARY KEY (Code));"
				);	

		// TbPatient Table
		db.execSQL("CREATE TABLE TbPatient ("+
				"No           		integer       	PRIMARY KEY AUTOINCREMENT,"+
				"Id           		nvarchar(10)    NOT NULL,"+
				"Name         		nvarchar(20)  	NOT NULL,"+
				"Age          		tinyint       	NULL,"+
				"Gender       		nvarchar(2)   	NOT NULL,"+
				"Height       		tinyint       	NULL,"+
				"Weigh        		tinyint       	NULL,"+
				"Diagnosis    		nvarchar(50)  	NULL,"+
				"HospitalCd   		nvarchar(8)     NOT NULL,"+
				"regDTime      		datetime        NOT NULL"+
				");"
				);	
		// A patient Id is unique only within one hospital. The same Id may appear under two
		// HospitalCd values, but inserting an existing (HospitalCd, Id) pair fails with a
		// constraint error.
		db.execSQL("CREATE UNIQUE INDEX UkTbPatient"+
				" ON TbPatient (HospitalCd, Id);"
				);	

		//TbMonitoredData Table 
		db.execSQL("CREATE TABLE TbMonitoredData("+
				"No                	integer     	PRIMARY KEY AUTOINCREMENT,"+
				"Name              	nvarchar(100)   NOT NULL,"+
				"InhalePressure    	tinyint        	NOT NULL,"+
				"ExhalePressure    	tinyint        	NOT NULL,"+
				"InhaleTime        	float        	NOT NULL,"+
				"ExhaleTime        	float        	NOT NULL,"+
				"PauseTime         	float        	NOT NULL,"+
				"RunCycle          	tinyint        	NOT NULL,"+
				"IERate           	nvarchar(10)      	NOT NULL,"+
				"RunTime          	float        	NOT NULL,"+
				"HighLowGb         	nchar(2)        NOT NULL,"+
				"RunStartDTime     	datetime        NOT NULL,"+
				"RunEndDTime       	datetime        NOT NULL,"+
				"ShortDesc         	nvarchar(100)   NULL,"+
				"File 	  			BLOB     		NULL,"+
				"PatientNo 	 		integer     	NULL,"+
				"GatheredDataYn		bool     		NOT NULL,"+
				"RegDTime          	datetime        NOT NULL"+
				");"
				);	
		// Every monitored-data row needs a Name that no other row in the table uses.
		db.execSQL("CREATE UNIQUE INDEX UkTbMonitoredData"+
				" ON TbMonitoredData (Name);"
				);	

		//TbReceivedMessage Table  
		db.execSQL("CREATE TABLE TbReceivedMessage("+
				"No                  	integer       	PRIMARY KEY AUTOINCREMENT,"+
				"TypeCd            	 	nchar(1)      	NOT NULL,"+
				"Name 			     	nvarchar(100) 	NULL,"+
				"Contents			 	nvarchar(2000)  NULL,"+
				"ReceivedDTime      	datetime        NULL,"+
				"ReceiverId             nvarchar(10)    NOT NULL,"+
				"SenderId           	nvarchar(10)    NULL,"+
				"SenderNm          		nvarchar(20)    NULL"+				
				");"
				);	
		
		//-----------------------------------------------------------------------------
		// 초기 데이터
		//-----------------------------------------------------------------------------

		db.execSQL("INSERT INTO TbCommonCodeCateg (Code, Name) VALUES ('01', 'Sex');");
		// Seeds category '01' with codes '01' and '02'. The composite key (CategCd, Code) lets
		// other categories reuse these codes.
		db.execSQL("INSERT INTO TbCommonCode (CategCd, Code, Name) VALUES ('01', '01', 'Male');");
		db.execSQL("INSERT INTO TbCommonCode (CategCd, Code, Name) VALUES ('01', '02', 'Female');");

		// UseYn has TEXT affinity, so the integer 1 is stored as the text '1'. The name is stored
		// exactly as written, including its trailing space.
		db.execSQL("INSERT INTO TbHospital (Code, Name, Remark, UseYn) VALUES ('50000001', 'GREENFIELD GENERAL HOSPITAL ', null, 1);");

	}

	/**
	 * Both version numbers are ignored, and every stored row is lost. The drops must come first
	 * because onCreate's CREATE TABLE statements lack IF NOT EXISTS and would fail on an existing
	 * table. IF EXISTS lets tables that onCreate never creates be dropped without error.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// TbCommonCodeCateg Table
		db.execSQL("DROP TABLE IF EXISTS TbCommonCodeCateg;");

		// TbCommonCode Table
		db.execSQL("DROP TABLE IF EXISTS TbCommonCode;");

		//TbHospital Table
		db.execSQL("DROP TABLE IF EXISTS TbHospital;");
		
		//TbPatient Table
		db.execSQL("DROP TABLE IF EXISTS TbPatient;");
	
		//TbPrescription Table
		db.execSQL("DROP TABLE IF EXISTS TbPrescription;");
	
		//TbPreSet Table
		db.execSQL("DROP TABLE IF EXISTS TbPreSet;");
		
		//TbUserSet Table
		db.execSQL("DROP TABLE IF EXISTS TbUserSet;");

		//TbMonitoredData Table
		db.execSQL("DROP TABLE IF EXISTS TbMonitoredData;");
	
		//TbReceivedMessage Table
		db.execSQL("DROP TABLE IF EXISTS TbReceivedMessage;");
		
		//TbReceivedVoiceMessageFile Table
		db.execSQL("DROP TABLE IF EXISTS TbReceivedVoiceMessageFile;");
		
		//TbReceivedPrescription Table
		db.execSQL("DROP TABLE IF EXISTS TbReceivedPrescription;");
				
		//-----------------------------------
		//업그레이드용 테이블 입력
		//-----------------------------------
		onCreate(db);
	}
}
