package com.pribetia.goalsaver.contracts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the records that the back-end gives an id.
 *
 */
public class dtoBase {
	/**
	 * The id that the back-end gives the record.
	 */
	private String id;

	/**
	 * Gets the id that the back-end gives the record.
	 * @return The id that the back-end gives the record.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id that the back-end gives the record.
	 * @param value The id that the back-end gives the record.
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Parses a date in the yyyy-MM-dd form that the back-end uses.
	 * @param value The text of the date.
	 * @return The date.
	 * @throws ParseException When the text is not a date.
	 */
	protected Date parseDate(String value) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(value);
	}
}
