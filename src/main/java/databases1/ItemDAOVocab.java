/*
 * Stores and queries vocabulary rows in the Vocab table through a database opened by NewDBHELPER.
 * Each method opens its own writable connection and closes it before returning, so calls share no
 * open handle and can run in any order. Inserts replace a row by Vid. Reads map cursor rows into
 * VocabBean objects that hold only Vid, Word1, Word2 and Type. Deletes remove one row or all of
 * them.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.VocabBean;

import java.util.ArrayList;

public class ItemDAOVocab {
	
	/**
	 * Context used to build a new NewDBHELPER on every call.
	 */
	Context context;
	
	

	public ItemDAOVocab(Context context) {
		super();
		this.context = context;
	}



	public long insertRecord(VocabBean bean)
	{
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		ContentValues values =new ContentValues();
		
		values.put("Vid", bean.Vid);
		values.put("Refference", bean.Refference);
		values.put("LastSeen", bean.LastSeen);
		values.put("InstituteId", bean.InstituteId);
		values.put("ChangedDate", bean.ChangedDate);
		values.put("EnterDate", bean.EnterDate);
		values.put("Word1", bean.Word1);
		values.put("Word2", bean.Word2);
		values.put("LastSeen", bean.LastSeen);
		values.put("InstituteId", bean.InstituteId);
		values.put("Path1", bean.Path1);
		values.put("Path2", bean.Path2);
		values.put("Type", bean.Type);
		values.put("DeleteStatus", bean.DeleteStatus);
		values.put("IsReed", bean.IsReed);
		values.put("EnterBy", bean.EnterBy);
		values.put("ChangedBy", bean.ChangedBy);
		
		// replace any existing row with the same id
		try{
			db.delete("Vocab", "Vid=" + bean.Vid,null);
		}catch(Exception ex){}
		// insert returns the new row id, or -1 if SQLite rejects the row, and that value goes
		// straight back to the caller; a failed delete above is swallowed, so the insert is still
		// attempted.
		long rowAffeced=db.insert("Vocab",null, values);
		db.close();
		return rowAffeced;		
	}
	
	public ArrayList<VocabBean> getVocabList(String name) {
		ArrayList<VocabBean> Inlist=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// Word1 must start with name, or Word2 must end with it: for name "ca", Word1 "cat" and
		// Word2 "orca" both match, but Word2 "cart" does not.
		Cursor cur=db.rawQuery("SELECT * FROM Vocab where Word1 like ?  or Word2 like ?",
				new String[]{name+"%", "%"+name});
		 if (cur != null && cur.moveToFirst()) 
		  {
			   // moveToFirst has already placed the cursor on the first row, so the loop reads
			   // exactly getCount rows, advancing after each one.
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	   VocabBean bean=new VocabBean();
		    	   bean.Vid=cur.getLong(cur.getColumnIndex("Vid"));
		    	   bean.Word1=cur.getString(cur.getColumnIndex("Word1"));
		    	   bean.Word2=cur.getString(cur.getColumnIndex("Word2"));
				   bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   
				   Inlist.add(bean);
		    	   cur.moveToNext();   
			   }
		  }
		 cur.close();
		 db.close();
			 return Inlist;		
	}
	
	public ArrayList<VocabBean> getVocabSearchList(String word) {
		ArrayList<VocabBean> Inlist=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		
		String sq="SELECT * FROM Vocab where (UPPER(Word1) like '%UPPER("+word+")%'"+" ) "+" or (UPPER(Word2) like '%UPPER("+word+")%')";
		// case-insensitive substring match on either word, first 20 rows
		Cursor cur=db.rawQuery("SELECT * FROM Vocab " +
				"where" +
				" (UPPER(Word1) like UPPER(?)" +" ) "+" or (UPPER(Word2) " +
						"like UPPER(?)) Limit 20", new String[]{"%"+word+"%", "%"+word+"%"});
		 if (cur != null && cur.moveToFirst()) 
		  {
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	   VocabBean bean=new VocabBean();
		    	   bean.Vid=cur.getLong(cur.getColumnIndex("Vid"));
		    	   bean.Word1=cur.getString(cur.getColumnIndex("Word1"));
		    	   bean.Word2=cur.getString(cur.getColumnIndex("Word2"));
				   bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   
				   Inlist.add(bean);
		    	   cur.moveToNext();   
			   }
		  }
		 cur.close();
		 db.close();
			 return Inlist;		
	}
	
	public long getMaxId() 
	{
		ArrayList<VocabBean> Inlist=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// An aggregate max with no grouping yields one row, so the first branch returns the
		// largest stored Vid; 0 is the fallback only when the cursor has no row.
		Cursor cursor = db.rawQuery( "SELECT  max(Vid) as Vid FROM Vocab ", null);
		 if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) 
		  {
		    	   VocabBean bean=new VocabBean();
		    	   bean.Vid=cursor.getLong(cursor.getColumnIndex("Vid"));
		    	   cursor.close();
		    	   db.close();
		    	   return bean.Vid;
		    	   
		  }
		 cursor.close();
		 db.close();
			 return 0;	
		
		}
	
	public void deleteRecord()
	{
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// A null where clause removes every row in Vocab; the number removed is logged.
		int rowAffeced=db.delete("Vocab", null, null);
		Log.d("Album Remove Rows:",""+rowAffeced);
		db.close();
	}
	
	public void deleteRecord(int vid)
	{
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// Deletes only the row whose Vid equals vid and logs how many rows were removed.
		int rowAffeced=db.delete("Vocab", "Vid="+(vid), null);
		Log.d("Album Remove Rows:",""+rowAffeced);
		db.close();
	}
	
}
