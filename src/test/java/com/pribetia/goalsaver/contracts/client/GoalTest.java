/*
 * Checks Goal.getTargetDateValue: the yyyy-MM-dd text 2027-03-14 must give a Date that formats
 * back to the same text, and text that is not a date must throw ParseException.
 */
package com.pribetia.goalsaver.contracts.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class GoalTest {

	@Test
	public void targetDateValueParsesGoodTextAndRefusesBadText() throws Exception {
		Goal goal = new Goal();
		goal.setTargetDate("2027-03-14");
		assertEquals("2027-03-14", new SimpleDateFormat("yyyy-MM-dd").format(goal.getTargetDateValue()));

		goal.setTargetDate("next spring");
		try {
			goal.getTargetDateValue();
			fail("ParseException expected");
		} catch (ParseException expected) {
		}
	}
}
