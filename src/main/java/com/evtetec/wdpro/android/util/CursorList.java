/*
 * Presents a Cursor as a read-only List whose elements a Mapper builds on demand from the cursor's
 * current row; nothing is cached, so each read maps the row again. Every read moves the one
 * cursor, and iterators from listIterator work on that same cursor, so calling get or contains
 * during an iteration changes where the iterator continues. close closes the cursor. Mutating
 * methods and several queries throw UnsupportedOperationException.
 */
package com.evtetec.wdpro.android.util;

import android.database.Cursor;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Class used to create a read-only List from a Cursor object.
 */
public class CursorList<E> implements List<E>, Closeable {

	/**
	 * Maps Cursor row to Object
	 */
	public interface Mapper<E> {
		/**
		 * Called with the cursor already positioned on the row to convert.
		 */
		E mapCursor(Cursor cursor);
	}

	private Cursor cursor;
	private Mapper<E> mapper;

	public CursorList(Cursor cursor, Mapper<E> mapper) {
		Preconditions.checkNotNull(cursor, "Cursor is required");
		Preconditions.checkNotNull(mapper, "Mapper is required");
		this.cursor = cursor;
		this.mapper = mapper;
	}

	@Override
	public boolean contains(Object object) {
		@SuppressWarnings("unchecked")
		final E searchObj = (E) object;
		// A null argument returns false without moving the cursor; otherwise each row is mapped
		// and compared with equals until one matches, leaving the cursor on the match or past the
		// last row.
		if (object != null) {
			// moving before the first row reports failure, so its result is not checked
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				E currentObj = mapper.mapCursor(cursor);
				if (searchObj.equals(currentObj)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public E get(int location) {
		// Moves the cursor to the requested row, then maps whatever row the cursor is on.
		cursor.moveToPosition(location);
		return mapper.mapCursor(cursor);
	}

	@Override
	public boolean isEmpty() {
		// Reads the count from the cursor on each call, as size does.
		return cursor == null || cursor.getCount() == 0;
	}

	@Override
	public Iterator<E> iterator() {
		return listIterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<E> listIterator() {
		// Rewinding to -1 makes the first next() read row 0.
		this.cursor.moveToPosition(-1);
		return new CursorIterator<E>(cursor, mapper);
	}

	@Override
	public ListIterator<E> listIterator(int location) {
		// One row before location, so the first next() reads row location: location 2 puts the
		// cursor at 1 and next() returns row 2.
		cursor.moveToPosition(location - 1);
		return new CursorIterator<E>(cursor, mapper);
	}

	@Override
	public int size() {
		return cursor.getCount();
	}

	@Override
	public void close() throws IOException {
		// Closes the cursor itself, which any iterator created from this list also uses.
		cursor.close();
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		throw new UnsupportedOperationException("May implement later");
	}

	@Override
	public int indexOf(Object object) {
		throw new UnsupportedOperationException("May implement later");
	}

	@Override
	public List<E> subList(int start, int end) {
		throw new UnsupportedOperationException("May implement later");
	}

	@Override
	public Object[] toArray() {
		throw new UnsupportedOperationException("May implement later");
	}

	@Override
	public <T> T[] toArray(T[] array) {
		throw new UnsupportedOperationException("May implement later");
	}

	// methods not supported because list is read only

	@Override
	public boolean removeAll(Collection<?> collection) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public E remove(int location) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public boolean remove(Object object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public E set(int location, E object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public void add(int location, E object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public boolean add(E object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public boolean addAll(Collection<? extends E> object) {
		throw new UnsupportedOperationException("CursorList is read only");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("CursorList is read only");
	}
}
