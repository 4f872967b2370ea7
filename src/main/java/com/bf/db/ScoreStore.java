/*
 * Keeps the game's saved progress and a top-three score list in memory and mirrors them to one row
 * of a SQLite table. Creating the store opens the database: an existing table is read into the
 * fields, and an empty one gets a row of zeros. addScore keeps the scores sorted high to low and
 * calls save, which rewrites that row with the scores joined into the other column.
 */
package com.bf.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bf.game.BFFAActivity;

public final class ScoreStore {
	public static ScoreStore instance=new ScoreStore();
	private String tag="DB";
	
	private final String dbName="aaag_fbwy_bfframebfgame.db";
	private final int dbVersion=1;
	private final String tableName="aaag_fbwy_bfframebfgame";
	private final String colId="_id";
	private final String colLayer="layer";
	private final String colLayers="layers";
	private final String colMoney="money";
	private final String colScore="score";
	private final String colGmode="gmode";
	private final String colIsold="isold";
	private final String colOther="other";

	private SQLiteDatabase db;
	private GameDbHelper helper;

	private int layer=0;
	private int layers=0;
	private int money=0;
	private int score=0;
	private int gmode=0;
	private int isold=0;
	private String otherData="";
	private int[] scores=new int[3];

	/**
	 * Repoints instance to the newest store; opening needs BFFAActivity.instance already set,
	 * since it supplies the Context.
	 */
	public ScoreStore(){
		instance=this;
		openDatabase();
	}

	public final int getGmode(){
		return this.gmode;
	}

	public final void setGmode(int mode){
		this.gmode=mode;
	}

	// inserts into the descending high score list, shifting lower entries down
	public final void addScore(int s){
		// Strict > keeps an equal score below the existing one. For example, [50,30,10] plus 40
		// shifts at i=1 to [50,40,30] and drops 10. A score below all three changes nothing and
		// skips save.
		for(int i=0;i<this.scores.length;i++){
			if(s>this.scores[i]){
				for(int j=i;j<this.scores.length;j++){
					int temp=this.scores[j];
					this.scores[j]=s;
					s=temp;
				}
				save();// 保存
				return;
			}
		}
	}

	/**
	 * Hands out the live array, so a caller's writes change the stored list.
	 */
	public final int[] getScores(){
		return this.scores;
	}

	private ContentValues buildValues(boolean first){
		ContentValues cv=new ContentValues();
		if(first){
			this.layer=0;
			cv.put(colLayer,0);
			this.layers=0;
			cv.put(colLayers,0);
			this.money=0;
			cv.put(colMoney,0);
			this.score=0;
			cv.put(colScore,0);
			this.gmode=0;
			cv.put(colGmode,0);
			this.isold=0;
			cv.put(colIsold,0);

			joinScores();
			this.otherData="";
			cv.put(colOther,"");
		}
		else{
			cv.put(colLayer,layer);
			cv.put(colLayers,layers);
			cv.put(colMoney,money);
			cv.put(colScore,score);
			cv.put(colGmode,gmode);
			isold=1;
			cv.put(colIsold,isold);

			joinScores();
			cv.put(colOther,otherData);
		}
		return cv; 
	}

	// high scores are stored as a comma separated list in the "other" column
	private void joinScores(){
		otherData="";
		for(int i=0;i<scores.length;i++){
			otherData+=scores[i]+",";
		}
	}

	private void openDatabase(){
		helper=new GameDbHelper(this,BFFAActivity.instance,dbName);
		db=helper.getWritableDatabase();

		Cursor cursor=db.query(tableName,null,null,null,null,null,null);
		// A fresh cursor sits before its first row, so this is true here only when the table has
		// no rows.
		if (!cursor.isAfterLast()) {
			int iLayer=cursor.getColumnIndexOrThrow(colLayer);
			int iLayers=cursor.getColumnIndexOrThrow(colLayers);
			int iMoney=cursor.getColumnIndexOrThrow(colMoney);
			int iScore=cursor.getColumnIndexOrThrow(colScore);
			int iGmode=cursor.getColumnIndexOrThrow(colGmode);
			int iIsold=cursor.getColumnIndexOrThrow(colIsold);
			int iOther=cursor.getColumnIndexOrThrow(colOther);
			
			cursor.moveToFirst();
			// With several rows, each one overwrites the fields, so the last row read wins.
			while(!cursor.isAfterLast()){
				this.layer=cursor.getInt(iLayer);
				this.layers=cursor.getInt(iLayers);
				this.money=cursor.getInt(iMoney);
				this.score=cursor.getInt(iScore);
				this.gmode=cursor.getInt(iGmode);
				this.isold=cursor.getInt(iIsold);
				this.otherData=cursor.getString(iOther);
				cursor.moveToNext();
			}
			if(!otherData.trim().equals("")){
				// split drops the trailing empty piece left by joinScores, so "50,40,30," yields
				// three numbers; pieces past the third are ignored.
				String[] ss=otherData.trim().split(",");
				for(int i=0;i<ss.length;i++){
					if(i<scores.length){
						scores[i]=Integer.parseInt(ss[i]);
					}
				}
			}
		}
		else{
			db.insert(tableName,colId,buildValues(true));
		}
		cursor.close();
	}

	public final void save(){
		// Only the row with _id 1 is written, which is the id SQLite gives the row inserted into
		// the empty table at first open.
		db.update(tableName,buildValues(false),"_id = 1",null); 
	}

	@Override
	public final String toString(){
		return this.layer+" "+this.layers+" "+this.money+" "+this.score+" "+this.gmode+" "+this.isold+" "+otherData ;
	}
}
