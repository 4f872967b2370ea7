/*
 * Creates the game's single table when the database file is first made and, on a version change,
 * drops and recreates it; ScoreStore builds one of these and opens it for writing.
 */
package com.bf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.bftool.GameUtil;

final class GameDbHelper extends SQLiteOpenHelper{
	private ScoreStore store;
	
	public GameDbHelper(ScoreStore store,Context context,String name){
		super(context,name,null,1);
		this.store=store;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		GameUtil.log("DB","onCreate"); 
		db.execSQL("CREATE TABLE IF NOT EXISTS aaag_fbwy_bfframebfgame (_id INTEGER PRIMARY KEY," +
		"layer INTEGR,layers INTEGR,money INTEGR,score INTEGR,gmode INTEGR,isold INTEGR," +
		"other VARCHAR )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GameUtil.log("DB","onUpgrade"); 
		// An upgrade discards every stored row, high scores included, before recreating the empty
		// table.
		db.execSQL("DROP TABLE IF EXISTS "+"aaag_fbwy_bfframebfgame");
		onCreate(db); 
	}
}
