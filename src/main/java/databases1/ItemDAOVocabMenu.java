/*
 * Manages Vocab rows that also carry quiz data: four options, an answer, a question and a checked
 * flag. insert and update both build their column values through convertToContents. insert first
 * reads the stored row through getVocab, so a replacement keeps its saved checked state. The flag
 * is written as the text of a boolean and read back through Common.getBooleanValue. Each public
 * method opens its own writable NewDBHELPER connection and closes it before returning.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.VocabBean;

import common.Common;

import java.util.ArrayList;
import java.util.List;

public class ItemDAOVocabMenu {

public ItemDAOVocabMenu(Context context) {
	super();
	this.context = context;
}

/**
 * Context used to open a new NewDBHELPER connection in every method.
 */
Context context;

	public long insert(VocabBean bean)
	{
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		
		// keep the stored checked state, then replace the row
		try{
			
			// getVocab opens a second connection while db is still open. When no row has this Vid
			// it returns a fresh VocabBean, so ischecked takes that bean's default. An exception
			// here skips the delete, but the insert below still runs.
			VocabBean vocab = getVocab(bean.Vid);
			bean.ischecked = vocab.ischecked;
			
			db.delete("Vocab", "Vid=" + bean.Vid,null);
		}catch(Exception ex){}
		
		// Returns the id of the inserted row, or -1 if SQLite refuses it.
		long rowAffeced=db.insert("Vocab",null, convertToContents(bean));
		db.close();
		return rowAffeced;		
	}
	
	/**
	 * Reads the row with this Vid into one bean. Each cursor row overwrites the same fields, so
	 * with several matches the last one wins, and with none the bean comes back untouched.
	 */
	private VocabBean getVocab(long id) {
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		Cursor cur=db.rawQuery("SELECT * FROM Vocab where Vid="+id, null);
		VocabBean bean=new VocabBean();
		
		 if (cur != null && cur.moveToFirst()) 
		  {
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	  bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   bean.Vid=cur.getInt(cur.getColumnIndex("Vid"));
				   bean.Word1=cur.getString(cur.getColumnIndex("Word1"));
				   bean.Path1=cur.getString(cur.getColumnIndex("Path1"));
				   bean.Word2=cur.getString(cur.getColumnIndex("Word2"));
				   bean.ischecked=Common.getBooleanValue(cur.getString(cur.getColumnIndex("isChecked")));
				   bean.answer= cur.getString(cur.getColumnIndex("Answer"));
		    	  cur.moveToNext();   
			   }
			   
		  }
		 cur.close();
		 
		 db.close();
		
		return bean;
	}

	/**
	 * Maps bean fields to column names for both insert and update. ischecked is stored as the
	 * string "true" or "false" so that getBooleanValue can parse it on read.
	 */
	private ContentValues convertToContents(VocabBean bean) 
	{
		ContentValues values =new ContentValues();
		
		values.put("Vid", bean.Vid);
		values.put("Refference", bean.Refference);
		values.put("LastSeen", bean.LastSeen);
		values.put("InstituteId", bean.InstituteId);
		values.put("ChangedDate", bean.ChangedDate);
		values.put("EnterDate", bean.EnterDate);
		values.put("Word1", bean.Word1);
		values.put("Word2", bean.Word2);
		values.put("Path1", bean.Path1);
		values.put("Path2", bean.Path2);
		values.put("Type", bean.Type);
		values.put("DeleteStatus", bean.DeleteStatus);
		values.put("IsReed", bean.IsReed);
		values.put("EnterBy", bean.EnterBy);
		
		values.put("Option1", bean.option1);
		values.put("Option2", bean.option2);
		values.put("Option3", bean.option3);
		values.put("Option4", bean.option4);
		values.put("Answer", bean.answer);
		values.put("Question", bean.question);
		values.put("isChecked", String.valueOf(bean.ischecked));
		
		return values;
		
	}

	public long getMaxId() 
	{
		ArrayList<VocabBean> list=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// A max aggregate returns one row, so the first branch yields the highest Vid; 0 is
		// returned only if the cursor has no row.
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
	
	public void delete(long id)
	{
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		// Removes the row whose Vid equals id; the count of removed rows is discarded.
		db.delete("Vocab", "Vid=" + id,null);
		db.close();
	}
	
	public List<VocabBean> getVocabTypes() 
	{
		List<VocabBean> list=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		
		// DISTINCT returns each Type value once, and each bean in the result carries only Type.
		String theQuery = "SELECT DISTINCT  Type FROM Vocab ";
		Cursor cur=db.rawQuery(theQuery, null);
		 if (cur != null && cur.moveToFirst()) 
		  {
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	   VocabBean	bean=new VocabBean();
		    	   bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   list.add(bean);
		    	   cur.moveToNext();   
			   }
		  }
		 
		 cur.close();
		 db.close();
			 return list;		
	}
	
	public List<VocabBean> getVocabs() 
	{
		List<VocabBean> list=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		
		// Loads every row but fills only Type, Vid, Word1, Word2 and Path1; the quiz columns and
		// the checked flag stay unset.
		String theQuery = "SELECT * FROM Vocab ";
		Cursor cur=db.rawQuery(theQuery, null);
		 if (cur != null && cur.moveToFirst()) 
		  {
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	  VocabBean bean=new VocabBean();
		    	  bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   bean.Vid=cur.getInt(cur.getColumnIndex("Vid"));
				   bean.Word1=cur.getString(cur.getColumnIndex("Word1"));
				   bean.Word2=cur.getString(cur.getColumnIndex("Word2"));
				   bean.Path1=cur.getString(cur.getColumnIndex("Path1"));
				   list.add(bean);
		    	  cur.moveToNext();   
			   }
		  }
		 
		 cur.close();
		 db.close();
			 return list;		
	}
	
	public List<VocabBean> getVocabsByTypes(String type) 
	{
		List<VocabBean> list=new ArrayList<VocabBean>();
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
		
		// Exact match on Type, capped at 100 rows. String.valueOf turns a null type into the text
		// "null", so it then matches only rows whose Type is literally that string.
		String theQuery = "SELECT * FROM Vocab where Type = ? Limit 100  ";
		Cursor cur=db.rawQuery(theQuery, new String[]{String.valueOf(type)});
		 if (cur != null && cur.moveToFirst()) 
		  {
			   for (int i = 0; i < cur.getCount(); i++) 
			   {
		    	VocabBean bean=new VocabBean();
		    	  bean.Type=cur.getString(cur.getColumnIndex("Type"));
				   bean.Vid=cur.getInt(cur.getColumnIndex("Vid"));
				   bean.Word1=cur.getString(cur.getColumnIndex("Word1"));
				   bean.Word2=cur.getString(cur.getColumnIndex("Word2"));
				   bean.ChangedDate=cur.getLong(cur.getColumnIndex("ChangedDate"));
				   bean.answer=cur.getString(cur.getColumnIndex("Answer"));
				   bean.Path1=cur.getString(cur.getColumnIndex("Path1"));
				   bean.ischecked=Common.getBooleanValue(cur.getString(cur.getColumnIndex("isChecked")));
				 
				   list.add(bean);
		    	  cur.moveToNext();  
			   }
		  }
		 
		 cur.close();
		 db.close();
			 return list;		
	}

	/**
	 * Overwrites every column from convertToContents on the row with item.Vid, including
	 * isChecked, so a partly filled bean blanks the missing columns; if no row has that Vid,
	 * nothing changes.
	 */
	public void update(VocabBean item) {
		SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase(); 
		 db.update("Vocab", convertToContents(item), "Vid=" + item.Vid,null);
		db.close();
		
	}
	
}
