/*
 * Keeps languages, named string resources and the translated value of each resource per language
 * in three SQLite tables, and builds a name-to-value lookup for one language. Insert and delete
 * are overloaded by item type, each mapping the object to ContentValues, opening a fresh writable
 * database through NewDBHELPER and closing it afterwards. getLangResMapList joins the detail rows
 * to the resource master so that callers get resource names as keys and that language's text as
 * values.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import talnotra.GsonLangMaster;
import talnotra.GsonLangResDetail;
import talnotra.GsonStringResourceMaster;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ItemDAOLanguage {
    Context context;

    public ItemDAOLanguage(Context ctx) {
        context = ctx;
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails; no delete runs first, so
     * whether a repeated LanguageId adds a second row depends on the table's constraints.
     */
    public long insert(GsonLangMaster item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.insert("MobLanguageMaster", null, convertToContent(item));
        db.close();

        return id;
    }

    /**
     * Removes rows whose LanguageId equals the item's, returning how many were deleted.
     */
    public long delete(GsonLangMaster item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.delete("MobLanguageMaster", "LanguageId=" + item.getLanguageId(), null);
        db.close();
        return id;
    }

    /**
     * The keys must match the table's column names exactly as spelled; getAllLanguages reads
     * Desciption back under the same key.
     */
    private ContentValues convertToContent(GsonLangMaster langMaster) {
        ContentValues values = new ContentValues();

        values.put("Alias", langMaster.getAlias());
        values.put("ChangedBy", langMaster.getChangedBy());
        values.put("CreatedBy", langMaster.getCreatedBy());
        values.put("DeleteStatus", langMaster.getDeleteStatus());
        values.put("Desciption", langMaster.getDesciption());
        values.put("LanguageId", langMaster.getLanguageId());
        values.put("LanguageName", langMaster.getLanguageName());
        values.put("ChangedDated", langMaster.getChangedDated());
        values.put("CreatedDate", langMaster.getCreatedDate());
        return values;
    }


    public long insert(GsonStringResourceMaster item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.insert("StringResourceMaster", null, convertToContent(item));
        db.close();

        return id;
    }

    public long delete(GsonStringResourceMaster item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        // Matches on StringResourceId, the key that getLangResMapList joins on.
        id = db.delete("StringResourceMaster", "StringResourceId=" + item.getStringResourceId(), null);
        db.close();
        return id;
    }

    private ContentValues convertToContent(GsonStringResourceMaster item) {
        ContentValues values = new ContentValues();
        values.put("StringResourceId", item.getStringResourceId());
        values.put("Name", item.getName());
        values.put("Description", item.getDescription());
        values.put("Alias", item.getAlias());
        values.put("CreatedBy", item.getCreatedBy());
        values.put("ChangedBy", item.getChangedBy());
        values.put("CreatedDate", item.getCreatedDate());
        values.put("ChangedDate", item.getChangedDate());
        values.put("DeleteStatus", item.getDeleteStatus());
        return values;
    }

    public long insert(GsonLangResDetail item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.insert("LanguageResourceDetail", null, convertToContent(item));
        db.close();

        return id;
    }

    public long delete(GsonLangResDetail item) {
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        // Removes a single translation by DetailId; other detail rows for the same language or
        // resource remain.
        id = db.delete("LanguageResourceDetail", "DetailId=" + item.getDetailId(), null);
        db.close();
        return id;
    }

    private ContentValues convertToContent(GsonLangResDetail item) {
        ContentValues values = new ContentValues();
        values.put("DetailId", item.getDetailId());
        values.put("LanguageId", item.getLanguageId());
        values.put("StringResourceId", item.getStringResourceId());
        values.put("Value", item.getValue());
        values.put("Alias", item.getAlias());
        return values;
    }


    /**
     * Returns only rows whose DeleteStatus equals the text 'false', and fills four fields, leaving
     * the rest at their defaults; an empty list when none match.
     */
    public List<GsonLangMaster> getAllLanguages() {
        List<GsonLangMaster> list = new ArrayList<>();
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        Cursor c = db.rawQuery("Select * from MobLanguageMaster where DeleteStatus='false'", null);
        if (c != null && c.moveToFirst()) {
            // The cursor is advanced at the end of each pass, after the current row has been read.
            for (int i = 0; c.getCount() > i; i++) {
                GsonLangMaster item = new GsonLangMaster();
                item.setLanguageName(c.getString(c.getColumnIndex("LanguageName")));
                item.setAlias(c.getString(c.getColumnIndex("Alias")));
                item.setLanguageId(c.getLong(c.getColumnIndex("LanguageId")));
                item.setDesciption(c.getString(c.getColumnIndex("Desciption")));
                c.moveToNext();
                list.add(item);
            }
        }
        if (c != null) c.close();
        db.close();
        return list;
    }

    /**
     * Entries keep cursor order; if two rows share a Name, put replaces the earlier value but the
     * key keeps its first position, so names X, Y, X give the order X, Y with X holding the second
     * value.
     */
    public LinkedHashMap<String, String> getLangResMapList(long langid) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        Cursor c = db.rawQuery(" Select strM.Name ,res.Value from  LanguageResourceDetail res Inner Join StringResourceMaster strM on res.StringResourceId=strM.StringResourceId where "
                + "res.LanguageId=" + langid, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; c.getCount() > i; i++) {
                hashMap.put(c.getString(c.getColumnIndex("Name")), c.getString(c.getColumnIndex("Value")));
                c.moveToNext();
            }
        }
        if (c != null) c.close();
        db.close();
        return hashMap;
    }

    /**
     * Clears languages and translations but leaves StringResourceMaster intact; the returned count
     * covers only the LanguageResourceDetail rows removed.
     */
    public long deleteAll() {
        long id = 0;

        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        db.delete("MobLanguageMaster", null, null);
        id = db.delete("LanguageResourceDetail", null, null);
        db.close();
        return id;
    }

}
