/*
 * Keeps the toddler quiz's question bank in a local SQLite table and returns it as Question
 * objects. When the database file is first opened, SQLiteOpenHelper calls onCreate, which builds
 * the quest table and fills it with thirty rows through addQuestions and addQuestion. Each row
 * holds drawable resource ids for a question image and four option images, plus an answer number.
 * Both insert paths write through the shared dbase field, which onCreate points at the database
 * being created. getAllQuestions reads every row back, and rowcount counts them.
 */
package prinevik.toddlertutor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "triviaQuiz";

	/**
	 * Handle that addQuestion inserts through. onCreate sets it to the database being created, and
	 * getAllQuestions replaces it with the readable database, so one of those must run before
	 * addQuestion is called from outside.
	 */
	private SQLiteDatabase dbase;

	// questions table name
	private static final String TABLE_QUEST = "quest";

	// questions Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * The question column and the four option columns store drawable resource ids as integers, not
	 * text.
	 */
	private static final String KEY_QUES = "question";
	/**
	 * Holds the plain answer number from the matching aN field, not a resource id.
	 */
	private static final String KEY_ANSWER = "answer";
	private static final String KEY_OPTA = "opta";
	private static final String KEY_OPTB = "optb";
	private static final String KEY_OPTC = "optc";
	private static final String KEY_OPTD = "optd";
	
	
     /*
     //-----------------Questions Images Drawable Initialisation--------------------
     */

	//Question1
		int q1o1=R.drawable.q_1_opt1;int q1o2=R.drawable.q_1_opt2;
		/**
		 * Each group is plain instance fields set when a DbHelper is built: a question image quN,
		 * four option images qNo1 to qNo4 and an answer aN. Every group here uses an answer
		 * between 1 and 4; group 1 gives 3.
		 */
		int q1o3=R.drawable.q_1_opt3;int q1o4=R.drawable.q_1_opt4;
		int a1=3;int qu1=R.drawable.q_1;

	//Question2
		int q2o1=R.drawable.q_2_opt1;
		int q2o2=R.drawable.q_2_opt2;
		int q2o3=R.drawable.q_2_opt3;
		int q2o4=R.drawable.q_2_opt4;
		int a2=2;int qu2=R.drawable.q_2;

	//Question3
		int q3o1=R.drawable.q_3_opt1;
		int q3o2=R.drawable.q_3_opt2;
		int q3o3=R.drawable.q_3_opt3;
		int q3o4=R.drawable.q_3_opt4;
		int a3=2;int qu3=R.drawable.q_3;

	//Question4
		int q4o1=R.drawable.q_4_opt1;
		int q4o2=R.drawable.q_4_opt2;
		int q4o3=R.drawable.q_4_opt3;
		int q4o4=R.drawable.q_4_opt4;
		int a4=4;int qu4=R.drawable.q_4;

	//Question5
		int q5o1=R.drawable.q_5_opt1;
		int q5o2=R.drawable.q_5_opt2;
		int q5o3=R.drawable.q_5_opt3;
		int q5o4=R.drawable.q_5_opt4;
		int a5=3;int qu5=R.drawable.q_5;

	//Question6
		int q6o1=R.drawable.q_6_opt1;
		int q6o2=R.drawable.q_6_opt2;
		int q6o3=R.drawable.q_6_opt3;
		int q6o4=R.drawable.q_6_opt4;
		int a6=4;int qu6=R.drawable.q_6;

	//Question7
		int q7o1=R.drawable.q_7_opt1;
		int q7o2=R.drawable.q_7_opt2;
		int q7o3=R.drawable.q_7_opt3;
		int q7o4=R.drawable.q_7_opt4;
		int a7=1;int qu7=R.drawable.q_7;

	//Question8
		int q8o1=R.drawable.q_8_opt1;
		int q8o2=R.drawable.q_8_opt2;
		int q8o3=R.drawable.q_8_opt3;
		int q8o4=R.drawable.q_8_opt4;
		int a8=2;int qu8=R.drawable.q_8;

	//Question9
		int q9o1=R.drawable.q_9_opt1;
		int q9o2=R.drawable.q_9_opt2;
		int q9o3=R.drawable.q_9_opt3;
		int q9o4=R.drawable.q_9_opt4;
		int a9=4;int qu9=R.drawable.q_9;
		
	//Question10
		int q10o1=R.drawable.q_10_opt1;
		int q10o2=R.drawable.q_10_opt2;
		int q10o3=R.drawable.q_10_opt3;
		int q10o4=R.drawable.q_10_opt4;
		int a10=3;int qu10=R.drawable.q_10;
		
	//Question11
		int q11o1=R.drawable.q_11_opt1;
		int q11o2=R.drawable.q_11_opt2;
		int q11o3=R.drawable.q_11_opt3;
		int q11o4=R.drawable.q_11_opt4;
		int a11=2;int qu11=R.drawable.q_11;
		
	//Question12
		int q12o1=R.drawable.q_12_opt1;
		int q12o2=R.drawable.q_12_opt2;
		int q12o3=R.drawable.q_12_opt3;
		int q12o4=R.drawable.q_12_opt4;
		int a12=2;int qu12=R.drawable.q_12;
		
	//Question13
		int q13o1=R.drawable.q_13_opt1;
		int q13o2=R.drawable.q_13_opt2;
		int q13o3=R.drawable.q_13_opt3;
		int q13o4=R.drawable.q_13_opt4;
		int a13=4;int qu13=R.drawable.q_13;
	
	//Question14
		int q14o1=R.drawable.q_14_opt1;
		int q14o2=R.drawable.q_14_opt2;
		int q14o3=R.drawable.q_14_opt3;
		int q14o4=R.drawable.q_14_opt4;
		int a14=3;int qu14=R.drawable.q_14;
	
	//Question15
		int q15o1=R.drawable.q_15_opt1;
		int q15o2=R.drawable.q_15_opt2;
		int q15o3=R.drawable.q_15_opt3;
		int q15o4=R.drawable.q_15_opt4;
		int a15=2;int qu15=R.drawable.q_15;
	
	//Question16
		int q16o1=R.drawable.q_16_opt1;
		int q16o2=R.drawable.q_16_opt2;
		int q16o3=R.drawable.q_16_opt3;
		int q16o4=R.drawable.q_16_opt4;
		int a16=2;int qu16=R.drawable.q_16;
	
	//Question17
		int q17o1=R.drawable.q_17_opt1;
		int q17o2=R.drawable.q_17_opt2;
		int q17o3=R.drawable.q_17_opt3;
		int q17o4=R.drawable.q_17_opt4;
		int a17=2;int qu17=R.drawable.q_17;
	
	//Question18
		int q18o1=R.drawable.q_18_opt1;
		int q18o2=R.drawable.q_18_opt2;
		int q18o3=R.drawable.q_18_opt3;
		int q18o4=R.drawable.q_18_opt4;
		int a18=3;int qu18=R.drawable.q_18;
		
	//Question19
		int q19o1=R.drawable.q_19_opt1;
		int q19o2=R.drawable.q_19_opt2;
		int q19o3=R.drawable.q_19_opt3;
		int q19o4=R.drawable.q_19_opt4;
		int a19=3;int qu19=R.drawable.q_19;
	
	//Question20
		int q20o1=R.drawable.q_20_opt1;
		int q20o2=R.drawable.q_20_opt2;
		int q20o3=R.drawable.q_20_opt3;
		int q20o4=R.drawable.q_20_opt4;
		int a20=1;int qu20=R.drawable.q_20;
	
	//Question21
		int q21o1=R.drawable.orange_color;
		/**
		 * From group 21 on, the options are named color and shape images reused across groups. For
		 * example, black_q appears in groups 21 to 25, so one image can be an option in several
		 * questions.
		 */
		int q21o2=R.drawable.gray_q;
		int q21o3=R.drawable.black_q;
		int q21o4=R.drawable.white_q;
		int a21=2;int qu21=R.drawable.q_21;
	//Question22
		int q22o1=R.drawable.black_q;
		int q22o2=R.drawable.blue_q;
		int q22o3=R.drawable.cyan_q;
		int q22o4=R.drawable.green_q;
		int a22=4;int qu22=R.drawable.q_22;
		
	//Question23
		int q23o1=R.drawable.black_q;
		int q23o2=R.drawable.blue_q;
		int q23o3=R.drawable.cyan_q;
		int q23o4=R.drawable.orange_color;
		/**
		 * Groups 23, 24 and 25 list the same four options in the same order; only the question
		 * image and the answer (1, 4, 2) tell them apart.
		 */
		int a23=1;int qu23=R.drawable.q_23;
		
	//Question24
		int q24o1=R.drawable.black_q;
		int q24o2=R.drawable.blue_q;
		int q24o3=R.drawable.cyan_q;
		int q24o4=R.drawable.orange_color;
		int a24=4;int qu24=R.drawable.q_24;
		
	//Question25
		int q25o1=R.drawable.black_q;
		int q25o2=R.drawable.blue_q;
		int q25o3=R.drawable.cyan_q;
		int q25o4=R.drawable.orange_color;
		int a25=2;int qu25=R.drawable.q_25;
	
	//Question26
		int q26o1=R.drawable.triangle_q;
		int q26o2=R.drawable.square_q;
		int q26o3=R.drawable.circle_q;
		int q26o4=R.drawable.pyramid_q;
		int a26=1;int qu26=R.drawable.q_26;
		
	//Question27
		int q27o1=R.drawable.circle_q;
		int q27o2=R.drawable.pentagon_q;
		int q27o3=R.drawable.oval_q;
		int q27o4=R.drawable.kite_q;
		int a27=4;int qu27=R.drawable.q_27;
		
	//Question28
		int q28o1=R.drawable.circle_q;
		int q28o2=R.drawable.pentagon_q;
		int q28o3=R.drawable.oval_q;
		int q28o4=R.drawable.square_q;
		/**
		 * Groups 28, 29 and 30 also share their four options in order and differ only in question
		 * image and answer (3, 1, 2).
		 */
		int a28=3;int qu28=R.drawable.q_28;
		
	//Question29
		int q29o1=R.drawable.circle_q;
		int q29o2=R.drawable.pentagon_q;
		int q29o3=R.drawable.oval_q;
		int q29o4=R.drawable.square_q;
		int a29=1;int qu29=R.drawable.q_29;
		
	//Question30
		int q30o1=R.drawable.circle_q;
		int q30o2=R.drawable.pentagon_q;
		int q30o3=R.drawable.oval_q;
		int q30o4=R.drawable.square_q;
		int a30=2;int qu30=R.drawable.q_30;
		
		
		
     /*
     //-----------------Constructor Database--------------------
     */

	public DbHelper(Context context) {
		// The null factory gives default cursors. With version 1, onUpgrade runs only after
		// DATABASE_VERSION is raised, and it then drops the table and reseeds it, losing its rows.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Must be set before addQuestions, since addQuestion inserts through dbase. During
		// onCreate, getWritableDatabase has not yet returned, so the argument is the only handle
		// available.
		this.dbase = db;
		// AUTOINCREMENT ids start at 1 and follow insert order, so a row's id matches its position
		// in addQuestions.
		String CREATE_QUEST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_QUEST
				+ " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_QUES + " INTEGER, " + KEY_ANSWER + " INTEGER, "
				+ KEY_OPTA + " INTEGER, " + KEY_OPTB + " INTEGER, " + KEY_OPTC
				+ " INTEGER, " + KEY_OPTD + " INTEGER)";
		db.execSQL(CREATE_QUEST_TABLE);
		// Seeding inside onCreate runs within the helper's creation transaction, so the table is
		// filled once, on the first open of a fresh database.
		addQuestions();
	}

	/*
     //-----------------Adding All The Questions--------------------
     */
	private void addQuestions() {
		// Question 1
	
		Question q1 = new Question(qu1, q1o1, q1o2, q1o3, q1o4, a1);
		// Rows go in the order of these calls. Across the thirty calls, each option group 1 to 30
		// is used exactly once.
		addQuestion(q1);

		// Question 2
		Question q2 = new Question(qu2, q11o1, q11o2, q11o3, q11o4, a11);
		// The option group does not follow the row number: row 2 takes qu2 as its question image
		// but group 11's options and answer a11 (2). Editing a group changes whichever row lists
		// it here.
		addQuestion(q2);

		// Question 3
		Question q3 = new Question(qu3, q21o1, q21o2, q21o3, q21o4, a21);
		addQuestion(q3);

		// Question 4
		Question q4 = new Question(qu4, q16o1, q16o2, q16o3, q16o4, a16);
		addQuestion(q4);

		// Question 5
		Question q5 = new Question(qu5, q28o1, q28o2, q28o3, q28o4, a28);
		addQuestion(q5);

		// Question 6
		Question q6 = new Question(qu6, q6o1, q6o2, q6o3, q6o4, a6);
		addQuestion(q6);

		// Question 7
		Question q7 = new Question(qu7, q24o1, q24o2, q24o3, q24o4, a24);
		addQuestion(q7);

		// Question 8
		Question q8 = new Question(qu8, q18o1, q18o2, q18o3, q18o4, a18);
		addQuestion(q8);

		// Question 9
		Question q9 = new Question(qu9, q9o1, q9o2, q9o3, q9o4, a9);
		addQuestion(q9);

		// Question 10
		Question q10 = new Question(qu10, q13o1, q13o2, q13o3, q13o4, a13);
		addQuestion(q10);

		// Question 11
		Question q11 = new Question(qu11, q2o1, q2o2, q2o3, q2o4, a2);
		addQuestion(q11);

		// Question 12
		Question q12 = new Question(qu12, q7o1, q7o2, q7o3, q7o4, a7);
		addQuestion(q12);

		// Question 13
		Question q13 = new Question(qu13, q23o1, q23o2, q23o3, q23o4, a23);
		addQuestion(q13);

		// Question 14
		Question q14 = new Question(qu14, q20o1, q20o2, q20o3, q20o4, a20);
		addQuestion(q14);

		// Question 15
		Question q15 = new Question(qu15, q29o1, q29o2, q29o3, q29o4, a29);
		addQuestion(q15);

		// Question 16
		Question q16 = new Question(qu16, q4o1, q4o2, q4o3, q4o4, a4);
		addQuestion(q16);

		// Question 17
		Question q17 = new Question(qu17, q17o1, q17o2, q17o3, q17o4, a17);
		addQuestion(q17);

		// Question 18
		Question q18 = new Question(qu18, q8o1, q8o2, q8o3, q8o4, a8);
		addQuestion(q18);

		// Question 19
		Question q19 = new Question(qu19, q12o1, q12o2, q12o3, q12o4, a12);
		addQuestion(q19);

		// Question 20
		Question q20 = new Question(qu20, q27o1, q27o2, q27o3, q27o4, a27);
		addQuestion(q20);

		// Question 21
		Question q21 = new Question(qu21, q14o1, q14o2, q14o3, q14o4, a14);
		addQuestion(q21);

		// Question 22
		Question q22 = new Question(qu22, q5o1, q5o2, q5o3, q5o4, a5);
		addQuestion(q22);

		// Question 23
		Question q23 = new Question(qu23, q19o1, q19o2, q19o3, q19o4, a19);
		addQuestion(q23);

		// Question 24
		Question q24 = new Question(qu24, q15o1, q15o2, q15o3, q15o4, a15);
		addQuestion(q24);

		// Question 25
		Question q25 = new Question(qu25, q3o1, q3o2, q3o3, q3o4, a3);
		addQuestion(q25);

		// Question 26
		Question q26 = new Question(qu26, q22o1, q22o2, q22o3, q22o4, a22);
		addQuestion(q26);

		// Question 27
		Question q27 = new Question(qu27, q26o1, q26o2, q26o3, q26o4, a26);
		addQuestion(q27);

		// Question 28
		Question q28 = new Question(qu28, q25o1, q25o2, q25o3, q25o4, a25);
		addQuestion(q28);

		// Question 29
		Question q29 = new Question(qu29, q10o1, q10o2, q10o3, q10o4, a10);
		addQuestion(q29);
		
		// Question 30
		Question q30 = new Question(qu30, q30o1, q30o2, q30o3, q30o4, a30);
		// After this call a fresh table holds thirty rows, so rowcount returns 30.
		addQuestion(q30);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUEST);
		// Create tables again
		onCreate(db);
	}

	/*
     //---------------All CRUD(Create, Read, Update, Delete) Operations---------------
     */

	// Adding new question
	public void addQuestion(Question quest) {

		// Keys are the column constants, so each getter lands in its own column whatever order the
		// puts run in. The values are never empty, so passing null as nullColumnHack to insert
		// needs no fallback.
		ContentValues values = new ContentValues();
		values.put(KEY_QUES, quest.getQUESTION());
		values.put(KEY_ANSWER, quest.getANSWER());
		values.put(KEY_OPTA, quest.getOPTA());
		values.put(KEY_OPTB, quest.getOPTB());
		values.put(KEY_OPTC, quest.getOPTC());
		values.put(KEY_OPTD, quest.getOPTD());

		// Inserting Row
		dbase.insert(TABLE_QUEST, null, values);
		// 2nd argument is String containing nullColumnHack
	}

	// Getting All Questions
	public List<Question> getAllQuestions() {
		// Stays empty and is returned as is when the table has no rows.
		List<Question> quesList = new ArrayList<Question>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_QUEST;

		// On a fresh install, opening the database runs onCreate first, so the table is seeded
		// before the query. This call also repoints dbase at the returned database.
		this.dbase = this.getReadableDatabase();
		Cursor cursor = dbase.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty result, which skips the loop entirely.
		if (cursor.moveToFirst()) {
			do {
				Question quest = new Question();
				// Indexes 0 to 6 rely on the CREATE TABLE column order: id, question, answer,
				// opta, optb, optc, optd. Reordering columns there shifts every value read here.
				quest.setID(cursor.getInt(0));
				quest.setQUESTION(cursor.getInt(1));
				quest.setANSWER(cursor.getInt(2));
				quest.setOPTA(cursor.getInt(3));
				quest.setOPTB(cursor.getInt(4));
				quest.setOPTC(cursor.getInt(5));
				quest.setOPTD(cursor.getInt(6));

				quesList.add(quest);
			} while (cursor.moveToNext());
		}
		// Closed after the loop, so the list holds copied ints and no live cursor.
		cursor.close();

		// Return questions list
		return quesList;
	}

	// Getting questions count
	public int rowcount()

	{
		int row = 0;
		String selectQuery = "SELECT  * FROM " + TABLE_QUEST;
		// Opening the writable database also triggers onCreate on first use, so an empty count can
		// only come from a table emptied later.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Counts by running the full select and taking the cursor's row count; an empty table
		// gives 0.
		row = cursor.getCount();
		cursor.close();

		return row;
	}

}
