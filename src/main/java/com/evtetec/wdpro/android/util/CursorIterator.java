/*
 * Walks a Cursor row by row as a read-only ListIterator, handing each row to a CursorList.Mapper
 * to build the element. It moves the cursor it is given, so iteration starts from wherever the
 * caller left that cursor, and any other use of the same cursor shifts where the iteration
 * continues.
 */
package com.evtetec.wdpro.android.util;

import android.database.Cursor;

import com.google.common.base.Preconditions;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public class CursorIterator<E> implements ListIterator<E> {

	private Cursor cursor;
	private CursorList.Mapper<E> mapper;
	/**
	 * Row count read once at construction; hasNext and nextIndex compare against it.
	 */
	int count;

	public CursorIterator(Cursor cursor, CursorList.Mapper<E> mapper) {
		Preconditions.checkNotNull(cursor, "Cursor is required");
		Preconditions.checkNotNull(mapper, "Mapper is required");
		this.cursor = cursor;
		this.mapper = mapper;
		this.count = cursor.getCount();
	}

	@Override
	public boolean hasNext() {
		// With 3 rows, position -1 gives true and position 2, the last row, gives false.
		return cursor.getPosition() < count - 1;
	}

	@Override
	public E next() {
		if (cursor.moveToNext() == false) {
			throw new NoSuchElementException();
		}
		return mapper.mapCursor(cursor);
	}

	@Override
	public boolean hasPrevious() {
		return cursor.getPosition() > 0;
	}

	@Override
	public int nextIndex() {
		int pos = cursor.getPosition();
		return pos >= count ? count : ++pos;
	}

	@Override
	public E previous() {
		if (cursor.moveToPrevious() == false) {
			throw new NoSuchElementException();
		}
		return mapper.mapCursor(cursor);
	}

	@Override
	public int previousIndex() {
		int pos = cursor.getPosition();
		return pos <= 0 ? -1 : --pos;
	}

	// read only methods
	@Override
	public void remove() {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public void set(E object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public void add(E object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}
}
