package com.alretra.book.list.db;

/**
 * One entry of a book: its id, title and text.
 */
public class BaikeBaiZhiPO {
	private int id;
	private String title;
	private String content;

	public BaikeBaiZhiPO(int id, String title, String content) {
		this.id = id;
		this.title = title;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
