package com.alretra.book.list.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alretra.book.list.db.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries from the database FileUtil wrote to storage and keeps their favourite mark
 * (column fav, 1 for a favourite). Each call opens and closes the database.
 */
public class BaikeBaiZhiDao {
	private static BaikeBaiZhiDao sInstance;

	public static synchronized BaikeBaiZhiDao getInstance() {
		if (sInstance == null) {
			sInstance = new BaikeBaiZhiDao();
		}
		return sInstance;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(FileUtil.getDBFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** The entries of the book with this tag, in order. */
	public List<BaikeBaiZhiPO> getTitleListByTag(String tag) {
		return query("tag = ?", tag);
	}

	/** The entries with this favourite mark; 1 lists the favourites. */
	public List<BaikeBaiZhiPO> getTitleListByFav(int fav) {
		return query("fav = ?", String.valueOf(fav));
	}

	private List<BaikeBaiZhiPO> query(String where, String arg) {
		List<BaikeBaiZhiPO> list = new ArrayList<BaikeBaiZhiPO>();
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("SELECT id, title, content FROM baike WHERE " + where + " ORDER BY id", new String[] { arg });
		while (c.moveToNext()) {
			list.add(new BaikeBaiZhiPO(c.getInt(0), c.getString(1), c.getString(2)));
		}
		c.close();
		db.close();
		return list;
	}

	/** Whether the entry is a favourite. */
	public boolean isFav(int id) {
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("SELECT id FROM baike WHERE id = ? AND fav = 1", new String[] { String.valueOf(id) });
		boolean exist = c.moveToFirst();
		c.close();
		db.close();
		return exist;
	}

	/** Marks the entry as a favourite. */
	public void addFav(int id) {
		setFav(id, 1);
	}

	/** Removes the entry from the favourites. */
	public void removeFav(int id) {
		setFav(id, 0);
	}

	private void setFav(int id, int fav) {
		SQLiteDatabase db = open();
		db.execSQL("UPDATE baike SET fav = ? WHERE id = ?", new Object[] { fav, id });
		db.close();
	}
}
