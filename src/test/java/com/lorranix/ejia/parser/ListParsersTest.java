/*
 * Checks list parsers on missing keys and text that is not JSON, and on lists nested inside
 * entries.
 */
package com.lorranix.ejia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.AllServiceModel;
import com.lorranix.ejia.bean.TimeModel;
import com.lorranix.ejia.bean.WorkerModel;

import org.junit.Test;

import java.util.List;

/**
 * Parsers that build lists by hand, nested lists included.
 */
@SuppressWarnings("unchecked")
public class ListParsersTest {

	@Test
	public void aMissingListGivesAnEmptyListButNotJsonGivesNull() {
		// A missing "list" key gives an empty list, while text that is not JSON gives null.
		assertEquals(0, ((List<WorkerModel>) new NearbyWorkerParser().getResponse("{}")).size());
		assertNull(new NearbyWorkerParser().getResponse("oops"));
		assertNull(new DailyFragmentParser().getResponse("oops"));
		// the points parser makes its list before parsing
		assertEquals(0, ((List<?>) new PointsReocrdParser().getResponse("oops")).size());
		// A boolean is read as given, and a missing coordinate comes back as NaN rather than 0.
		List<WorkerModel> w = (List<WorkerModel>) new NearbyWorkerParser().getResponse(
				"{\"list\":[{\"id\":\"5\",\"mechanic_gold\":true}]}");
		assertTrue(w.get(0).isMechanic_gold());
		assertTrue(Double.isNaN(w.get(0).getMap_lat()));
	}

	@Test
	public void daysHoldTheirSlotsAndASlotWithoutEnabledIsClosed() {
		// Each day holds its time slots; a slot with no enabled field is read as closed.
		List<TimeModel> days = (List<TimeModel>) new TimeParser().getResponse(
				"{\"date_list\":[{\"id\":\"d1\",\"name\":\"今天\",\"time_list\":[{\"id\":\"09\",\"name\":\"09:00\",\"enabled\":true},{\"id\":\"10\",\"name\":\"10:00\"}]}]}");
		TimeModel day = days.get(0);
		assertEquals("d1", day.getId());
		assertTrue(day.getDate_list().get(0).isEnabled());
		assertFalse(day.getDate_list().get(1).isEnabled());
	}

	@Test
	public void aCategoryWithoutItsChildListIsDropped() {
		// Category 2 has no child list and is dropped, so only one category remains; a reply with
		// no list at all gives null.
		List<AllServiceModel> c = (List<AllServiceModel>) new AllServiceParser().getResponse(
				"{\"list\":[{\"maintenance_category_id\":\"1\",\"list\":[{\"maintenance_category_id\":\"11\"}]},{\"maintenance_category_id\":\"2\"}]}");
		assertEquals(1, c.size());
		assertEquals("11", c.get(0).getList().get(0).getMaintenance_category_id());
		assertNull(new AllServiceParser().getResponse("{}"));
	}
}
